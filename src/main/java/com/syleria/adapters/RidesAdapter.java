/*
 * Lists rides as item_ride rows showing passenger name, date, start and end addresses, fare, a
 * profile picture, and a marker shown for one status. bindData uses the position RecyclerView
 * passes to onBindViewHolder. A tap resolves its position at click time and hands the matching
 * Data to the RideDetailInt callback, if one was given. Name and picture come from AppPreference
 * rather than from the ride, so every row shows the same user.
 */
package com.syleria.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syleria.R;
import com.syleria.constants.AppConstant;
import com.syleria.customviews.SyleriaTextView;
import com.syleria.models.rides.Data;
import com.syleria.preferences.AppPreference;
import com.syleria.utils.DateFormatter;
import com.syleria.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/*
 * This Adapter is used to show the rides related to user
 */

public class RidesAdapter extends RecyclerView.Adapter<RidesAdapter.ViewHolder> implements AppConstant {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private ArrayList<Data> mRidesList;
    /**
     * Stays null when the two-argument constructor is used. onClick checks for null, so in that
     * case tapping a row does nothing.
     */
    private RideDetailInt mRideDetailInt;

    public RidesAdapter(Context mContext, ArrayList<Data> rideData, RideDetailInt rideDetailInt) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        mRidesList = rideData;
        mRideDetailInt = rideDetailInt;
    }

    public RidesAdapter(Context mContext, ArrayList<Data> rideData) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        mRidesList = rideData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mLayoutInflater.inflate(R.layout.item_ride, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

        viewHolder.bindData(i);
    }

    @Override
    public int getItemCount() {
        return mRidesList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.text_passenger_name)
        SyleriaTextView textPassengerName;
        @BindView(R.id.text_fare)
        SyleriaTextView textRideCost;
        @BindView(R.id.text_select_date)
        SyleriaTextView textSelectDate;
        @BindView(R.id.text_starting_place)
        SyleriaTextView textFrom;
        @BindView(R.id.text_destination_place)
        SyleriaTextView textDestinationPlace;
        @BindView(R.id.image_profile_pic)
        ImageView imageProfile;
        @BindView(R.id.image_missed)
        ImageView imageMissed;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if(mRideDetailInt!=null && getAdapterPosition() != RecyclerView.NO_POSITION)
                mRideDetailInt.onItemclicked(mRidesList.get(getAdapterPosition()));

        }

        void bindData(int position) {
            Data rideData = mRidesList.get(position);

            // The name comes from the saved user name, not the ride, and is shown only when the ride
            // has a shuttle.
            textPassengerName.setText(rideData.getShuttle() != null ? Utils.capitalizeFirstLetter((AppPreference.getAppPreference(mContext).getString("user_name"))) : "");

            // Only a status equal to "lst", ignoring case, shows imageMissed. Every other status
            // hides it with GONE, so a recycled row does not keep the marker.
            imageMissed.setVisibility(rideData.getStatus().equalsIgnoreCase("lst") ? View.VISIBLE : View.GONE);

            // The saved image address is read once for the test and again for the load. When it is
            // empty, Picasso is not called and the view keeps whatever it showed before. A failed
            // load shows the woman drawable.
            if (!TextUtils.isEmpty(AppPreference.getAppPreference(mContext).getString("image")))
                Picasso.get().load(AppPreference.getAppPreference(mContext).getString("image")).error(R.drawable.woman).into(imageProfile);

            // DateFormatter turns the ride's start time, read as GMT, into local date text.
            textSelectDate.setText(DateFormatter.gmtToLocalDate(rideData.getRideStartTime()));

            // A missing from or to point gives an empty address instead of calling getAddress on
            // null.
            textFrom.setText(rideData.getFrom() != null ? rideData.getFrom().getAddress() : "");
            textDestinationPlace.setText(rideData.getTo() != null ? rideData.getTo().getAddress() : "");
            textRideCost.setText("$ " + Utils.getFormattedCost(rideData.getFare()));


        }
    }

    /**
     * Tap callback; it receives the Data for the tapped ride.
     */
    public interface RideDetailInt {
        public void onItemclicked(Data rideDetail);
    }
}

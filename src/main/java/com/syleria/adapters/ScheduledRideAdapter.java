/*
 * Shows a list of rides as item_scheduled_ride rows in a RecyclerView and reports a tapped row's
 * ride to a RideDetailInt callback. The adapter keeps the list it was given and reads it on every
 * bind and click. Changes to that list appear only after the RecyclerView is notified. Each
 * ViewHolder binds its views through Butter Knife and fills them from the ride at its position.
 * The passenger name and photo come from stored app preferences, not from the ride.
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

/**
 * This is Scheduled ride adapter class
 * <p>
 */
public class ScheduledRideAdapter extends RecyclerView.Adapter<ScheduledRideAdapter.ViewHolder> implements AppConstant {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Same list object the caller passed in, not a copy. Row positions index directly into it.
     */
    private ArrayList<Data> mRidesList;
    private RideDetailInt rideDetailInt;

    /**
     * The inflater is created once from the given context and reused for every row.
     */
    public ScheduledRideAdapter(Context mContext, ArrayList<Data> ridesList, RideDetailInt rideDetailInt) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(this.mContext);
        this.mRidesList = ridesList;
        this.rideDetailInt = rideDetailInt;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the root's layout params are resolved against it.
        View view = mLayoutInflater.inflate(R.layout.item_scheduled_ride, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows. A null list throws NullPointerException here.
        return mRidesList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.text_passenger_name) SyleriaTextView textPassengerName;
        @BindView(R.id.text_ride_cost) SyleriaTextView textRideCost;
        @BindView(R.id.text_select_date) SyleriaTextView textSelectDate;
        @BindView(R.id.text_from) SyleriaTextView textFrom;
        @BindView(R.id.text_destination_place) SyleriaTextView textDestinationPlace;
        @BindView(R.id.text_available_seats) SyleriaTextView textAvailableSeats;
        @BindView(R.id.image_profile_pic) ImageView imageProfile;
        @BindView(R.id.text_starting_time) SyleriaTextView textStartingTime;
        @BindView(R.id.text_destination_time) SyleriaTextView textDestinationTime;



        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The whole row is the click target, and the holder itself handles the click.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The click hands back the list element at the holder's current adapter position; a row
            // being removed has none.
            if (getAdapterPosition() != RecyclerView.NO_POSITION)
                rideDetailInt.onItemclicked(mRidesList.get(getAdapterPosition()));
        }


        /**
         * Fills each view from the ride at position. A null address or time is written as an empty
         * string, so stale text from a recycled row does not remain.
         */
        void bindData(int position) {

            Data rideDetails = mRidesList.get(position);
            // Times, photo and name are set only when a shuttle is attached. Otherwise times and
            // name are cleared, so a recycled holder shows none of the row bound to it before.
            if (rideDetails.getShuttle() != null){
                rideDetails.getShuttle().getVehicle();

                textStartingTime.setText(rideDetails.getRideStartTime() != null ? DateFormatter.gmtToLocalTime(rideDetails.getRideStartTime()) : "");
                textDestinationTime.setText(rideDetails.getRideEndTime() != null ? DateFormatter.gmtToLocalTime(rideDetails.getRideEndTime()) : "");

                // The photo URL comes from the "image" preference. When it is empty Picasso is not
                // called and the image view keeps what it showed before. A failed load shows
                // R.drawable.woman.
                if (!TextUtils.isEmpty(AppPreference.getAppPreference(mContext).getString("image"))) {
                    Picasso.get().load(AppPreference.getAppPreference(mContext).getString("image"))
                            .error(R.drawable.woman).into(imageProfile);
                }

                // The name comes from the "user_name" preference with its first letter
                // capitalised, so it is the same for every row.
                textPassengerName.setText(Utils.capitalizeFirstLetter(AppPreference.getAppPreference(mContext).getString("user_name")));


            } else {
                textStartingTime.setText("");
                textDestinationTime.setText("");
                textPassengerName.setText("");
            }


            // DateFormatter converts the date from the start time out of GMT into local time.
            textSelectDate.setText(rideDetails.getRideStartTime() != null ? DateFormatter.gmtToLocalDate(rideDetails.getRideStartTime()) : "");
            textFrom.setText(rideDetails.getFrom() != null ? rideDetails.getFrom().getAddress() : "");
            textDestinationPlace.setText(rideDetails.getTo() != null ? rideDetails.getTo().getAddress() : "");
            // The fare is unboxed with doubleValue. For example, a fare of 12.5 shows as "$ "
            // followed by Utils.getFormattedCost(12.5).
            textRideCost.setText("$ " + Utils.getFormattedCost(rideDetails.getFare().doubleValue()));
            // The seat count is shown through toString, so it has to be non-null.
            textAvailableSeats.setText(rideDetails.getNoOfSeats().toString());

        }
    }


    /**
     * Receives the ride element of a tapped row, looked up in the adapter's list at the row's
     * position when it is clicked.
     */
    public interface RideDetailInt {
        void onItemclicked(Data rideDetails);
    }
}

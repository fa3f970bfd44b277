/*
 * Lists shuttles as item_shuttle rows in a RecyclerView and hands a tapped shuttle to an
 * IShuttleDetail callback. Each row shows times, date, fare, seats, organisation and vehicle
 * number from a ShuttleData. The starting and destination places come from one BookedRide given to
 * the constructor, not from each shuttle, so every row shows the same pair of places. The adapter
 * keeps the caller's list and reads it on every bind and click.
 */
package com.syleria.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syleria.R;
import com.syleria.models.BookedRide;
import com.syleria.models.shuttle.ShuttleData;
import com.syleria.utils.DateFormatter;
import com.syleria.utils.Utils;

import java.util.ArrayList;

/**
 * This is ShuttlesAdapter adapter class
 * <p>
 */
public class ShuttlesAdapter extends RecyclerView.Adapter<ShuttlesAdapter.ViewHolder> {
    private Activity mActivity;
    private LayoutInflater mLayoutInflater;
    private ArrayList<ShuttleData> mShuttlesList;
    /**
     * May be null. In that case bindData leaves the two place views untouched.
     */
    private BookedRide mBookedRide;
    private IShuttleDetail iShuttleDetail;


    public ShuttlesAdapter(Activity mActivity, ArrayList<ShuttleData> mShuttlesList, BookedRide bookedRide, IShuttleDetail iShuttleDetail) {
        this.mActivity = mActivity;
        mLayoutInflater = LayoutInflater.from(this.mActivity);
        this.mShuttlesList = mShuttlesList;
        this.iShuttleDetail = iShuttleDetail;
        this.mBookedRide = bookedRide;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_shuttle, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position argument is not passed on. bindData looks up its item through the holder's
        // own adapter position.
        holder.bindData();
    }

    @Override
    public int getItemCount() {
        return mShuttlesList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        @BindView(R.id.edit_from)
        TextView textStartingPlace;
        @BindView(R.id.text_destination_place)
        TextView textDestinationPlace;
        @BindView(R.id.text_available_seats)
        TextView textAvailableSeats;
        @BindView(R.id.text_fare)
        TextView textFare;
        @BindView(R.id.text_time)
        TextView textStartingTime;
        @BindView(R.id.text_destination_time)
        TextView textDestinationTime;
        @BindView(R.id.text_organisation_value)
        TextView textOrganisation;
        @BindView(R.id.text_vehicle_number_value)
        TextView textVehicleNumber;
        @BindView(R.id.text_date)
        TextView textBookingDate;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // A tap while the list is being redrawn has no position and is ignored.
            if (getAdapterPosition() != RecyclerView.NO_POSITION)
                iShuttleDetail.onItemclicked(mShuttlesList.get(getAdapterPosition()));
        }


        void bindData() {

            ShuttleData shuttleData = mShuttlesList.get(getAdapterPosition());

            // Times are converted from GMT to local. A null expected reach or start time sets the
            // view to an empty string, so a recycled row keeps no stale time or date.
            textDestinationTime.setText(shuttleData.getExpectedReachTime() != null ? DateFormatter.gmtToLocalTime(shuttleData.getRideEndTime()) : "");
            textStartingTime.setText(shuttleData.getExpectedStartTime() != null ? DateFormatter.gmtToLocalTime(shuttleData.getRideStartTime()) : "");
            // The booking date uses DateFormatter's specific date form of the start time.
            textBookingDate.setText(shuttleData.getExpectedStartTime() != null ? DateFormatter.gmtToLocalDateSpecific(shuttleData.getRideStartTime()) : "");
            // getFare gives "0" for a missing or "NA" fare, so such a fare shows as $ 0.00. Any
            // other value has to parse as a double, so "12.5" becomes "$ " followed by its
            // formatted cost. A value that does not parse throws NumberFormatException.
            textFare.setText(shuttleData.getFare() != null && !shuttleData.getFare().equalsIgnoreCase("NA") ? "$ " + Utils.getFormattedCost(Double.valueOf(shuttleData.getFare())) : "");
            // String.valueOf turns the seat count into text, so 3 seats shows as "3".
            textAvailableSeats.setText(String.valueOf(shuttleData.getAvailableSeats()));
            // The route, its organization and the vehicle on the next line are dereferenced
            // without null checks, so each shuttle has to carry all three.
            textOrganisation.setText(Utils.capitalizeFirstLetter(shuttleData.getRoute().getOrganization().getOrganizationName()));
            textVehicleNumber.setText(shuttleData.getVehicle().getRegistrationNumber() != null ? shuttleData.getVehicle().getRegistrationNumber() : "");

            // Without a booked ride the place views are not written, so a recycled row keeps the
            // places it showed before.
            if (mBookedRide != null) {
                textStartingPlace.setText(Utils.capitalizeFirstLetter(mBookedRide.getStartingLocation()));
                textDestinationPlace.setText(Utils.capitalizeFirstLetter(mBookedRide.getDestinationLocation()));
            }
        }
    }

    /**
     * Receives the ShuttleData element of a tapped row.
     */
    public interface IShuttleDetail {
        void onItemclicked(ShuttleData shuttleData);
    }
}

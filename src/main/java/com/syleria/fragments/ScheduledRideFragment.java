/*
 * Shows the user's scheduled rides and lets the user cancel one. Once the view exists it fetches
 * rides of type "sch" through DataManager, keeps them in mRidesDataList and fills the
 * RecyclerView, or shows a no-records message for an empty list. A row tap reaches onItemclicked
 * through the adapter callback and opens a detail dialog. Its cancel row opens a confirmation
 * dialog, and confirming calls the cancel endpoint; on success the ride is removed from the shared
 * list and the list and empty-state views refresh. Both network calls stop early with a snackbar
 * when no connection is detected.
 */
package com.syleria.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syleria.R;
import com.syleria.adapters.ScheduledRideAdapter;
import com.syleria.constants.AppConstant;
import com.syleria.http.DataManager;
import com.syleria.models.rides.Data;
import com.syleria.models.rides.Vehicle;
import com.syleria.preferences.AppPreference;
import com.syleria.utils.ConnectionDetector;
import com.syleria.utils.DateFormatter;
import com.syleria.utils.DialogHelper;
import com.syleria.utils.ProgressHelper;
import com.syleria.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ScheduledRideFragment extends Fragment implements ScheduledRideAdapter.RideDetailInt, AppConstant {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerScheduledRide;
    @BindView(R.id.text_no_record_found)
    TextView textNoRecordFound;
    @BindView(R.id.constraint_root)
    ConstraintLayout constraintRoot;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Created only when a fetched list is non-empty; removeRide relies on it to redraw the rows
     * after a removal.
     */
    private ScheduledRideAdapter mScheduledRideAdapter;
    /**
     * The same list object is handed to the adapter, so removeRide edits it in place and
     * notifyDataSetChanged makes the adapter show the change.
     */
    ArrayList<Data> mRidesDataList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scheduled_ride, container, false);
        // Fills the @BindView fields; onViewCreated runs after this and may use constraintRoot at
        // once for the offline snackbar.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so a new view for this fragment reloads the list.
        getScheduledRides();
    }

    @Override
    public void onItemclicked(Data ride) {
        openDetailDialog(ride);
    }

    /**
     * Reuses the logout dialog layout with its title and OK text replaced. previousDialog is the
     * detail dialog, which is closed together with this one; it may be null.
     */
    void openConfirmationDialog(final Dialog previousDialog, final String id) {
        final Dialog dialog = DialogHelper.showPopupDialog(getActivity(), R.layout.dialog_logout);
        final Button buttonOk = dialog.findViewById(R.id.button_ok);
        TextView textTitle = dialog.findViewById(R.id.text_title);
        textTitle.setText(getResources().getString(R.string.sure_want_to_cancel));
        buttonOk.setText(getResources().getString(R.string.confirm));
        dialog.findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Both dialogs are dismissed before the request starts, so neither stays on screen while
        // it runs.
        dialog.findViewById(R.id.button_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (previousDialog != null) previousDialog.dismiss();
                //api call to cancel ride
                cancelRide(id);
            }
        });
        dialog.show();
    }

    /**
     * Removes the first ride whose id matches ignoring case, then stops; with no match nothing
     * changes. Example: with ids "A1" and "B2", removing "b2" leaves one row and keeps the list
     * visible, while removing the last ride hides the list and shows the no-records text.
     */
    void removeRide(String id) {
        for (int i = 0; i < mRidesDataList.size(); i++) {
            if (mRidesDataList.get(i).getId().equalsIgnoreCase(id)) {
                mRidesDataList.remove(i);
                mScheduledRideAdapter.notifyDataSetChanged();
                textNoRecordFound.setVisibility(mRidesDataList.size() > 0 ? View.GONE : View.VISIBLE);
                recyclerScheduledRide.setVisibility(mRidesDataList.size() > 0 ? View.VISIBLE : View.GONE);
                break;
            }
        }
    }

    /**
     * Fills the cancel-booking dialog from the ride, showing empty text for each missing piece.
     * The passenger name and the image come from stored preferences ("user_name" and "image"), not
     * from the ride.
     */
    void openDetailDialog(Data ride) {
        final Dialog dialog = DialogHelper.showPopupDialog(getActivity(), R.layout.dialog_cancel_booking);

        TextView textName = dialog.findViewById(R.id.text_name);
        TextView textDate = dialog.findViewById(R.id.text_date);
        TextView textFare = dialog.findViewById(R.id.text_fare);
        ImageView imageDriver = dialog.findViewById(R.id.image_driver);
        TextView textStartingPlace = dialog.findViewById(R.id.text_starting_place);
        TextView textDestinationPlace = dialog.findViewById(R.id.text_destination_place);
        TextView textStartingTime = dialog.findViewById(R.id.text_starting_time);
        TextView textDestinationTime = dialog.findViewById(R.id.text_destination_time);
        TextView textPassengerName = dialog.findViewById(R.id.text_passenger_name);
        TextView textBusNumber = dialog.findViewById(R.id.text_bus_number);
        TextView textAvailableSeats = dialog.findViewById(R.id.text_available_seats);
        TextView textFrom = dialog.findViewById(R.id.text_from);
        TextView textDestination = dialog.findViewById(R.id.text_destination);
        LinearLayout layoutCancelRide = dialog.findViewById(R.id.linear_cancel_ride);
        // Captured as final so the click listener below can use it after this method has returned.
        final String rideId = ride.getId();
        // Times, bus number, names and image are set only when the ride has a shuttle; otherwise
        // those views keep the layout's defaults.
        if (ride.getShuttle() != null) {
            Vehicle vehicle = ride.getShuttle().getVehicle();
            // The shuttle's expected times decide whether a time is shown, but the text is the
            // ride's own start or end time converted from GMT to local time.
            textStartingTime.setText(ride.getShuttle().getExpectedStartTime() != null ? DateFormatter.gmtToLocalTime(ride.getRideStartTime()) : "");
            textDestinationTime.setText(ride.getShuttle().getExpectedReachTime() != null ? DateFormatter.gmtToLocalTime(ride.getRideEndTime()) : "");
            // The image is loaded with Picasso only for a non-empty stored URL; if the load fails,
            // the fallback drawable is shown.
            if (!TextUtils.isEmpty(AppPreference.getAppPreference(getActivity()).getString("image"))) {
                Picasso.get().load(AppPreference.getAppPreference(getActivity()).getString("image")).error(R.drawable.woman).into(imageDriver);
            }
            if (vehicle.getVehicleType() != null) {
                vehicle.getVehicleType().getName();
            }
            textPassengerName.setText(Utils.capitalizeFirstLetter(AppPreference.getAppPreference(getActivity()).getString("user_name")));
            textName.setText(Utils.capitalizeFirstLetter(AppPreference.getAppPreference(getActivity()).getString("user_name")));
            textBusNumber.setText(vehicle.getRegistrationNumber() != null ? vehicle.getRegistrationNumber() : "");

        }
        textDate.setText(ride.getRideStartTime() != null ? DateFormatter.gmtToLocalDate(ride.getRideStartTime()) : "");
        textFrom.setText(Utils.capitalizeFirstLetter(ride.getFrom() != null ? ride.getFrom().getTitle() : ""));
        textStartingPlace.setText(Utils.capitalizeFirstLetter(ride.getFrom() != null ? ride.getFrom().getAddress() : ""));
        textDestinationPlace.setText(Utils.capitalizeFirstLetter(ride.getTo() != null ? ride.getTo().getAddress() : ""));
        textDestination.setText(Utils.capitalizeFirstLetter(ride.getTo() != null ? ride.getTo().getTitle() : ""));
        // The fare is formatted by Utils.getFormattedCost and prefixed with "$ ".
        textFare.setText("$ " + Utils.getFormattedCost(ride.getFare().doubleValue()));
        textAvailableSeats.setText(ride.getNoOfSeats().toString());

        // This dialog is passed along so that confirming the cancellation can close it too.
        layoutCancelRide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openConfirmationDialog(dialog, rideId);
            }
        });
        dialog.show();

    }


    /**
     * Without a connection it shows a snackbar on constraintRoot and leaves the current list
     * untouched.
     */
    private void getScheduledRides() {
        if (!ConnectionDetector.isNetworkConnected(getActivity())) {
            ConnectionDetector.createSnackBar(getActivity(), constraintRoot);
            return;
        }
        DataManager.getInstance().getYourRides(getActivity(), "sch", new DataManager.DataManagerListener() {
            @Override
            public void onSuccess(Object data) {
                // The result is dropped when it is null or the fragment is no longer attached, so
                // no view work happens after the user has left.
                if (data == null || getActivity() == null) return;
                // The previous list is emptied before the field points at the new result.
                if (mRidesDataList != null)
                    mRidesDataList.clear();
                // The listener delivers an Object that this request treats as an ArrayList of
                // rides; any other type would throw ClassCastException here.
                mRidesDataList = (ArrayList<Data>) data;
                setScheduledRides(mRidesDataList);
            }

            @Override
            public void onError(Object data) {
                if (getActivity() != null) Utils.showError(getActivity(), constraintRoot, data);
            }
        });
    }

    /**
     * Each non-empty result gets a fresh adapter and layout manager. An empty result keeps
     * whatever adapter was there and only swaps visibility. Example: size 3 shows the list, size 0
     * shows the no-records text.
     */
    private void setScheduledRides(ArrayList<Data> scheduledRideDataList) {
        if (scheduledRideDataList.size() > 0) {
            mScheduledRideAdapter = new ScheduledRideAdapter(getActivity(), scheduledRideDataList, this);
            recyclerScheduledRide.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerScheduledRide.setAdapter(mScheduledRideAdapter);
        }
        textNoRecordFound.setVisibility(scheduledRideDataList.size() > 0 ? View.GONE : View.VISIBLE);
        recyclerScheduledRide.setVisibility(scheduledRideDataList.size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the progress bar, then calls the cancel endpoint with the ride id. On success it
     * removes that ride locally and shows a toast; on error it hides the progress bar and shows
     * the error.
     */
    private void cancelRide(final String id) {
        if (!ConnectionDetector.isNetworkConnected(getActivity())) {
            ConnectionDetector.createSnackBar(getActivity(), constraintRoot);
            return;
        }
        ProgressHelper.showProgressBar(getActivity(), progressBar);
        DataManager.getInstance().cancelRide(getActivity(), id, new DataManager.DataManagerListener() {
            @Override
            public void onSuccess(Object data) {
                // Once the user has left the screen, the fragment has no activity to show it in.
                if (data == null || getActivity() == null) return;
                // The ride is dropped from the local list instead of fetching the whole list
                // again.
                removeRide(id);
                ProgressHelper.hideProgressBar();
                Toast.makeText(getActivity(), getResources().getString(R.string.cancelled_successfully), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Object data) {
                // Hidden before the attachment check, so the bar is cleared even when the fragment
                // has been detached.
                ProgressHelper.hideProgressBar();
                if (getActivity() != null) Utils.showError(getActivity(), constraintRoot, data);
            }
        });
    }
}

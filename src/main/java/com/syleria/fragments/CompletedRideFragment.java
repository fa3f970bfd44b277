/*
 * Lists the user's completed rides and opens a detail dialog for a tapped ride. The request with
 * the filter argument "cpl" starts in onViewCreated. On success it builds a RidesAdapter that gets
 * this fragment as its RideDetailInt, so row taps come back through onItemclicked into
 * rideDetailDialog. The dialog fills a shared layout from the ride and from stored user
 * preferences.
 */
package com.syleria.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syleria.R;
import com.syleria.adapters.RidesAdapter;
import com.syleria.constants.AppConstant;
import com.syleria.http.DataManager;
import com.syleria.models.rides.Data;
import com.syleria.models.rides.Vehicle;
import com.syleria.preferences.AppPreference;
import com.syleria.utils.ConnectionDetector;
import com.syleria.utils.DateFormatter;
import com.syleria.utils.DialogHelper;
import com.syleria.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Completed Ride Fragment
 */
public class CompletedRideFragment extends Fragment implements RidesAdapter.RideDetailInt, AppConstant {

  @BindView(R.id.recycler_view)
  RecyclerView recyclerCompletedRide;
  @BindView(R.id.frame_root)
  FrameLayout frameRoot;
  private RidesAdapter mRidesAdapter;
  @BindView(R.id.text_no_record_found)
  TextView textNoRecordFound;

  public CompletedRideFragment() {
    // Required empty public constructor
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_completed_ride, container, false);
    ButterKnife.bind(this, view);
    // The request is started later in onViewCreated, not here.
    return view;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Starting here, after onCreateView has bound the views, means a reply always finds the list
    // and text views set.
    getCompletedRides();
  }

  @Override
  public void onItemclicked(Data rideData) {
    // RidesAdapter calls this when a row is tapped, because setCompletedRides passed this fragment
    // as its listener.
    rideDetailDialog(rideData);
  }

  /**
   * This Method is used to implement the your rides api.
   */
  private void getCompletedRides() {
    if (!ConnectionDetector.isNetworkConnected(getActivity())) {
      ConnectionDetector.createSnackBar(getActivity(), frameRoot);
      return;
    }
    // The argument "cpl" selects this screen's rides, while CancelledRideFragment passes "cnc" to
    // the same call.
    DataManager.getInstance().getYourRides(getActivity(), "cpl", new DataManager.DataManagerListener() {
      @Override
      public void onSuccess(Object data) {
        if (data == null) {
          return;
        }
        ArrayList<Data> completeRideDataList = (ArrayList<Data>) data;
        setCompletedRides(completeRideDataList);
      }

      @Override
      public void onError(Object error) {
        Utils.showError(getActivity(), frameRoot, error);
      }
    });
  }

  /**
   * This Method used to set the Completed Rides Data.
   */
  private void setCompletedRides(ArrayList<Data> completeRideDataList) {
    // The three-argument constructor registers this fragment for row taps.
    mRidesAdapter = new RidesAdapter(getActivity(), completeRideDataList, this);
    recyclerCompletedRide.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerCompletedRide.setAdapter(mRidesAdapter);
    // An empty list shows only the no-record text; otherwise only the list is visible.
    textNoRecordFound.setVisibility(completeRideDataList.size() > 0 ? View.GONE : View.VISIBLE);
    recyclerCompletedRide.setVisibility(completeRideDataList.size() <= 0 ? View.GONE : View.VISIBLE);
  }

  /**
   * This Method is used to implement and set data detail.
   */
  private void rideDetailDialog(Data data) {
    // Reuses the cancel-booking layout for read-only detail. The times and the cancel controls are
    // hidden just below.
    Dialog rideDetailDialog = DialogHelper.showPopupDialog(getActivity(), R.layout.dialog_cancel_booking);
    TextView textName = rideDetailDialog.findViewById(R.id.text_name);
    TextView textDate = rideDetailDialog.findViewById(R.id.text_date);
    TextView textFare = rideDetailDialog.findViewById(R.id.text_fare);
    ImageView imageDriver = rideDetailDialog.findViewById(R.id.image_driver);
    TextView textStartingPlace = rideDetailDialog.findViewById(R.id.text_starting_place);
    TextView textDestinationPlace = rideDetailDialog.findViewById(R.id.text_destination_place);
    TextView textStartingTime = rideDetailDialog.findViewById(R.id.text_starting_time);
    TextView textDestinationTime = rideDetailDialog.findViewById(R.id.text_destination_time);
    TextView textPassengerName = rideDetailDialog.findViewById(R.id.text_passenger_name);
    TextView textBusNumber = rideDetailDialog.findViewById(R.id.text_bus_number);
    TextView textAvailableSeats = rideDetailDialog.findViewById(R.id.text_available_seats);
    TextView textFrom = rideDetailDialog.findViewById(R.id.text_from);
    TextView textDestination = rideDetailDialog.findViewById(R.id.text_destination);
    LinearLayout linearCancelRide = rideDetailDialog.findViewById(R.id.linear_cancel_ride);

    textStartingTime.setVisibility(View.GONE);
    textDestinationTime.setVisibility(View.GONE);
    linearCancelRide.setVisibility(View.GONE);

    // The passenger name, driver image and bus number are set only when the ride has a shuttle.
    // The name and image come from stored preferences, not from the ride.
    if (data.getShuttle() != null) {
      Vehicle vehicle = data.getShuttle().getVehicle();
      // An image is loaded only when the stored URL is non-empty. If the load fails, Picasso shows
      // R.drawable.woman.
      if (!TextUtils.isEmpty(AppPreference.getAppPreference(getActivity()).getString("image"))) {
        Picasso.get().load(AppPreference.getAppPreference(getActivity()).getString("image")).error(R.drawable.woman).into(imageDriver);
      }
      textPassengerName.setText(Utils.capitalizeFirstLetter(AppPreference.getAppPreference(getActivity()).getString("user_name")));
      textName.setText(Utils.capitalizeFirstLetter(AppPreference.getAppPreference(getActivity()).getString("user_name")));
      textBusNumber.setText(vehicle.getRegistrationNumber() != null ? vehicle.getRegistrationNumber() : "");
    }

    // The start time is converted from GMT to a local date string, and is left blank when absent.
    textDate.setText(data.getRideStartTime() != null ? DateFormatter.gmtToLocalDate(data.getRideStartTime()) : "");
    textFrom.setText(data.getFrom() != null ? data.getFrom().getTitle() : "");
    textStartingPlace.setText(data.getFrom() != null ? data.getFrom().getAddress() : "");
    textDestinationPlace.setText(data.getTo() != null ? data.getTo().getAddress() : "");
    textDestination.setText(data.getTo() != null ? data.getTo().getTitle() : "");
    // The fare is shown with a "$ " prefix on the string from Utils.getFormattedCost.
    textFare.setText("$ " + Utils.getFormattedCost(data.getFare().doubleValue()));
    textAvailableSeats.setText(data.getNoOfSeats().toString());
    // Shown only after every field is filled, so the dialog never appears half populated.
    rideDetailDialog.show();
  }
}

/*
 * Lets the user choose a destination stop on a shuttle route and then starts a booking. The route
 * arrives as a serialized DestinationData in the "stops" extra. Only stops not yet reached are
 * listed, and they can be filtered by a case-insensitive title search. Tapping a stop picks a
 * starting stop from the full list, asks DataManager for ride details, and shows a booking dialog
 * for the first shuttle returned. In that dialog the seat count can be changed and the fare
 * follows it, and Book now hands the shuttle and a BookRideRequest to CheckOutActivity.
 */
package com.syleria.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syleria.R;
import com.syleria.adapters.DestinationListAdapter;
import com.syleria.constants.AppConstant;
import com.syleria.customviews.SyleriaEdittext;
import com.syleria.customviews.SyleriaTextView;
import com.syleria.http.DataManager;
import com.syleria.models.destination.DestinationData;
import com.syleria.models.destination.Stop;
import com.syleria.models.rides.bookride.BookRideRequest;
import com.syleria.models.rides.ridedetail.RideDetailRequest;
import com.syleria.models.shuttle.ShuttleData;
import com.syleria.preferences.AppPreference;
import com.syleria.utils.ConnectionDetector;
import com.syleria.utils.DateFormatter;
import com.syleria.utils.DialogHelper;
import com.syleria.utils.DividerItemDecoration;
import com.syleria.utils.ProgressHelper;
import com.syleria.utils.Utils;

import java.util.ArrayList;

/**
 * Implements IStopsCallback so the list adapter reports a tapped stop through onItemclicked.
 */
public class SelectDestinationActivity extends AppCompatActivity implements AppConstant, DestinationListAdapter.IStopsCallback {

    @BindView(R.id.constraint_root)
    ConstraintLayout constraintRoot;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.text_title_forgot)
    SyleriaTextView textTitle;

    @BindView(R.id.text_skip)
    SyleriaTextView textSkip;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerDestination;

    @BindView(R.id.search_bar)
    SyleriaEdittext editSearchBar;

    private DestinationListAdapter mDestinationAdapter;
    /**
     * Every stop on the route in route order, reached or not; used to work out the starting stop.
     */
    private ArrayList<Stop> mStopsList;
    private DestinationData mDestinationData;
    private ArrayList<ShuttleData> mShuttleList;
    /**
     * mDestinationStop comes from the tapped row and mStartingStop is set in showBookingDialog;
     * both feed the ride detail request and the booking request.
     */
    private Stop mStartingStop, mDestinationStop;
    /**
     * Stops of mStopsList whose reached value is 0, in the same order; the adapter and the search
     * work only on this list.
     */
    private ArrayList<Stop> mUnreachedStopsList;
    /**
     * Time of the last accepted tap, in elapsedRealtime milliseconds; the starting value 0 lets
     * the first tap through.
     */
    private long mLastClickTime = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_destination);
        ButterKnife.bind(this);
        // Must run after binding, because it sets text on bound views and builds the list.
        getIntentData();
        editSearchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Filters on every edit, including when the field is cleared; an empty query
                // matches every title.
                searchText(editable.toString());
            }
        });
    }

    @OnClick(R.id.image_back)
    void backTapped() {
        super.onBackPressed();
    }

    private void getIntentData() {
        textSkip.setVisibility(View.GONE);
        textTitle.setText(getResources().getString(R.string.select_dest));
        if (getIntent().hasExtra("stops")) {
            mDestinationData = (DestinationData) getIntent().getExtras().getSerializable("stops");
            // Without a route nothing is listed and mStopsList stays null.
            if (mDestinationData == null || mDestinationData.getRoute() == null)
                return;
            mStopsList = mDestinationData.getRoute().getStops();
            setAllStops(mStopsList);
        }
    }

    private void setAllStops(ArrayList<Stop> stopsList) {
        // For a null or empty list the adapter is never set and mUnreachedStopsList stays null, so
        // searchText returns early.
        if (stopsList != null && stopsList.size() > 0) {
            mUnreachedStopsList = new ArrayList<>();
            for (int i = 0; i < stopsList.size(); i++) {
                // Only a reached value of exactly 0 counts as unreached; any other value hides the
                // stop.
                if (stopsList.get(i).getStopStatus().getReached() == 0)
                    mUnreachedStopsList.add(stopsList.get(i));
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerDestination.setLayoutManager(layoutManager);
            recyclerDestination.addItemDecoration(new DividerItemDecoration(this, R.drawable.divider_line));
            mDestinationAdapter = new DestinationListAdapter(this, mUnreachedStopsList, this);
            recyclerDestination.setAdapter(mDestinationAdapter);
            // With no unreached stops the search bar is hidden over an empty list.
            setNoRecordVisibility(mUnreachedStopsList.isEmpty());
        }
    }

    void searchText(String query) {
        // Builds a fresh list on each call, keeping the order of mUnreachedStopsList. For example
        // the query "Ma" lower-cases to "ma" and matches both "Main St" and "Plaza mall".
        ArrayList<Stop> stopList = new ArrayList<>();
        if (mUnreachedStopsList == null)
            return;
        String lowerQuery = query.toLowerCase();
        for (Stop stop : mUnreachedStopsList) {
            if (stop.getTitle().toLowerCase().contains(lowerQuery))
                stopList.add(stop);
        }
        // mUnreachedStopsList itself is never changed, so a shorter query widens the results
        // again.
        mDestinationAdapter.updateList(stopList);
    }


    private void setNoRecordVisibility(boolean isNoRecordFound) {
        editSearchBar.setVisibility(isNoRecordFound ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onItemclicked(Stop data) {
        // Taps within 1000 ms of the last accepted tap are ignored. For example, after a tap at
        // 5000 ms a tap at 5400 ms does nothing, while one at 6000 ms proceeds.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
            return;
        mLastClickTime = SystemClock.elapsedRealtime();
        // Hidden later in getRideDetail, either on the offline path or in a callback.
        ProgressHelper.showProgressBar(this, progressBar);
        mDestinationStop = data;
        showBookingDialog();
    }

    private void showBookingDialog() {
        // The ride starts at the first stop if none is reached yet, otherwise at the last reached stop
        for (int i = 0; i < mStopsList.size(); i++) {
            if (i == 0 && mStopsList.get(i).getStopStatus().getReached() == 0) {
                mStartingStop = mStopsList.get(i);
                break;
            } else if (mStopsList.get(i).getStopStatus().getReached() == 0) {
                mStartingStop = mStopsList.get(i - 1);
                break;
            }
        }
        RideDetailRequest request = new RideDetailRequest();
        request.setFromId(mStartingStop.getId());
        request.setToId(mDestinationStop.getId());
        // The shuttle id is the id of the DestinationData received in the extra.
        request.setShuttleId(mDestinationData.getId());
        getRideDetail(request);
    }

    private void getRideDetail(RideDetailRequest request) {
        // When offline no request is made and no callback will run, so the progress bar is hidden
        // here.
        if (!ConnectionDetector.isNetworkConnected(SelectDestinationActivity.this)) {
            ConnectionDetector.createSnackBar(SelectDestinationActivity.this, constraintRoot);
            ProgressHelper.hideProgressBar();
            return;
        }

        DataManager.getInstance().rideDetail(SelectDestinationActivity.this, request, new DataManager.DataManagerListener() {
            @Override
            public void onSuccess(Object response) {
                // A null response returns before the progress bar is hidden.
                if (response == null) {
                    return;
                }
                ProgressHelper.hideProgressBar();
                mShuttleList = (ArrayList<ShuttleData>) response;
                // Only the first shuttle in the response is offered for booking; an empty list
                // offers none.
                if (!mShuttleList.isEmpty())
                    bookShuttle(mShuttleList.get(0));

            }

            @Override
            public void onError(Object error) {
                ProgressHelper.hideProgressBar();
                Utils.showError(SelectDestinationActivity.this, constraintRoot, error);
            }
        });
    }

    /**
     * Fills the dialog from the shuttle, the two chosen stops and the stored user name, then wires
     * the seat and booking buttons. The current seat count lives only in textSeats, which each
     * button reads back when tapped.
     */
    void bookShuttle(ShuttleData shuttleData) {
        final Dialog dialogBookShuttle = DialogHelper.showPopupDialog(this, R.layout.dialog_book_shuttle);
        final ImageView addSeats = dialogBookShuttle.findViewById(R.id.image_add_seats);
        final ImageView minusSeats = dialogBookShuttle.findViewById(R.id.image_minus_seats);
        final TextView textFrom = dialogBookShuttle.findViewById(R.id.text_from);
        final TextView textDestination = dialogBookShuttle.findViewById(R.id.text_destination);
        final TextView textFare = dialogBookShuttle.findViewById(R.id.text_fare);
        final TextView textBookingDate = dialogBookShuttle.findViewById(R.id.booking_date);
        final TextView textBusNumber = dialogBookShuttle.findViewById(R.id.text_bus_number);
        final TextView textAvailableSeats = dialogBookShuttle.findViewById(R.id.text_available_seats);
        final TextView textPassengerName = dialogBookShuttle.findViewById(R.id.text_passenger_name);
        final TextView textFromDetails = dialogBookShuttle.findViewById(R.id.text_starting_place);
        final TextView textDestinationDetails = dialogBookShuttle.findViewById(R.id.text_destination_place);
        final Button bookNow = dialogBookShuttle.findViewById(R.id.button_book_now);
        final TextView textSeats = dialogBookShuttle.findViewById(R.id.text_seats);

        // getFare gives "0" for a missing or "NA" fare, so such a fare shows as $ 0.00.
        String cost = "";
        if (shuttleData.getFare() != null && !shuttleData.getFare().equalsIgnoreCase("NA"))
            cost = "$ " + Utils.getFormattedCost(Double.valueOf(shuttleData.getFare()));
        textFare.setText(cost);
        // A missing vehicle leaves the bus number blank.
        textBusNumber.setText(shuttleData.getVehicle() != null ? shuttleData.getVehicle().getRegistrationNumber() : "");
        textAvailableSeats.setText(String.valueOf(shuttleData.getAvailableSeats()));
        textBookingDate.setText(DateFormatter.gmtToLocalSimplifiedDate(shuttleData.getRideStartTime()));
        // The passenger shown is the name stored under "user_name" in AppPreference.
        textPassengerName.setText(Utils.capitalizeFirstLetter(AppPreference.getAppPreference(this).getString("user_name")));
        textFromDetails.setText(Utils.capitalizeFirstLetter(mStartingStop.getAddress()));
        textDestinationDetails.setText(Utils.capitalizeFirstLetter(mDestinationStop.getAddress()));
        // The fare may have cents, as in the display above.
        final double fare = Double.parseDouble(shuttleData.getFare());
        // Route titles come from the first entry of the route's source list and destination list;
        // without a route both are blank.
        textFrom.setText(Utils.capitalizeFirstLetter(shuttleData.getRoute() != null ? Utils.capitalizeFirstLetter(shuttleData.getRoute().getSource().get(0).getTitle()) : ""));
        textDestination.setText(Utils.capitalizeFirstLetter(shuttleData.getRoute() != null ? Utils.capitalizeFirstLetter(shuttleData.getRoute().getDestination().get(0).getTitle()) : ""));
        // Read once, so the seat limit stays fixed while the dialog is open.
        final int availableSeats = shuttleData.getAvailableSeats();

        addSeats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // textSeats is parsed on every tap, so it must hold a plain integer; its first
                // value comes from the layout.
                int seats = Integer.parseInt(textSeats.getText().toString());
                // For example, with fare 2.50 and 3 available seats, two taps take the seats from
                // 1 to 2 to 3 and the amount to 5.0 then 7.5; a third tap changes nothing.
                if (seats < availableSeats) {
                    seats++;
                    double amount = fare * seats;
                    textFare.setText("$ " + Utils.getFormattedCost(amount));
                    textSeats.setText(String.valueOf(seats));
                }
            }
        });

        minusSeats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int seats = Integer.parseInt(textSeats.getText().toString());
                // The count never drops below 1; from 2 seats at fare 2.50 a tap gives 1 seat and
                // an amount of 2.5.
                if (seats > 1) {
                    seats--;
                    double amount = fare * seats;
                    textFare.setText("$ " + Utils.getFormattedCost(amount));
                    textSeats.setText(String.valueOf(seats));
                }
            }
        });

        bookNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BookRideRequest request = new BookRideRequest();
                int seats = Integer.parseInt(textSeats.getText().toString()); // number of seats
                // The request carries the seat count as a string, so 3 seats becomes "3".
                String seatBooking = "" + seats;
                request.setNoOfSeats(seatBooking);
                request.setShuttleId(shuttleData.getId());
                request.setFromStopId(mStartingStop.getId());
                request.setToStopId(mDestinationStop.getId());
                // The dialog is dismissed and this activity finished before checkout starts, so
                // going back from checkout skips this screen.
                dialogBookShuttle.dismiss();
                SelectDestinationActivity.this.finish();
                // Checkout receives "quick_Scan" set to true, the ShuttleData and the request as
                // extras.
                SelectDestinationActivity.this.startActivity(new Intent(SelectDestinationActivity.this, CheckOutActivity.class)
                        .putExtra("quick_Scan", true).putExtra("book_ride_data", shuttleData).putExtra("book_ride_request", request));
            }
        });
        dialogBookShuttle.show();
    }
}

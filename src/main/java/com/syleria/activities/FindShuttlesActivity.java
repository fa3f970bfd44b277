/*
 * Lists the shuttles that match a search passed in the intent, lets the user sort them, and opens
 * a booking dialog that leads to checkout. onCreate binds views and reads extras, and
 * getShuttlesList then calls DataManager.searchShuttles; on success the result is stored in
 * mShuttleList and handed to a ShuttlesAdapter. A tap on a row comes back through onItemclicked to
 * bookShuttle, which builds a seat-count dialog and, once valid passes, starts CheckOutActivity
 * with the shuttle and a BookRideRequest. The filter dialog sorts mShuttleList, the list given to
 * the adapter, and then notifies the adapter.
 */
package com.syleria.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syleria.R;
import com.syleria.adapters.ShuttlesAdapter;
import com.syleria.constants.AppConstant;
import com.syleria.fragments.BaseHomeFragment;
import com.syleria.http.DataManager;
import com.syleria.models.BookedRide;
import com.syleria.models.rides.bookride.BookRideRequest;
import com.syleria.models.shuttle.SearchShuttleRequest;
import com.syleria.models.shuttle.ShuttleData;
import com.syleria.preferences.AppPreference;
import com.syleria.utils.ConnectionDetector;
import com.syleria.utils.DateFormatter;
import com.syleria.utils.DialogHelper;
import com.syleria.utils.ProgressHelper;
import com.syleria.utils.Utils;
import com.syleria.view.SnackBarFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Receives row taps from ShuttlesAdapter through IShuttleDetail, because setRecycleShuttleList
 * passes this activity to the adapter as its listener.
 */
public class FindShuttlesActivity extends AppCompatActivity implements ShuttlesAdapter.IShuttleDetail, AppConstant {


    @BindView(R.id.constraint_root)
    ConstraintLayout constraintRoot;
    @BindView(R.id.shuttles_list)
    RecyclerView recycleShuttleList;
    @BindView(R.id.text_no_record_found)
    TextView textNoRecordFound;
    @BindView(R.id.frame_filter)
    FrameLayout frameFilter;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.image_back)
    ImageView imageBack;


    @BindString(R.string.error_empty_source)
    String errorEmptySource;
    @BindString(R.string.error_empty_destination)
    String errorEmptyDestination;
    @BindString(R.string.error_source_destination_same)
    String errorSourceDestinationSame;
    @BindString(R.string.error_empty_seats)
    String errorEmptySeats;
    @BindString(R.string.error_empty_shuttle)
    String errorEmptyShuttle;


    /**
     * Read from the "extra" intent entry. Its from and to stop ids are copied into every
     * BookRideRequest, rather than taken from the chosen shuttle's route.
     */
    private SearchShuttleRequest searchShuttleRequest;
    private ShuttlesAdapter mShuttleAdapter;
    private String mDate = "";
    /**
     * Read from the "intent_book_ride" entry and used only to label the places in the booking
     * dialog. It stays null when the intent has no such entry.
     */
    private BookedRide mBookedRide;
    /**
     * Keys that SortShuttle compares case-insensitively to choose which shuttle field to sort on.
     */
    private String TRAVEL_TIME = "travelTime", TRAVEL_PRICE = "price", PICKUP_TIME = "pickUpTime";
    private String mStartingTitle, mEndingTitle;
    /**
     * Sort directions for SortShuttle: 1 sorts smallest first and 0 sorts largest first.
     */
    private int ASCENDING = 1, DESCENDING = 0;
    /**
     * Null until a search succeeds with a non-null result. It is the list the adapter shows and
     * the list the filter sorts.
     */
    private ArrayList<ShuttleData> mShuttleList;
    /**
     * The id of the last radio button checked in the filter dialog, or -1 if none has been
     * checked. Because it is an activity field, it outlives each dialog: applying a reopened
     * filter without a new choice re-sorts by the previous one.
     */
    private int mCheckedRadio = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_shuttles);
        ButterKnife.bind(this);
        getIntentData();
    }

    /**
     * Called by the adapter with the tapped row's data.
     */
    @Override
    public void onItemclicked(ShuttleData shuttleData) {
        bookShuttle(shuttleData);
    }

    @OnClick(R.id.image_back)
    void backTapped() {
        super.onBackPressed();
    }

    @OnClick(R.id.frame_filter)
    void filterTapped() {
        showFilter();
    }


    /**
     * The four fields stay null when the intent carries no extras, but the search still runs
     * afterwards.
     */
    void getIntentData() {

        if (getIntent().getExtras() != null) {
            searchShuttleRequest = (SearchShuttleRequest) getIntent().getExtras().getSerializable("extra");
            mBookedRide = (BookedRide) getIntent().getExtras().getSerializable("intent_book_ride");
            mStartingTitle = getIntent().getExtras().getString("startingtitle");
            mEndingTitle = getIntent().getExtras().getString("endingtitle");
        }
        getShuttlesList();
    }


    /**
     * Builds the booking dialog, attaches its seat and booking listeners, and only then shows it.
     * The seat count starts from whatever text_seats holds in the layout.
     */
    void bookShuttle(final ShuttleData shuttleData) {
        Dialog dialogBookShuttle = DialogHelper.showPopupDialog(this, R.layout.dialog_book_shuttle);

        ImageView imageAddSeats = dialogBookShuttle.findViewById(R.id.image_add_seats);
        ImageView imageMinusSeats = dialogBookShuttle.findViewById(R.id.image_minus_seats);
        TextView textFrom = dialogBookShuttle.findViewById(R.id.text_from);
        TextView textDestination = dialogBookShuttle.findViewById(R.id.text_destination);
        TextView textFare = dialogBookShuttle.findViewById(R.id.text_fare);
        TextView bookingDate = dialogBookShuttle.findViewById(R.id.booking_date);
        TextView textBusNumber = dialogBookShuttle.findViewById(R.id.text_bus_number);
        TextView textAvailableSeats = dialogBookShuttle.findViewById(R.id.text_available_seats);
        TextView textPassengerName = dialogBookShuttle.findViewById(R.id.text_passenger_name);
        TextView textStartingPlace = dialogBookShuttle.findViewById(R.id.text_starting_place);
        TextView textDestinationPlace = dialogBookShuttle.findViewById(R.id.text_destination_place);
        Button buttonBookNow = dialogBookShuttle.findViewById(R.id.button_book_now);
        final TextView textBookedSeats = dialogBookShuttle.findViewById(R.id.text_seats);

        // getFare gives "0" for a missing or "NA" fare, so such a fare shows as $ 0.00.
        String value = shuttleData.getFare() != null && !shuttleData.getFare().equalsIgnoreCase("NA") ? "$ " + Utils.getFormattedCost(Double.valueOf(shuttleData.getFare())) : "";
        textFare.setText(value);
        textBusNumber.setText(shuttleData.getVehicle() != null ? shuttleData.getVehicle().getRegistrationNumber() : "");
        textAvailableSeats.setText(String.valueOf(shuttleData.getAvailableSeats()));
        bookingDate.setText(DateFormatter.gmtToLocalSimplifiedDate(shuttleData.getRideStartTime()));
        // The passenger name comes from the "user_name" app preference, not from the shuttle data.
        textPassengerName.setText(Utils.capitalizeFirstLetter(AppPreference.getAppPreference(this).getString("user_name")));
        // Without a booked ride, the two place labels keep their layout text.
        if (mBookedRide != null) {
            textStartingPlace.setText(Utils.capitalizeFirstLetter(mBookedRide.getStartingLocation()));
            textDestinationPlace.setText(Utils.capitalizeFirstLetter(mBookedRide.getDestinationLocation()));
        }


        String startingPlace = "";
        String endingPlace = "";

        // The base fare may have cents, and the seat buttons multiply it to show the total.
        final double fare = Double.parseDouble(shuttleData.getFare());

        // Each end of the route uses only the first entry of the route's source and destination
        // lists.
        if (shuttleData.getRoute() != null) {
            startingPlace = Utils.capitalizeFirstLetter(shuttleData.getRoute().getSource().get(0).getTitle());
        }
        if (shuttleData.getRoute() != null) {
            endingPlace = Utils.capitalizeFirstLetter(shuttleData.getRoute().getDestination().get(0).getTitle());
        }
        textFrom.setText(Utils.capitalizeFirstLetter(startingPlace));
        textDestination.setText(Utils.capitalizeFirstLetter(endingPlace));

        // Upper bound for the plus button below.
        final int availableSeats = shuttleData.getAvailableSeats();

        imageAddSeats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The TextView is the only store of the chosen seat count, so each tap reads it
                // back. For example, with a fare of 12.5, 3 available seats and 2 shown, a tap
                // makes 3 and shows the formatted cost of 37.5; the next tap finds 3 not below 3
                // and changes nothing.
                int seats = Integer.parseInt(textBookedSeats.getText().toString());
                if (seats < availableSeats) {
                    seats = seats + 1;
                    double currentFare = fare * seats;
                    textFare.setText("$ " + Utils.getFormattedCost(currentFare));
                    textBookedSeats.setText(String.valueOf(seats));
                }
            }
        });

        imageMinusSeats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int seats = Integer.parseInt(textBookedSeats.getText().toString());
                // The count never drops below 1. Going from 2 to 1 shows the single fare again,
                // and at 1 the tap does nothing.
                if (seats > 1) {
                    seats = seats - 1;
                    double currentFare = fare * seats;
                    textFare.setText("$ " + Utils.getFormattedCost(currentFare));
                    textBookedSeats.setText(String.valueOf(seats));
                }
            }
        });


        buttonBookNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final BookRideRequest bookRideRequest = new BookRideRequest();
                // Parsing and re-joining stores the seat count as a plain integer string, for
                // example "3".
                bookRideRequest.setNoOfSeats("" + Integer.parseInt(textBookedSeats.getText().toString()));
                bookRideRequest.setShuttleId(shuttleData.getId());
                bookRideRequest.setFromStopId(searchShuttleRequest.getFrom());
                bookRideRequest.setToStopId(searchShuttleRequest.getTo());


                try {
                    // The shared static flag in BaseHomeFragment is reset before validation runs,
                    // so even a booking that is rejected below clears it.
                    if (BaseHomeFragment.isFromResult) {
                        BaseHomeFragment.isFromResult = false;
                    }
                } catch (Exception e) {
                }

                // On success the dialog closes, this activity finishes, and checkout starts with
                // the shuttle and request as extras. On failure valid has already shown a
                // snackbar, and the dialog stays open for another try.
                if (valid(bookRideRequest)) {
                    dialogBookShuttle.dismiss();
                    finish();
                    startActivity(new Intent(FindShuttlesActivity.this, CheckOutActivity.class).putExtra("book_ride_data", shuttleData).putExtra("book_ride_request", bookRideRequest));
                }
            }
        });
        dialogBookShuttle.show();
    }


    /**
     * Callers pass mShuttleList, which is the list the adapter is actually given. A fresh
     * BookedRide built from the intent titles labels each row.
     */
    void setRecycleShuttleList(ArrayList<ShuttleData> shuttleList) {

        // With an empty list no adapter is created and mShuttleAdapter stays unset.
        if (shuttleList.size() > 0) {
            recycleShuttleList.setLayoutManager(new LinearLayoutManager(this));
            BookedRide bookedRide = new BookedRide();
            bookedRide.setStartingLocation(mStartingTitle);
            bookedRide.setDestinationLocation(mEndingTitle);
            mShuttleAdapter = new ShuttlesAdapter(this, mShuttleList, bookedRide, this);
            recycleShuttleList.setAdapter(mShuttleAdapter);
        }

        textNoRecordFound.setVisibility(shuttleList.size() > 0 ? View.GONE : View.VISIBLE);
        recycleShuttleList.setVisibility(shuttleList.size() > 0 ? View.VISIBLE : View.GONE);
        // Hiding the filter frame for an empty list means showFilter, which calls mShuttleAdapter,
        // cannot be opened without an adapter.
        frameFilter.setVisibility(shuttleList.size() > 0 ? View.VISIBLE : View.GONE);

    }


    /**
     * Checks the request in a fixed order and stops at the first failure, showing that failure's
     * message in a snackbar. For example, from "5" and to "5" pass both empty checks and then fail
     * as the same stop.
     */
    private boolean valid(BookRideRequest bookRideRequest) {
        if (TextUtils.isEmpty(bookRideRequest.getFromStopId())) {
            SnackBarFactory.createSnackBar(this, constraintRoot, errorEmptySource);
            return false;
        }
        if (TextUtils.isEmpty(bookRideRequest.getToStopId())) {
            SnackBarFactory.createSnackBar(this, constraintRoot, errorEmptyDestination);
            return false;
        }
        if (bookRideRequest.getToStopId().equals(bookRideRequest.getFromStopId())) {
            SnackBarFactory.createSnackBar(this, constraintRoot, errorSourceDestinationSame);
            return false;
        }
        // The empty check runs first, so parseInt never receives an empty string; a count of "0"
        // is rejected as well.
        if (TextUtils.isEmpty(bookRideRequest.getNoOfSeats()) || Integer.parseInt(bookRideRequest.getNoOfSeats()) == 0) {
            SnackBarFactory.createSnackBar(this, constraintRoot, errorEmptySeats);
            return false;
        }
        if (TextUtils.isEmpty(bookRideRequest.getShuttleId())) {
            SnackBarFactory.createSnackBar(this, constraintRoot, errorEmptyShuttle);
            return false;
        }
        return true;
    }



    private void getShuttlesList() {
        // When offline, only the connection snackbar shows. No progress bar appears, and
        // mShuttleList stays null.
        if (!ConnectionDetector.isNetworkConnected(this)) {
            ConnectionDetector.createSnackBar(FindShuttlesActivity.this, constraintRoot);
            return;
        }

        ProgressHelper.showProgressBar(this, progressBar);

        DataManager.getInstance().searchShuttles(this, searchShuttleRequest, new DataManager.DataManagerListener() {
            @Override
            public void onSuccess(Object object) {
                ProgressHelper.hideProgressBar();
                // A null result hides the progress bar but leaves the list and the views
                // unchanged.
                if (object == null) return;
                mShuttleList = (ArrayList<ShuttleData>) object;
                setRecycleShuttleList(mShuttleList);
            }

            @Override
            public void onError(Object object) {
                ProgressHelper.hideProgressBar();
                Utils.showError(FindShuttlesActivity.this, constraintRoot, object);
            }
        });
    }


    /**
     * Opens a full-width, title-less dialog with a radio group of sort choices and an Apply
     * action.
     */
    private void showFilter() {
        final Dialog dialogFilter = new Dialog(FindShuttlesActivity.this);
        dialogFilter.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogFilter.getWindow().setBackgroundDrawableResource(R.color.colorOpaqueBlack);
        dialogFilter.setContentView(R.layout.dialog_filter_shuttle);
        Window window = dialogFilter.getWindow();
        WindowManager.LayoutParams layoutParams = dialogFilter.getWindow().getAttributes();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        layoutParams.gravity = Gravity.BOTTOM;

        TextView textApply = dialogFilter.findViewById(R.id.text_apply);
        RadioGroup radioGroup = dialogFilter.findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The choice is only recorded here. It takes effect on Apply, and dismissing the
                // dialog without Apply keeps it for the next time.
                mCheckedRadio = group.getCheckedRadioButtonId();
            }
        });

        textApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With nothing chosen, Apply just refreshes the adapter and closes the dialog.
                if (mCheckedRadio != -1) {
                    checkedFilterField(mCheckedRadio);
                }

                mShuttleAdapter.notifyDataSetChanged();
                dialogFilter.dismiss();
            }
        });

        dialogFilter.show();
    }


    /**
     * Maps each radio id to a sort key and direction. An id not listed leaves the list as it is.
     * Collections.sort is stable, so shuttles that compare equal keep their order.
     */
    private void checkedFilterField(int checkedRadio) {

        switch (checkedRadio) {
            case R.id.radio_pickup_min:
                Collections.sort(mShuttleList, new SortShuttle(PICKUP_TIME, ASCENDING));
                break;
            case R.id.radio_pickup_max:
                Collections.sort(mShuttleList, new SortShuttle(PICKUP_TIME, DESCENDING));
                break;
            case R.id.radio_price_low:
                Collections.sort(mShuttleList, new SortShuttle(TRAVEL_PRICE, ASCENDING));
                break;
            case R.id.radio_price_high:
                Collections.sort(mShuttleList, new SortShuttle(TRAVEL_PRICE, DESCENDING));
                break;
            case R.id.radio_travel_min:
                Collections.sort(mShuttleList, new SortShuttle(TRAVEL_TIME, ASCENDING));
                break;
            case R.id.radio_travel_max:
                Collections.sort(mShuttleList, new SortShuttle(TRAVEL_TIME, DESCENDING));
                break;
        }
    }


    /**
     * Orders shuttles by the key and direction given at construction. A pairing that matches no
     * branch compares every pair as equal.
     */
    class SortShuttle implements Comparator<ShuttleData> {

        String type;
        int order;

        SortShuttle(String type, int order) {
            this.type = type;
            this.order = order;
        }

        @Override
        public int compare(ShuttleData st1, ShuttleData st2) {
            if (type.equalsIgnoreCase(TRAVEL_PRICE) && order == ASCENDING) {
                // Fares are compared as amounts. For example, fares of 20 and 15.5 sort the 15.5
                // fare first.
                return Double.compare(Double.parseDouble(st1.getFare()), Double.parseDouble(st2.getFare()));
            } else if (type.equalsIgnoreCase(TRAVEL_PRICE) && order == DESCENDING) {
                // Swapping the arguments puts the highest fare first.
                return Double.compare(Double.parseDouble(st2.getFare()), Double.parseDouble(st1.getFare()));
            } else if (type.equalsIgnoreCase(TRAVEL_TIME) && order == ASCENDING) {
                // The difference is negative when st1 is shorter. For example, durations of 30 and
                // 45 give -15, so shorter trips come first.
                return st1.getTotalDuration() - st2.getTotalDuration();
            } else if (type.equalsIgnoreCase(TRAVEL_TIME) && order == DESCENDING) {
                return st2.getTotalDuration() - st1.getTotalDuration();
            } else if (type.equalsIgnoreCase(PICKUP_TIME) && order == ASCENDING) {
                // Compares expected start times in milliseconds. A time that DateFormatter cannot
                // convert counts as 0, so it sorts before every parsed time here and after all of
                // them in the descending branch.
                return Long.compare(DateFormatter.getConvertedDate(st1.getExpectedStartTime()) != null ? DateFormatter.getConvertedDate(st1.getExpectedStartTime()).getTime() : 0, DateFormatter.getConvertedDate(st2.getExpectedStartTime()) != null ? DateFormatter.getConvertedDate(st2.getExpectedStartTime()).getTime() : 0);
            } else if (type.equalsIgnoreCase(PICKUP_TIME) && order == DESCENDING) {
                return Long.compare(DateFormatter.getConvertedDate(st2.getExpectedStartTime()) != null ? DateFormatter.getConvertedDate(st2.getExpectedStartTime()).getTime() : 0, DateFormatter.getConvertedDate(st1.getExpectedStartTime()) != null ? DateFormatter.getConvertedDate(st1.getExpectedStartTime()).getTime() : 0);
            } else {
                // A zero result keeps the current order, because the sort is stable.
                return 0;
            }
        }
    }


}

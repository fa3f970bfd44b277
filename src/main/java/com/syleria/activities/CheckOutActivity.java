/*
 * Runs one booked shuttle ride on a Google Map, from payment through boarding to the end of the
 * ride. On create it reads the shuttle and the booking request from the intent, asks for the
 * shuttle status to draw the route between the chosen stops, and loads the saved cards. A ride is
 * booked either with a selected card or against an active wallet plan. A successful booking loads
 * the current ride detail, which fills the driver views, marks every stop and starts and binds
 * TrackRideService. The service then pushes each update to updateClient, and status codes decide
 * whether the route is redrawn, the bus marker moves, boarding and QR scanning are offered, or
 * feedback is asked for.
 */
package com.syleria.activities;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.directions.route.AbstractRouting;
import com.directions.route.Route;
import com.directions.route.RouteException;
import com.directions.route.Routing;
import com.directions.route.RoutingListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.syleria.R;
import com.syleria.adapters.CardListAdapter;
import com.syleria.constants.AppConfiguration;
import com.syleria.constants.AppConstant;
import com.syleria.customviews.SyleriaButton;
import com.syleria.customviews.SyleriaTextView;
import com.syleria.http.DataManager;
import com.syleria.models.card.addcard.CardData;
import com.syleria.models.checkWallet.ActiveWalletData;
import com.syleria.models.destination.Stop;
import com.syleria.models.feedback.FeedbackRequest;
import com.syleria.models.rides.bookride.BookRideRequest;
import com.syleria.models.rides.bookride.BookingData;
import com.syleria.models.shuttle.ShuttleData;
import com.syleria.models.shuttle.currentshuttle.CurrentRideData;
import com.syleria.models.shuttle.currentshuttle.RidesItem;
import com.syleria.models.shuttle.currentshuttle.StopsItem;
import com.syleria.models.startride.StartRideRequest;
import com.syleria.preferences.AppPreference;
import com.syleria.service.TrackRideService;
import com.syleria.utils.ConnectionDetector;
import com.syleria.utils.DataParser;
import com.syleria.utils.DateFormatter;
import com.syleria.utils.DialogHelper;
import com.syleria.utils.PermissionHelper;
import com.syleria.utils.ProgressHelper;
import com.syleria.utils.Utils;
import com.syleria.view.SnackBarFactory;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Serves as the map-ready callback, the TrackRideService client and the card list click handler.
 * The flags isMarked, isReached and isRideStarted are only ever set to true within an instance, so
 * each of them gates a one-time drawing or status change.
 */
public class CheckOutActivity extends AppCompatActivity implements OnMapReadyCallback,
        TrackRideService.Callbacks, AppConstant, AppConfiguration, CardListAdapter.ICardCallback {

    @BindView(R.id.button_confirm_ride)
    SyleriaButton buttonConfirmRide;
    @BindView(R.id.button_board)
    SyleriaButton buttonBoard;
    @BindView(R.id.button_call)
    Button buttonCall;
    @BindView(R.id.text_title_forgot)
    SyleriaTextView textTitle;
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.recycler_add_Card)
    RecyclerView recyclerCards;
    @BindView(R.id.frame_parent)
    FrameLayout frameRoot;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.constraint_payment_detail)
    ConstraintLayout constraintPaymentDetail;
    @BindView(R.id.constraint_driver_detail)
    ConstraintLayout constraintDriverDetail;
    @BindView(R.id.constraint_ride_Started)
    ConstraintLayout constraintRideStarted;
    @BindView(R.id.image_driver)
    ImageView imageDriver;
    @BindView(R.id.image_driver_1)
    ImageView imageDriver1;
    @BindView(R.id.text_fare)
    SyleriaTextView textFare1;
    @BindView(R.id.text_distance_1)
    SyleriaTextView textDistance1;
    @BindView(R.id.text_max_time)
    SyleriaTextView textMaxTime1;
    @BindView(R.id.text_vehicle_Reg)
    SyleriaTextView textVehicleReg1;
    @BindView(R.id.text_driver_name_1)
    SyleriaTextView textDriverName1;
    @BindView(R.id.text_destination_place)
    SyleriaTextView textDestination1;
    @BindView(R.id.text_starting_place)
    SyleriaTextView textStartingPlace1;
    @BindView(R.id.text_skip)
    SyleriaTextView textSkip;
    @BindView(R.id.card_driver_detail)
    CardView cardDriverDetail;
    @BindView(R.id.text_vehicle_name)
    SyleriaTextView textVehicleName;
    @BindView(R.id.text_bus_number)
    SyleriaTextView textVehicleNumber;
    @BindView(R.id.text_driver_name)
    SyleriaTextView textDriverName;
    @BindView(R.id.text_distance_value)
    SyleriaTextView textDistance;
    @BindView(R.id.text_arriving_time)
    SyleriaTextView textArrivingTime;
    @BindView(R.id.text_shuttle_status)
    SyleriaTextView textShuttleStatus;
    /**
     * These status texts go into textShuttleStatus from setDriverDetail, checkRideStatus and
     * checkCurrentRideStatus.
     */
    @BindString(R.string.your_shuttle_not_started)
    String shuttleNotStarted;
    @BindString(R.string.your_shuttle_on_way)
    String shuttleOnWay;
    @BindString(R.string.current_ride)
    String currentRide;
    /**
     * selectCard is shown by confirmRideTapped when no card is chosen; providePayment and confirm
     * label the add-card prompt in showPaymentDetailRequired.
     */
    @BindString(R.string.select_card)
    String selectCard;
    @BindString(R.string.provide_payment_details)
    String providePayment;
    @BindString(R.string.confirm)
    String confirm;
    /**
     * Comes from the intent and carries the shuttle id, the from and to stop ids and the seat
     * count. The card id is set on it before a card booking, and the ride id before QR scanning.
     */
    private BookRideRequest bookRideRequest;
    /**
     * Becomes true the first time the passenger's starting stop reports reached == 1. After that
     * the "on way" text is no longer written and the boarding UI is not set up again.
     */
    private boolean isReached;
    /**
     * Becomes true once every stop has been marked and directions requested. From then on
     * checkBoardStatus and drawFinalRoute skip marking, and ParserTask no longer draws its
     * polyline or distance text.
     */
    private boolean isMarked;

    /**
     * Provider names given to the Location objects built for the starting and destination stops.
     */
    private final String DESTINATION = "destination";
    private final String STARTING = "starting";
    private GoogleMap mMap;
    /**
     * Set when a reach-time request from the bus to the starting stop is sent. From then on
     * ParserTask copies mDuration into textArrivingTime.
     */
    private boolean isRideStarted;
    /**
     * Stop markers added by drawFinalRoute and reDrawRoute. reDrawRoute removes each of them from
     * the map before adding markers for the stops that have not been reached.
     */
    private ArrayList<Marker> arrayMarker = new ArrayList<>();
    /**
     * Stops from the latest service update, read by checkBoardStatus.
     */
    private ArrayList<StopsItem> mStopsList;
    /**
     * Filled by ParserTask from the first two entries of a parsed path. They are shown in the
     * distance, arriving time and ride-started views.
     */
    private String mDistance;
    private String mDuration;
    /**
     * Polylines drawn by the Routing listener, removed from the map before the next route is
     * added.
     */
    private ArrayList<Polyline> mPolylines = new ArrayList<>();
    private ArrayList<ActiveWalletData> mActiveWalletData = new ArrayList<>();
    /**
     * Replaced on each successful card fetch. Adapter positions index into it in onItemClicked.
     */
    private ArrayList<CardData> mCardsList = new ArrayList<>();
    /**
     * Empty until a card row is tapped; confirmRideTapped books only when it is non-empty.
     */
    private String mCardId = "";
    private String mRideId = "";
    /**
     * Holds the booking id returned by a wallet booking.
     */
    private String mBookingRideId = " ";
    private int data = 102;
    /**
     * Latest ride detail, from getCurrentRideDetail or a service update. Boarding, QR, fare and
     * feedback code read its first ride.
     */
    private CurrentRideData mCurrentRideData;
    private TrackRideService trackRideService;
    /**
     * Shuttle from the intent; supplies the route stops, the vehicle registration and the source
     * and destination titles.
     */
    private ShuttleData shuttleData;
    /**
     * The bus marker. addMarker(false) creates it once; after that it is only animated to new
     * positions.
     */
    private Marker mMarker;
    /**
     * Set only on the first animateCamera call. Later calls move the camera whenever the new
     * latitude differs from that first recorded one.
     */
    private LatLng previousLatLng;
    private String mStartingPlaceName;
    private String mDestinationPlaceName;
    /**
     * Null until startBindService runs; onResume and the disconnect handler only rebind once it is
     * set.
     */
    private Intent serviceIntent;
    /**
     * Created in the constructor and set to null in onDestroy after unbinding, which keeps
     * onResume from binding again.
     */
    private ServiceConnection mConnection;
    private boolean isBoundToService;
    /**
     * Set by getCurrentRideStops. drawInitialRoute needs both locations, fetchTotalReachTime needs
     * the destination and fetchDriverReachTime needs the start.
     */
    private Location mStartingLocation;
    private Location mDestinationLocation;
    /**
     * Static, so it is shared by every instance of this activity. It is true from onCreate or
     * onResume until onStop. checkRideStatus ignores updates while it is false, and the disconnect
     * handler rebinds only while it is true.
     */
    private static boolean isActive;
    private Location mCurrentLocation;
    /**
     * True when the intent carries a "quick_Scan" extra, whatever its value. The ride is then
     * started right after booking without a QR scan, and the payment panel is not swapped out.
     */
    private boolean mIsQuickScan;

    public CheckOutActivity() {
        mConnection = new ServiceConnection() {
            // Called when the connection with the service is established
            public void onServiceConnected(ComponentName className, IBinder service) {
                // Because we have bound to explicit, we are
                // interacting with one service instance
                // so get a reference to this class to perform operations
                TrackRideService.LocalBinder binder = (TrackRideService.LocalBinder) service;
                // The binder is cast to TrackRideService.LocalBinder to reach the running service.
                // registerClient gives the service this activity, so it can call updateClient with
                // each CurrentRideData.
                trackRideService = binder.getServiceInstance();

                //here we are passing the reference of this class to the service
                trackRideService.registerClient(CheckOutActivity.this);
                // indicate that we are connected
                isBoundToService = true;
            }

            // Called when the connection with the service disconnects unexpectedly
            public void onServiceDisconnected(ComponentName className) {
                // After an unexpected disconnect, a rebind is tried only while the activity is
                // active and a service intent exists. isBoundToService is set to true whenever
                // isActive holds, whether or not bindService was actually called.
                isBoundToService = false;
                if (isActive) {
                    if (serviceIntent != null)
                        if (mConnection != null) {
                            CheckOutActivity.this.bindService(serviceIntent, mConnection, Context.BIND_AUTO_CREATE);
                        }
                    isBoundToService = true;
                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_out);
        // Views and bound strings are injected here, so no view field may be touched before this
        // call.
        ButterKnife.bind(this);
        isActive = true;
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map arrives asynchronously in onMapReady. Until then mMap is null, and drawing code
        // that checks it draws nothing.
        mapFragment.getMapAsync(this);
        // Must run before getShuttleStatus, because bookRideRequest is read from the intent here.
        getIntentData();
        if (bookRideRequest != null) {
            // The shuttle status response gives the stops used to locate the passenger's start and
            // destination and draw the first route.
            getShuttleStatus(bookRideRequest.getShuttleId());
        }
        // Loads the cards shown in the payment list so one can be selected before confirming.
        getSavedCards();
        textTitle.setText(getResources().getString(R.string.trackride));
        textSkip.setVisibility(View.VISIBLE);
        // The toolbar's skip text is reused as a support link that opens a mail composer through
        // Utils.sendMail.
        textSkip.setText("Support");
        textSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.sendMail(CheckOutActivity.this);
            }
        });
    }

    @Override
    public void onItemClicked(int position) {
        // The position comes from the card adapter, which was built on this same list. The size
        // check avoids get on an empty list.
        if (mCardsList.size() > 0)
            mCardId = mCardsList.get(position).getId();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request code 151 is the membership screen opened by redirectMembership. On OK the
        // payment panel is hidden and the request is booked through bookRide, which ends in the
        // booked dialog.
        if (requestCode == 151 && resultCode == RESULT_OK) {
            if (bookRideRequest != null) {
                constraintPaymentDetail.setVisibility(View.GONE);
                buttonConfirmRide.setEnabled(false);
                bookRide(bookRideRequest);
            }
        } else {
            // Request code 102 is AddCardActivity from the payment prompt. A new card means the
            // list is fetched again.
            if (requestCode == 102) {
                if (resultCode == RESULT_OK) {
                    getSavedCards();
                }
            } else {
                // Request code 103 is the barcode scanner. OK switches to the ride-started panel;
                // a cancel offers to start the ride without a QR code.
                if (requestCode == 103) {
                    if (resultCode == RESULT_OK) {
                        getVisibleCurrentRide();
                    } else if (resultCode == RESULT_CANCELED) {
                        showSkipQr();
                    }
                }
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // From here on the route, marker and camera code can draw.
        mMap = googleMap;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // While stopped, service updates are dropped by checkRideStatus.
        isActive = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
        // Rebinds each time the activity resumes once the service has been started by
        // startBindService.
        if (serviceIntent != null)
            if (mConnection != null) {
                bindService(serviceIntent, mConnection, Context.BIND_AUTO_CREATE);
                isBoundToService = true;
            }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only unbinds and stops the service if a bind was recorded. mConnection is nulled so that
        // no later callback can bind again.
        if (isBoundToService) {
            if (mConnection != null) {
                doUnbindService();
                mConnection = null;
                stopService();
            }
        }
    }

    @Override
    public void updateClient(CurrentRideData currentRideData) {
        // Called by TrackRideService for each position update after registerClient.
        checkRideStatus(currentRideData);
    }

    private void stopService() {
        // Uses an explicit intent, so it stops this app's TrackRideService whether or not it is
        // bound.
        stopService(new Intent(this, TrackRideService.class));
    }

    //region Back Tapped
    @OnClick(R.id.image_back)
    void backTapped() {
        super.onBackPressed();
    }
    //endregion

    //region Confirm Ride
    @OnClick(R.id.button_confirm_ride)
    void confirmRideTapped() {
        // Order of checks: with no saved cards the user is asked to add one; with cards but none
        // tapped a message is shown; otherwise the chosen card id is put on the request. The
        // button stays disabled until bookRide reports no network or an error.
        if (mCardsList != null && mCardsList.size() == 0) {
            showPaymentDetailRequired();
        } else {
            if (mCardId.isEmpty()) {
                DialogHelper.simpleMessageDialog(this, selectCard);
            } else {
                if (bookRideRequest != null) {
                    buttonConfirmRide.setEnabled(false);
                    bookRideRequest.setCardId(mCardId);
                    bookRide(bookRideRequest);
                }
            }
        }
    }
    //endregion

    //region Board Ride
    @OnClick(R.id.button_board)
    void boardRideTapped() {
        // The board button is made visible by checkBoardStatus once the starting stop is reached.
        if (mCurrentRideData != null) {
            showScanQr(mCurrentRideData);
        }
    }
    //endregion

    //region Button Pay
    @OnClick(R.id.button_pay)
    void buttonPayTapped() {
        // Takes the wallet-plan route instead of booking with a card.
        setPlanScreen();
    }
    //endregion

    //region set Plan Screen
    private void setPlanScreen() {
        // With a non-empty active wallet list the first entry is offered in the confirm dialog. A
        // null or empty list sends the user to the membership screen, whose result comes back with
        // code 151.
        if (!ConnectionDetector.isNetworkConnected(this)) {
            ConnectionDetector.createSnackBar(this, frameRoot);
            return;
        }
        DataManager.getInstance().activeWallet(this, new DataManager.DataManagerListener() {
            @Override
            public void onSuccess(Object data) {
                mActiveWalletData = (ArrayList<ActiveWalletData>) data;
                if (mActiveWalletData != null && mActiveWalletData.size() != 0) {
                    showConfirmPaymentDialog(mActiveWalletData.get(0));
                } else {
                    redirectMembership();
                }
            }

            @Override
            public void onError(Object error) {
                Utils.showError(CheckOutActivity.this, frameRoot, error);
            }
        });
    }

    private void redirectMembership() {
        Intent intent = new Intent(this, MembershipActivity.class);
        intent.putExtra("extra", "plan_data");
        startActivityForResult(intent, 151);
    }
    //endregion

    //region Get Intent Data
    private void getIntentData() {
        // Both serialized extras may be missing, leaving shuttleData or bookRideRequest null;
        // later code checks bookRideRequest in some places only.
        if (getIntent().getExtras() != null) {
            if (getIntent().hasExtra("quick_Scan")) {
                mIsQuickScan = true;
            }
            shuttleData = (ShuttleData) getIntent().getExtras().getSerializable("book_ride_data");
            bookRideRequest = (BookRideRequest) getIntent().getExtras().getSerializable("book_ride_request");
        }
    }
    //endregion

    public void doUnbindService() {
        // Requires mConnection to still be set, so onDestroy calls this before clearing it.
        unbindService(mConnection);
        isBoundToService = false;
    }

    private void getVisibleCurrentRide() {
        // Swaps the driver and payment panels for the ride-started panel.
        textTitle.setText(currentRide);
        constraintDriverDetail.setVisibility(View.GONE);
        constraintPaymentDetail.setVisibility(View.GONE);
        constraintRideStarted.setVisibility(View.VISIBLE);
        setDriverDetailsRideStarted();
    }

    //region set Driver Details Ride Started
    private void setDriverDetailsRideStarted() {
        // Needs shuttleData, and mCurrentRideData with at least one ride, since the fare comes
        // from its first ride.
        if (shuttleData == null) {
            return;
        }

        if (!TextUtils.isEmpty(mStartingPlaceName)) {
            textStartingPlace1.setText(mStartingPlaceName);
        } else {
            // getCurrentStops fills both place names from the shuttle's own route.
            // textStartingPlace1 is not set in this call; the destination view below picks up the
            // new name.
            getCurrentStops(shuttleData.getRoute().getStops());
        }

        if (!TextUtils.isEmpty(mDestinationPlaceName)) {
            textDestination1.setText(mDestinationPlaceName);
        }
        // The first ride's fare string is parsed with Double.valueOf, passed through
        // Utils.getFormattedCost and prefixed with "$ ".
        textFare1.setText("$ " + Utils.getFormattedCost(Double.valueOf(mCurrentRideData.getRides().get(0).getFare())));

        textDistance1.setText(mDistance);
        textMaxTime1.setText(mDuration);
        textDriverName1.setText(Utils.capitalizeFirstLetter(mCurrentRideData.getDriver().getUser().getName()));
        // Reads "type | registration", taking the type from the ride data and the registration
        // from the shuttle; it is empty when the shuttle has no vehicle.
        textVehicleReg1.setText(shuttleData.getVehicle() != null ? mCurrentRideData.getVehicle().getVehicleType().getName() + " | " + shuttleData.getVehicle().getRegistrationNumber() : "");
        if (!TextUtils.isEmpty(mCurrentRideData.getDriver().getUser().getImage())) {
            // Picasso loads the driver photo and falls back to the woman drawable on an error.
            Picasso.get().load(mCurrentRideData.getDriver().getUser().getImage())
                    .error(R.drawable.woman).into(imageDriver1);
        }
    }

    private void getCurrentStops(ArrayList<Stop> list) {
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            // Stop ids are compared with equals, so each id must be non-null. A stop that matches
            // the from id is not also tested against the to id, and a later match overwrites an
            // earlier one.
            if (list.get(i).getId().equals(bookRideRequest.getFromStopId())) {
                mStartingPlaceName = list.get(i).getAddress();
            } else if (list.get(i).getId().equals(bookRideRequest.getToStopId())) {
                mDestinationPlaceName = list.get(i).getAddress();
            }
        }
    }
    //endregion

    //region show FeedBack Dialog

    void showFeedBackDialog(String companyName) {
        final Dialog dialogFeedBack = DialogHelper.showPopupDialog(this, R.layout.dialog_feedback);
        FrameLayout frameRoot = dialogFeedBack.findViewById(R.id.frame_root);
        RatingBar ratingBar = dialogFeedBack.findViewById(R.id.ratingBar);
        EditText editFeedback = dialogFeedBack.findViewById(R.id.edit_feedback);
        SyleriaTextView textWordsCount = dialogFeedBack.findViewById(R.id.text_words_count);
        SyleriaTextView textSkipFeedback = dialogFeedBack.findViewById(R.id.text_skip);
        editFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length followed by the limit string, so 12 typed characters
                // display as "12" joined to character_limit.
                textWordsCount.setText(s.length() + getResources().getString(R.string.character_limit));
            }
        });
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
            }
        });
        TextView textCompany = dialogFeedBack.findViewById(R.id.text_company);
        textCompany.setText(companyName);
        dialogFeedBack.findViewById(R.id.button_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A rating of 0 blocks submission with a snackbar inside the dialog's own frame.
                if (ratingBar.getRating() == 0) {
                    SnackBarFactory.createSnackBar(CheckOutActivity.this, frameRoot, getResources().getString(R.string.error_empty_rating));
                } else {
                    FeedbackRequest request = new FeedbackRequest();
                    // The float rating is sent as text, so 4 stars becomes "4.0".
                    request.setRating(String.valueOf(ratingBar.getRating()));
                    request.setReview(editFeedback.getText().toString().trim());
                    dialogFeedBack.dismiss();
                    sendFeedback(request);
                }
            }
        });
        textSkipFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skipping feedback closes the activity without sending anything.
                dialogFeedBack.dismiss();
                finish();
            }
        });
        dialogFeedBack.show();
    }
    //endregion

    //region Send FeedBack

    private void sendFeedback(FeedbackRequest request) {
        if (!ConnectionDetector.isNetworkConnected(this)) {
            ConnectionDetector.createSnackBar(this, frameRoot);
            return;
        }
        ProgressHelper.showProgressBar(this, progressBar);
        DataManager
                .getInstance()
                .sendFeedback(this, mCurrentRideData.getRides().get(0).getId(), request, new DataManager.DataManagerListener() {
                    @Override
                    public void onSuccess(Object responseObject) {
                        // A null response returns before the progress bar is hidden.
                        if (responseObject == null) {
                            return;
                        }
                        ProgressHelper.hideProgressBar();
                        // After the check dialog is acknowledged the activity finishes.
                        DialogHelper.showCheckDialog(CheckOutActivity.this, new DialogHelper.IDialogCallback() {
                            @Override
                            public void onSuccess() {
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onError(Object errorObject) {
                        ProgressHelper.hideProgressBar();
                        Utils.showError(CheckOutActivity.this, frameRoot, errorObject);
                    }
                });
    }
    //endregion

    //region Get Saved Cards
    private void getSavedCards() {
        if (!ConnectionDetector.isNetworkConnected(this)) {
            ConnectionDetector.createSnackBar(this, frameRoot);
            return;
        }
        DataManager.getInstance().cardList(this, new DataManager.DataManagerListener() {
            @Override
            public void onSuccess(Object data) {
                if (data == null) {
                    return;
                }
                setCardsList(data);
            }

            // Errors are not shown, and the card list stays as it was.
            @Override
            public void onError(Object error) {

            }
        });

    }
    //endregion

    //region Set Cards List
    private void setCardsList(Object data) {
        // A fresh list and adapter are built on each fetch, so a card id chosen earlier is kept
        // even though its row is redrawn.
        mCardsList = new ArrayList<>();
        mCardsList.addAll((ArrayList<CardData>) data);
        recyclerCards.setLayoutManager(new LinearLayoutManager(this));
        CardListAdapter adapter = new CardListAdapter(this, mCardsList, this);
        recyclerCards.setAdapter(adapter);
    }
    //endregion

    //region reDraw Route

    private void reDrawRoute(CurrentRideData currentRideData) {
        LatLng latLng;
        ArrayList<LatLng> list = new ArrayList<>();
        // Waypoints start at the bus position, followed by each stop whose reached flag is not 1,
        // in route order. For stops A (reached), B and C the list is [bus, B, C] and only B and C
        // get markers.
        ArrayList<StopsItem> stopsList = (ArrayList<StopsItem>) currentRideData.getRoute().getStops();
        list.add(new LatLng(Double.parseDouble(currentRideData.getLatitude())
                , Double.parseDouble(currentRideData.getLongitude())));
        // Markers from the previous drawing are removed from the map first, so reached stops lose
        // their marker.
        for (int i = 0; i < arrayMarker.size(); i++) {
            arrayMarker.get(i).remove();
        }
        for (int i = 0; i < stopsList.size(); i++) {
            if (stopsList.get(i).getStopStatus().getReached() == 1) {
                continue;
            }
            latLng = new LatLng(stopsList.get(i).getLatitude(), stopsList.get(i).getLongitude());
            if (mMap != null) {
                Marker marker = mMap.addMarker(new MarkerOptions().position(latLng).title(stopsList.get(i).getAddress()));
                arrayMarker.add(marker);
            }
            list.add(latLng);
        }
        // Directions go through the Routing library, then the camera follows the bus.
        setDirections(list);
        animateCamera(currentRideData);
    }
    //endregion

    //region Animate Camera Movement
    private void animateCamera(CurrentRideData currentRideData) {
        // The first call only records the position and does not move the camera.
        if (previousLatLng == null) {
            previousLatLng = new LatLng(Double.parseDouble(currentRideData.getLatitude()), Double.parseDouble(currentRideData.getLongitude()));
        } else {
            if (previousLatLng.latitude != Double.parseDouble(currentRideData.getLatitude())) {
                LatLng latLng = new LatLng(Double.parseDouble(currentRideData.getLatitude())
                        , Double.parseDouble(currentRideData.getLongitude()));
                // Keeps the user's zoom if it is above 16, otherwise zooms to 16. For example, 18
                // stays 18 and 12 becomes 16.
                float currentZoom = mMap.getCameraPosition().zoom;
                if (currentZoom > 16) {
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, currentZoom));
                } else {
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
                }
            }
        }
    }
    //endregion

    private void bookRide(BookRideRequest request) {
        // Card booking. No network re-enables the confirm button, which confirmRideTapped had
        // disabled.
        if (!ConnectionDetector.isNetworkConnected(this)) {
            ConnectionDetector.createSnackBar(this, frameRoot);
            buttonConfirmRide.setEnabled(true);
            return;
        }
        ProgressHelper.showProgressBar(this, progressBar);
        DataManager.getInstance().bookRide(this, request, new DataManager.DataManagerListener() {
            @Override
            public void onSuccess(Object data) {
                ProgressHelper.hideProgressBar();
                if (data == null) {
                    return;
                }
                BookingData bookingData = (BookingData) data;
                // fromWallet is false, so the user sees the booked dialog before the ride detail
                // is loaded.
                showRideBooked(bookingData.getId(), false);
            }

            @Override
            public void onError(Object error) {
                buttonConfirmRide.setEnabled(true);
                ProgressHelper.hideProgressBar();
                Utils.showError(CheckOutActivity.this, frameRoot, error);
            }
        });
    }

    private void bookRideWallet(BookRideRequest request) {
        if (!ConnectionDetector.isNetworkConnected(this)) {
            ConnectionDetector.createSnackBar(this, frameRoot);
            buttonConfirmRide.setEnabled(true);
            return;
        }
        ProgressHelper.showProgressBar(this, progressBar);
        DataManager.getInstance().bookRide(this, request, new DataManager.DataManagerListener() {
            @Override
            public void onSuccess(Object data) {
                ProgressHelper.hideProgressBar();
                if (data == null) {
                    return;
                }
                BookingData bookingData = (BookingData) data;
                // Wallet booking keeps the booking id and skips the booked dialog.
                mBookingRideId = bookingData.getId();
                showRideBooked(mBookingRideId, true);
            }

            @Override
            public void onError(Object error) {
                buttonConfirmRide.setEnabled(true);
                ProgressHelper.hideProgressBar();
                Utils.showError(CheckOutActivity.this, frameRoot, error);
            }
        });
    }

    //region Start Current Ride
    private void startCurrentRide(StartRideRequest request) {
        // Asks the server to start the ride; success switches to the ride-started panel. No
        // progress bar is shown for this call.
        if (!ConnectionDetector.isNetworkConnected(this)) {
            ConnectionDetector.createSnackBar(this, frameRoot);
            return;
        }
        DataManager.getInstance().startRide(this, request, new DataManager.DataManagerListener() {
            @Override
            public void onSuccess(Object data) {
                if (data == null) {
                    return;
                }
                getVisibleCurrentRide();
            }

            @Override
            public void onError(Object error) {
                Utils.showError(CheckOutActivity.this, frameRoot, error);
            }
        });
    }
    //endregion

    //region get Current Ride Detail
    private void getCurrentRideDetail(String currentRideId) {
        if (!ConnectionDetector.isNetworkConnected(this)) {
            ConnectionDetector.createSnackBar(this, frameRoot);
            return;
        }
        ProgressHelper.showProgressBar(this, progressBar);
        DataManager.getInstance().getCurrentRide(this, currentRideId, new DataManager.DataManagerListener() {
            @Override
            public void onSuccess(Object data) {
                ProgressHelper.hideProgressBar();
                if (data == null) {
                    return;
                }
                CurrentRideData currentRideData = (CurrentRideData) data;
                // Stored before setDriverDetail, because the boarding, QR and feedback code later
                // read it.
                mCurrentRideData = currentRideData;
                // In quick-scan mode the ride start request is sent at once, with no QR code, and
                // the driver details are filled in as usual.
                if (mIsQuickScan) {
                    startRideQuickly();
                    setDriverDetail(currentRideData);
                } else {
                    setDriverDetail(currentRideData);

                }
            }

            @Override
            public void onError(Object error) {
                Utils.showError(CheckOutActivity.this, frameRoot, error);
                ProgressHelper.hideProgressBar();
            }
        });
    }
    //endregion

    private void getShuttleStatus(String id) {
        if (!ConnectionDetector.isNetworkConnected(this)) {
            ConnectionDetector.createSnackBar(this, frameRoot);
            return;
        }
        ProgressHelper.showProgressBar(this, progressBar);
        DataManager.getInstance().getShuttleStatus(this, id, new DataManager.DataManagerListener() {
            @Override
            public void onSuccess(Object data) {
                ProgressHelper.hideProgressBar();
                if (data == null) {
                    return;
                }
                CurrentRideData currentRideData = (CurrentRideData) data;
                // The status response only seeds the stop locations and the initial route;
                // tracking starts later, after booking.
                initRoute(currentRideData);
            }

            @Override
            public void onError(Object error) {
                Utils.showError(CheckOutActivity.this, frameRoot, error);
                ProgressHelper.hideProgressBar();
            }
        });
    }

    private void initRoute(CurrentRideData currentRideData) {
        // Order matters: getCurrentRideStops sets the locations and names that drawInitialRoute
        // needs.
        getCurrentRideStops(currentRideData);
        drawInitialRoute();
    }

    //region

    /**
     * Payment detail required popup
     */
    void showPaymentDetailRequired() {
        // Reuses the logout dialog layout, with a red-tinted error icon and the payment texts.
        final Dialog dialogPayment = DialogHelper.showPopupDialog(this, R.layout.dialog_logout);
        ImageView imageError = dialogPayment.findViewById(R.id.image_back);

        imageError.setImageResource(R.drawable.ic_error);
        imageError.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorRed), PorterDuff.Mode.MULTIPLY);
        TextView textTitle = dialogPayment.findViewById(R.id.text_title);
        textTitle.setText(providePayment);
        Button buttonOk = dialogPayment.findViewById(R.id.button_ok);
        buttonOk.setText(confirm);
        dialogPayment.findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogPayment.dismiss();
            }
        });
        dialogPayment.findViewById(R.id.button_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogPayment.dismiss();
                // The "checkout" extra opens AddCardActivity, and its result returns with code 102
                // to reload cards.
                Intent intent = new Intent(CheckOutActivity.this, AddCardActivity.class);
                intent.putExtra("checkout", true);
                startActivityForResult(intent, 102);
            }
        });
        dialogPayment.show();
    }

    /**
     * @param activeWalletData user have plan data
     */
    void showConfirmPaymentDialog(final ActiveWalletData activeWalletData) {
        final Dialog dialogPayment = DialogHelper.showPopupDialog(this, R.layout.dialog_pending_rides);
        SyleriaTextView textRidesCount = dialogPayment.findViewById(R.id.text_rides_count);
        SyleriaTextView textMessage = dialogPayment.findViewById(R.id.text_message);
        SyleriaButton buttonOk = dialogPayment.findViewById(R.id.button_ok);
        int totalRideCount;
        if (activeWalletData.getTotal() != null) {
            // Total is a string and is parsed; a null total counts as 0.
            totalRideCount = Integer.parseInt(activeWalletData.getTotal());
        } else {
            totalRideCount = 0;
        }
        int remainingRides = 0;
        // Remaining = total − consumed − seats. For total "10", consumed 3 and seats "2" the
        // dialog shows 5. With nothing consumed and no seat count, a toast asks for seats and the
        // remainder stays 0.
        if (activeWalletData.getConsumed() == 0) {
            if (bookRideRequest.getNoOfSeats() != null) {
                remainingRides = totalRideCount - Integer.parseInt(bookRideRequest.getNoOfSeats());
            } else {
                Toast.makeText(getApplicationContext(), "Please select seats", Toast.LENGTH_LONG).show();
            }
        } else {

            remainingRides = totalRideCount - activeWalletData.getConsumed() - Integer.parseInt(bookRideRequest.getNoOfSeats());
        }
        // A positive remainder is shown as a number, 0 shows the no-rides message, and a negative
        // remainder shows the plan title instead.
        if (remainingRides > 0) {
            textRidesCount.setText(String.valueOf(remainingRides));
        } else if (remainingRides == 0) {
            textRidesCount.setText("0");
            textMessage.setText(getString(R.string.you_have_no_rides));
        } else {
            textRidesCount.setText(activeWalletData.getWalletPlan().getTitle());
        }
        buttonOk.setText(R.string.ok);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogPayment.dismiss();
                // OK books through the wallet whatever the remainder shown.
                if (bookRideRequest != null) {
                    buttonConfirmRide.setEnabled(false);
                    bookRideWallet(bookRideRequest);
                }
            }
        });
        dialogPayment.show();

    }

    /**
     * fromWallet if its true then state is of active wallet
     */
    private void showRideBooked(String id, boolean fromWallet) {
        // The wallet path goes straight to the ride detail. The card path first shows a dialog
        // that cannot be cancelled, and its OK button does the same steps.
        if (fromWallet) {
            if (!mIsQuickScan) {
                // false hides the payment panel and shows the driver panel; quick scan leaves the
                // panels as they are.
                changePaymentScreen(false);
            }
            getCurrentRideDetail(id);
        } else {
            final Dialog dialogBooked = DialogHelper.showPopupDialog(this, R.layout.dialog_successfull_payment);
            dialogBooked.setCancelable(false);
            SyleriaTextView textTitleSuccess = dialogBooked.findViewById(R.id.text_title_success);
            SyleriaTextView textDescSuccess = dialogBooked.findViewById(R.id.text_desc_success);
            Button buttonOk = dialogBooked.findViewById(R.id.button_ok);
            textTitleSuccess.setText(getResources().getString(R.string.shuttle_booked));
            textDescSuccess.setText(getResources().getString(R.string.msg_shuttle_booked));
            buttonOk.setText(getResources().getString(R.string.ok));
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogBooked.dismiss();
                    if (!mIsQuickScan) {
                        changePaymentScreen(false);
                    }
                    getCurrentRideDetail(id);
                }
            });
            dialogBooked.show();
        }
    }
    //endregion

    private void showSkipQr() {
        // Lets the user start the ride without scanning. The request carries an empty QR and
        // status "cur" for the first ride in mCurrentRideData.
        final Dialog dialogBooked = DialogHelper.showPopupDialog(this, R.layout.dialog_confirm_qr);
        Button button = dialogBooked.findViewById(R.id.button_ok);
        Button buttonCancel = dialogBooked.findViewById(R.id.button_cancel);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBooked.dismiss();
                if (bookRideRequest != null) {
                    StartRideRequest request = new StartRideRequest();
                    request.setFrom_stop_id(bookRideRequest.getFromStopId());
                    request.setShuttle_id(bookRideRequest.getShuttleId());
                    request.setStatus("cur");
                    request.setRide_id(mCurrentRideData.getRides().get(0).getId());
                    request.setQr("");
                    startCurrentRide(request);
                }
            }
        });
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBooked.dismiss();
            }
        });
        dialogBooked.show();
    }

    private void startRideQuickly() {
        // With no rides nothing is started, as setDriverDetail then draws nothing.
        if (bookRideRequest != null && mCurrentRideData.getRides() != null && mCurrentRideData.getRides().size() > 0) {
            // Built the same way as in showSkipQr: an empty QR code and status "cur" for the first
            // ride.
            StartRideRequest request = new StartRideRequest();
            request.setFrom_stop_id(bookRideRequest.getFromStopId());
            request.setShuttle_id(bookRideRequest.getShuttleId());
            request.setStatus("cur");
            request.setRide_id(mCurrentRideData.getRides().get(0).getId());
            request.setQr("");
            startCurrentRide(request);
        }
    }

    private void changePaymentScreen(boolean state) {
        // true shows the payment panel and false shows the driver panel; the two are never both
        // visible.
        constraintDriverDetail.setVisibility(state ? View.GONE : View.VISIBLE);
        constraintPaymentDetail.setVisibility(state ? View.VISIBLE : View.GONE);
    }

    private void setDriverDetail(final CurrentRideData currentRideData) {
        // Without rides nothing is drawn and the tracking service is not started.
        if (currentRideData.getRides() == null || currentRideData.getRides().size() == 0) {
            return;
        }

        if (currentRideData.getStatus().equalsIgnoreCase("sch")) {
            textShuttleStatus.setText(shuttleNotStarted);
        }
        // Marks the stops and requests directions, fills the driver views and stores the ride in
        // preferences, then starts tracking.
        drawFinalRoute(currentRideData);
        setRideData(currentRideData);
        startBindService();
        buttonCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL with a tel: URI opens the dialer with the driver's number filled in,
                // without placing the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", currentRideData.getDriver().getUser().getPhone(), null));
                startActivity(intent);
            }
        });
    }

    private void startBindService() {

        // A running instance is stopped first, so the service starts fresh for this ride.
        if (Utils.isMyServiceRunning(TrackRideService.class, this)) {
            stopService();
        }
        // Kept in a field so that onResume and the disconnect handler can bind again.
        serviceIntent = new Intent(this, TrackRideService.class);
        startService(serviceIntent);
        bindService(serviceIntent, mConnection, Context.BIND_AUTO_CREATE);
    }


    //endregion

    //region Set Ride Data
    private void setRideData(CurrentRideData currentRideData) {
        String rideDate = DateFormatter.gmtToLocalSimplifiedDate(currentRideData.getExpectedStartTime());
        // A null result from the date formatter leaves the arriving time text unchanged.
        if (rideDate != null) {
            textArrivingTime.setText(rideDate);
        }
        textVehicleName.setText(currentRideData.getVehicle() != null ? currentRideData.getVehicle().getVehicleType().getName() : "");
        textVehicleNumber.setText(currentRideData.getVehicle() != null ? currentRideData.getVehicle().getRegistrationNumber() : "");
        textDriverName.setText(currentRideData.getDriver().getUser() != null ? Utils.capitalizeFirstLetter(currentRideData.getDriver().getUser().getName()) : "");
        if (currentRideData.getDriver().getUser() != null && !TextUtils.isEmpty(currentRideData.getDriver().getUser().getImage())) {
            Picasso.get().load(currentRideData.getDriver().getUser().getImage())
                    .error(R.drawable.woman).into(imageDriver);
        }
        // Records that a ride is in progress with its ride and stop ids. checkBoardStatus reads
        // "fromstopid" back to find the boarding stop, and completion resets "iscurrentride" to
        // false.
        AppPreference.getAppPreference(this).setBoolean(true, "iscurrentride");
        AppPreference.getAppPreference(this).setString("currentrideid", currentRideData.getRides().get(0).getId());
        AppPreference.getAppPreference(this).setString("fromstopid", bookRideRequest.getFromStopId());
        AppPreference.getAppPreference(this).setString("tostopid", bookRideRequest.getToStopId());
    }


    //endregion


    //region controller sets Initial Route

    private void drawInitialRoute() {
        LatLng origin;
        LatLng dest;
        // Does nothing unless both stops were found in the status response.
        if (mStartingLocation != null && mDestinationLocation != null) {
            origin = new LatLng(mStartingLocation.getLatitude(), mStartingLocation.getLongitude());
            dest = new LatLng(mDestinationLocation.getLatitude(), mDestinationLocation.getLongitude());
            String url = Utils.getLocationUrl(origin, dest);
            // The directions download starts even when the map is not ready yet. ParserTask later
            // fills mDistance and mDuration and draws a line if stops are not yet marked.
            new FetchUrl().execute(url);
            if (mMap == null) {
                return;
            }
            mMap.addMarker(new MarkerOptions().title(mStartingPlaceName).position(origin));
            mMap.addMarker(new MarkerOptions().title(mDestinationPlaceName).position(dest));
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(origin);
            builder.include(dest);
            // Fits both stops on screen with 20 pixels of padding.
            mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 20));
        }
    }
    //endregion

    //region Get Current Stops

    private void getCurrentRideStops(CurrentRideData currentRideData) {
        // One pass over the route stops. The from stop sets the starting location and name, and
        // the to stop sets the destination; each continue skips the rest of the checks for that
        // stop.
        for (int i = 0; i < currentRideData.getRoute().getStops().size(); i++) {
            if (currentRideData.getRoute().getStops().get(i).getId().equals(bookRideRequest.getFromStopId())) {
                mStartingLocation = new Location(STARTING);
                mStartingPlaceName = currentRideData.getRoute().getStops().get(i).getAddress();
                mStartingLocation.setLatitude(currentRideData.getRoute().getStops().get(i).getLatitude());
                mStartingLocation.setLongitude(currentRideData.getRoute().getStops().get(i).getLongitude());
                continue;
            } else {
                if (currentRideData.getRoute().getStops().get(i).getId().equals(bookRideRequest.getToStopId())) {
                    mDestinationLocation = new Location(DESTINATION);
                    mDestinationPlaceName = currentRideData.getRoute().getStops().get(i).getAddress();
                    mDestinationLocation.setLatitude(currentRideData.getRoute().getStops().get(i).getLatitude());
                    mDestinationLocation.setLongitude(currentRideData.getRoute().getStops().get(i).getLongitude());
                    continue;
                }
            }
        }
    }
    //endregion

    private void checkRideStatus(CurrentRideData currentRideData) {
        // Updates arriving while the activity is stopped are ignored entirely, including the
        // stored ride data.
        if (isActive) {
            mCurrentRideData = currentRideData;

            // The stops are stored before the empty-rides check, so checkBoardStatus sees the
            // latest list.
            mStopsList = (ArrayList<StopsItem>) currentRideData.getRoute().getStops();

            if (currentRideData.getRides() == null || currentRideData.getRides().size() == 0) {
                return;
            }

            // For shuttle status "sch" only the not-started text is set. With "cur" the live
            // checks run, and any other status ends the ride if the first ride's status is "cpl".
            if (currentRideData.getStatus().equalsIgnoreCase("sch")) {
                textShuttleStatus.setText(shuttleNotStarted);
                return;
            }
            if (currentRideData.getStatus().equalsIgnoreCase("cur")) {
                checkCurrentRideStatus(currentRideData);
            } else {
                if (currentRideData.getRides().get(0).getStatus().equalsIgnoreCase("cpl")) {
                    showFeedBackDialog(currentRideData.getOrganization().getOrganizationName());
                    // Clearing the flag tells the rest of the app that there is no ride in
                    // progress.
                    AppPreference.getAppPreference(this).setBoolean(false, "iscurrentride");

                }
            }
        }
    }

    //region Check Ride is still On or Finished
    private void checkCurrentRideStatus(CurrentRideData currentRideData) {
        if (currentRideData.getStatus().equalsIgnoreCase("cur")) {
            // While both the shuttle and the first ride are "cur", the route is redrawn, the time
            // to the destination is fetched and the bus marker moves; nothing else runs.
            if (currentRideData.getRides().get(0).getStatus().equalsIgnoreCase("cur")) {
                reDrawRoute(currentRideData);
                if (currentRideData.getLatitude() != null && currentRideData.getLongitude() != null) {
                    fetchTotalReachTime(currentRideData);
                    animateMarker(currentRideData);
                }
                return;
            }
        }
        // A "cpl" ride asks for feedback, and this runs again on every update that still reports
        // it.
        if (currentRideData.getRides().get(0).getStatus().equalsIgnoreCase("cpl")) {
            showFeedBackDialog(currentRideData.getOrganization().getOrganizationName());
            AppPreference.getAppPreference(this).setBoolean(false, "iscurrentride");
            return;
        }
        if (!isReached) {
            textShuttleStatus.setText(shuttleOnWay);
        }
        // Reached when the shuttle is "cur" but the ride is neither "cur" nor "cpl", that is, the
        // bus is on its way to the pickup.
        checkBoardStatus(currentRideData);
    }

    private void checkBoardStatus(CurrentRideData currentRideData) {
        LatLng latLng;
        ArrayList<LatLng> arrayList = new ArrayList<>();

        // Sent first so that isRideStarted is true when its ParserTask finishes and writes the
        // arriving time.
        fetchDriverReachTime(currentRideData);

        for (int i = 0; i < mStopsList.size(); i++) {
            // Marking happens here only if drawFinalRoute has not already set isMarked. The last
            // index triggers the directions request.
            if (!isMarked) {
                latLng = new LatLng(mStopsList.get(i).getLatitude(), mStopsList.get(i).getLongitude());
                if (mMap != null) {
                    mMap.addMarker(new MarkerOptions().position(latLng).title(mStopsList.get(i).getAddress()));
                    arrayList.add(latLng);
                }

                if (i == mStopsList.size() - 1) {
                    isMarked = true;
                    setDirections(arrayList);
                }
            }
            // The boarding stop is found by the id saved in preferences by setRideData.
            if (mStopsList.get(i).getId().equalsIgnoreCase(AppPreference.getAppPreference(this).getString("fromstopid"))) {
                if (mStopsList.get(i).getStopStatus().getReached() == 1) {
                    // Runs once: it places the bus marker if there is none, shows the arrived
                    // text, hides the driver card and reveals the board button.
                    if (!isReached) {
                        if (mMarker == null) {
                            addMarker(false, Double.parseDouble(currentRideData.getLatitude()), Double.parseDouble(currentRideData.getLongitude()));
                        }
                        textShuttleStatus.setText(getResources().getString(R.string.your_shuttle_has_arrived));
                        cardDriverDetail.setVisibility(View.GONE);
                        buttonBoard.setVisibility(View.VISIBLE);
                        isReached = true;
                    }
                }
            }
        }

    }

    private void animateMarker(CurrentRideData currentRideData) {
        // The first update creates the bus marker, and later ones animate it.
        if (mMarker == null) {
            addMarker(false, Double.parseDouble(currentRideData.getLatitude())
                    , Double.parseDouble(currentRideData.getLongitude()));
        } else {
            addMarker(true
                    , Double.parseDouble(currentRideData.getLatitude())
                    , Double.parseDouble(currentRideData.getLongitude()));
        }
    }

    private void fetchTotalReachTime(CurrentRideData currentRideData) {
        // Requests directions from the bus to the passenger's destination. It does not set
        // isRideStarted, so arriving time changes only if an earlier pickup request already set
        // it.
        LatLng origin = new LatLng(Double.parseDouble(currentRideData.getLatitude())
                , Double.parseDouble(currentRideData.getLongitude()));
        LatLng dest;
        if (mDestinationLocation != null) {
            dest = new LatLng(mDestinationLocation.getLatitude(), mDestinationLocation.getLongitude());
            String url = Utils.getLocationUrl(origin, dest);
            new FetchUrl().execute(url);
        }
    }

    private void fetchDriverReachTime(CurrentRideData currentRideData) {
        // Requests directions from the bus to the starting stop and sets isRideStarted, so
        // ParserTask shows the resulting duration as arriving time.
        LatLng origin = new LatLng(Double.parseDouble(currentRideData.getLatitude())
                , Double.parseDouble(currentRideData.getLongitude()));
        LatLng dest;
        if (mStartingLocation != null) {
            dest = new LatLng(mStartingLocation.getLatitude(), mStartingLocation.getLongitude());
            String url = Utils.getLocationUrl(origin, dest);
            isRideStarted = true;
            new FetchUrl().execute(url);
        }
    }


    private void drawFinalRoute(CurrentRideData currentRideData) {
        LatLng latLng;
        // Markers added here go into arrayMarker so that reDrawRoute can remove them later.
        ArrayList<StopsItem> stopsList = (ArrayList<StopsItem>) currentRideData.getRoute().getStops();
        ArrayList<LatLng> arrayList = new ArrayList<>();
        // The map is cleared and all stops are marked only on the first call once the map is ready;
        // later calls leave the map unchanged.
        if (!isMarked && mMap != null) {
            mMap.clear();
            for (int i = 0; i < stopsList.size(); i++) {
                latLng = new LatLng(stopsList.get(i).getLatitude(), stopsList.get(i).getLongitude());
                if (mMap != null) {
                    Marker marker = mMap.addMarker(new MarkerOptions().position(latLng).title(stopsList.get(i).getAddress()));
                    arrayMarker.add(marker);
                    arrayList.add(latLng);
                }

                if (i == stopsList.size() - 1) {
                    isMarked = true;
                    setDirections(arrayList);
                }
            }
        }
    }

    public void addMarker(Boolean isAnimate, double latitude, double longitude) {
        if (!isAnimate) {
            // The bus drawable is scaled to 40×80 pixels for the icon, and the camera snaps to
            // zoom 16 on the new marker.
            Bitmap markerIcon = Bitmap.createScaledBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.bus)).getBitmap(), 40, 80, false);
            LatLng latLng = new LatLng(
                    latitude, longitude);
            mMarker = mMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromBitmap(markerIcon))
            );
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
        } else if (isAnimate) {
            // The bearing runs from the marker's current position to the new fix, and
            // Utils.animateMarker moves and turns it. This path needs mMarker to exist; the local
            // mCurrentLocation hides the field of the same name.
            Location location = new Location("gps");
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            Location mCurrentLocation = new Location("starting");
            mCurrentLocation.setLatitude(mMarker.getPosition().latitude);
            mCurrentLocation.setLongitude(mMarker.getPosition().longitude);
            float bearing = mCurrentLocation.bearingTo(location);
            Utils.animateMarker(location, mMarker, bearing);
        }
    }


    //region Scan QR code
    void showScanQr(final CurrentRideData currentRideData) {
        final Dialog dialogBookShuttle = DialogHelper.showPopupDialog(this, R.layout.dialog_scan_qr_code);
        TextView textFrom = dialogBookShuttle.findViewById(R.id.text_from);
        TextView textDestination = dialogBookShuttle.findViewById(R.id.text_destination);
        ImageView imageProfilePic = dialogBookShuttle.findViewById(R.id.image_profile_pic);
        TextView textFare = dialogBookShuttle.findViewById(R.id.text_fare);
        TextView textDate = dialogBookShuttle.findViewById(R.id.text_date);
        TextView textDriverName = dialogBookShuttle.findViewById(R.id.text_driver_name);
        TextView textBusNumber = dialogBookShuttle.findViewById(R.id.text_bus_number);
        TextView textAvailableSeats = dialogBookShuttle.findViewById(R.id.text_available_seats);
        TextView textPassengerName = dialogBookShuttle.findViewById(R.id.text_passenger_name);
        TextView textStartingPlace = dialogBookShuttle.findViewById(R.id.text_starting_place);
        TextView textDestinationPlace = dialogBookShuttle.findViewById(R.id.text_destination_place);

        Button button = dialogBookShuttle.findViewById(R.id.button_scan_qr);
        // Fare, seats and start time all come from the first ride of the given data.
        textFare.setText("$ " + Utils.getFormattedCost(Double.valueOf(currentRideData.getRides().get(0).getFare())));

        textBusNumber.setText(currentRideData.getVehicle() != null ? currentRideData.getVehicle().getRegistrationNumber() : "");
        textAvailableSeats.setText(String.valueOf(currentRideData.getRides().get(0).getNoOfSeats()));
        textDate.setText(DateFormatter.gmtToLocalDate(currentRideData.getRides().get(0).getRideStartTime()));
        textDriverName.setText(currentRideData.getDriver().getUser() != null ? Utils.capitalizeFirstLetter(currentRideData.getDriver().getUser().getName()) : "");
        // Passenger name and photo come from preferences, not from the ride data.
        textPassengerName.setText(Utils.capitalizeFirstLetter(AppPreference.getAppPreference(this).getString("user_name")));
        textStartingPlace.setText(Utils.capitalizeFirstLetter(mStartingPlaceName != null ? mStartingPlaceName : ""));
        textDestinationPlace.setText(Utils.capitalizeFirstLetter(mDestinationPlaceName != null ? mDestinationPlaceName : ""));
        if (!TextUtils.isEmpty(AppPreference.getAppPreference(this).getString("image"))) {
            Picasso.get().load(AppPreference.getAppPreference(this).getString("image"))
                    .error(R.drawable.woman).into(imageProfilePic);
        }

        // Uses the first source and destination titles of the shuttle route, or empty text when
        // the route is null.
        textFrom.setText(Utils.capitalizeFirstLetter(shuttleData.getRoute() != null ? shuttleData.getRoute().getSource().get(0).getTitle() : ""));
        textDestination.setText(Utils.capitalizeFirstLetter(shuttleData.getRoute() != null ? shuttleData.getRoute().getDestination().get(0).getTitle() : ""));

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Permissions are checked only on API 23 and above; on older versions the tap only
                // dismisses the dialog.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PermissionHelper permissionsHelper = new PermissionHelper(CheckOutActivity.this);
                    if (!permissionsHelper.checkPermission(Utils.getPermissionsList())) {
                        // Missing permissions are requested with code 300 and the dialog still
                        // closes, so the user has to tap Board again.
                        requestPermissions(Utils.getPermissionsList(), 300);
                    } else {
                        Intent barCodeIntent = new Intent(CheckOutActivity.this, BarCodeScanActivity.class);
                        if (bookRideRequest != null) {
                            // The scanner receives the request with the current ride id, and its
                            // result returns with code 103.
                            bookRideRequest.setRideId(currentRideData.getRides().get(0).getId());
                            barCodeIntent.putExtra("book_ride_request", bookRideRequest);
                        }
                        startActivityForResult(barCodeIntent, 103);
                    }
                }
                dialogBookShuttle.dismiss();
            }
        });
        dialogBookShuttle.show();

    }
    //endregion


    //region Set Directions On Map

    private void setDirections(ArrayList<LatLng> arrayList) {
        // Driving directions through the waypoints in list order. Failure, start and cancel
        // callbacks do nothing.
        Routing routing = new Routing.Builder()
                .key("YOUR_GOOGLE_MAPS_API_KEY")
                .travelMode(AbstractRouting.TravelMode.DRIVING)
                .withListener(new RoutingListener() {
                    @Override
                    public void onRoutingFailure(RouteException e) {

                    }

                    @Override
                    public void onRoutingStart() {

                    }

                    @Override
                    public void onRoutingSuccess(ArrayList<Route> arrayList, int i) {
                        // Earlier route lines are removed before the new ones are added, so only
                        // the latest route stays on the map.
                        if (mPolylines.size() > 0) {
                            for (Polyline poly : mPolylines) {
                                poly.remove();
                            }
                        }

                        //add route(s) to the map.
                        for (int j = 0; j < arrayList.size(); j++) {
                            PolylineOptions polyOptions = new PolylineOptions();
                            polyOptions.color(Color.BLACK);
                            // Each alternative is drawn black with width 10 + 3 × index: route 0
                            // is 10 wide, route 1 is 13.
                            polyOptions.width(10 + (j * 3));
                            polyOptions.addAll(arrayList.get(j).getPoints());
                            Polyline polyline = mMap.addPolyline(polyOptions);

                            mPolylines.add(polyline);
                        }
                    }

                    @Override
                    public void onRoutingCancelled() {

                    }
                })
                .waypoints(arrayList)
                .build();
        routing.execute();
    }
    //endregion

    //region Fetch Url
    private class FetchUrl extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... url) {
            // For storing data from web services
            String data = "";
            // Runs off the main thread. Any exception leaves the empty string, which ParserTask
            // then fails to parse.
            try {

                // Fetching the data from web service
                data = Utils.downloadUrl(url[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            // onPostExecute runs on the main thread and chains the parse into a second background
            // task.
            super.onPostExecute(result);

            // Invokes the thread for parsing the JSON data
            ParserTask parserTask = new ParserTask();

            // Start parsing the data
            parserTask.execute(result);

        }
    }
    //endregion


    //region Parse Async Task
    private class ParserTask extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {

        // Parsing the data in non-ui thread
        @Override
        protected List<List<HashMap<String, String>>> doInBackground(String... jsonData) {

            JSONObject jObject;
            List<List<HashMap<String, String>>> routes = null;

            // An empty or invalid body makes JSONObject throw; routes stays null and nothing is
            // drawn.
            try {
                jObject = new JSONObject(jsonData[0]);
                DataParser parser = new DataParser();

                // Starts parsing data
                routes = parser.parse(jObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return routes;
        }

        @Override
        protected void onPostExecute(List<List<HashMap<String, String>>> result) {
            ArrayList<LatLng> points;
            PolylineOptions lineOptions = null;

            // Parsing failed, nothing to draw
            if (result == null) {
                return;
            }

            // Traversing through all the routes
            for (int i = 0; i < result.size(); i++) {
                points = new ArrayList<>();
                lineOptions = new PolylineOptions();
                List<HashMap<String, String>> path = result.get(i);
                for (int j = 0; j < path.size(); j++) {
                    HashMap<String, String> point = path.get(j);
                    if (j == 0) {    // Get distance from the list
                        mDistance = point.get("distance");
                    } else if (j == 1) { // Get duration from the list
                        mDuration = point.get("duration");
                    } else {
                        double lat = Double.parseDouble(point.get("lat"));
                        double lng = Double.parseDouble(point.get("lng"));
                        LatLng position = new LatLng(lat, lng);
                        points.add(position);
                    }
                }
                // Adding all the points in the route to LineOptions
                lineOptions.addAll(points);
                lineOptions.width(10);
                lineOptions.color(Color.BLACK);
            }

            // The arriving time is overwritten only after a pickup reach-time request has been
            // made.
            if (isRideStarted) {
                if (!TextUtils.isEmpty(mDuration)) {
                    textArrivingTime.setText(mDuration);
                }
            }

            // Once stops are marked, the distance text and this line are skipped, leaving the
            // Routing polylines as the only drawn route.
            if (lineOptions != null) {
                if (!isMarked) {
                    textDistance.setText(mDistance);
                    mMap.addPolyline(lineOptions);
                }
            }
        }

    }
    //endregion
}

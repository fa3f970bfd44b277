/*
 * Loads the active ride from DataManager.getCurrentActiveRide, shows it and keeps it current.
 * updateCurrentRide is the single place that sets mCurrentRideData and the "iscurrentride" and
 * "currentrideid" preferences, whether it is fed by the first fetch or a refetch after boarding.
 * drawRide needs both the ride and the map, so whichever of the two arrives second does the
 * drawing. The first fetch that finds a ride starts and binds TrackRideService, and onDestroy
 * unbinds and stops it. Boarding goes through BarCodeScanActivity under request code 103, and a
 * successful scan triggers another fetch.
 */
package com.syleria.fragments;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.syleria.R;
import com.syleria.activities.BarCodeScanActivity;
import com.syleria.constants.AppConstant;
import com.syleria.customviews.SyleriaButton;
import com.syleria.customviews.SyleriaTextView;
import com.syleria.http.DataManager;
import com.syleria.models.rides.bookride.BookRideRequest;
import com.syleria.models.shuttle.currentshuttle.CurrentRideData;
import com.syleria.models.shuttle.currentshuttle.RidesItem;
import com.syleria.models.shuttle.currentshuttle.StopsItem;
import com.syleria.preferences.AppPreference;
import com.syleria.service.TrackRideService;
import com.syleria.utils.ConnectionDetector;
import com.syleria.utils.DataParser;
import com.syleria.utils.DateFormatter;
import com.syleria.utils.PermissionHelper;
import com.syleria.utils.ProgressHelper;
import com.syleria.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * The user's current ride: the shuttle on the map, its status, driver and vehicle, distance and
 * time. TrackRideService's updates reach updateCurrentRide through DashBoardActivity; with no
 * current ride the book-now panel shows.
 */
public class CurrentRideFragment extends Fragment implements OnMapReadyCallback, AppConstant {

    @BindView(R.id.button_board)
    SyleriaButton buttonBoard;
    @BindView(R.id.constraint_root)
    ConstraintLayout constraintRoot;
    @BindView(R.id.frame_main_map)
    FrameLayout frameMap;
    @BindView(R.id.linear_map)
    LinearLayout linearMap;
    @BindView(R.id.relative_book_now)
    RelativeLayout relativeBook;
    @BindView(R.id.button_book)
    Button buttonBookNow;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.constraint_driver_detail)
    ConstraintLayout constraintDriverDetail;
    @BindView(R.id.constraint_ride_Started)
    ConstraintLayout constraintRideStarted;
    @BindView(R.id.card_driver_detail)
    CardView cardDriverDetail;
    @BindView(R.id.text_shuttle_status)
    SyleriaTextView textShuttleStatus;
    @BindView(R.id.text_bus_number)
    SyleriaTextView textVehicleNumber;
    @BindView(R.id.text_vehicle_name)
    SyleriaTextView textVehicleName;
    @BindView(R.id.text_arriving_time)
    SyleriaTextView textArrivingTime;
    @BindView(R.id.text_distance_value)
    SyleriaTextView textDistance;
    @BindView(R.id.text_driver_name)
    SyleriaTextView textDriverName;
    @BindView(R.id.image_driver)
    ImageView imageDriver;
    @BindView(R.id.button_call)
    Button buttonCall;
    @BindView(R.id.text_driver_name_1)
    SyleriaTextView textDriverName1;
    @BindView(R.id.text_vehicle_Reg)
    SyleriaTextView textVehicleReg1;
    @BindView(R.id.image_driver_1)
    ImageView imageDriver1;
    @BindView(R.id.text_starting_place)
    SyleriaTextView textStartingPlace1;
    @BindView(R.id.text_destination_place)
    SyleriaTextView textDestination1;
    @BindView(R.id.text_distance_1)
    SyleriaTextView textDistance1;
    @BindView(R.id.text_max_time)
    SyleriaTextView textMaxTime1;
    @BindView(R.id.text_fare)
    SyleriaTextView textFare1;
    @BindString(R.string.provide_payment_details)
    String providePayment;
    @BindString(R.string.confirm)
    String confirm;
    @BindString(R.string.select_card)
    String selectCard;
    @BindString(R.string.your_shuttle_not_started)
    String shuttleNotStarted;
    @BindString(R.string.your_shuttle_on_way)
    String shuttleOnWay;
    @BindString(R.string.your_shuttle_has_arrived)
    String shuttleHasArrived;
    @BindString(R.string.current_ride)
    String currentRide;

    /**
     * Null until onMapReady; drawRide returns early while it is null.
     */
    private GoogleMap mMap;
    /**
     * Non-null only while the latest update showed a waiting or boarded ride. boardRideTapped and
     * onMapReady rely on that.
     */
    private CurrentRideData mCurrentRideData;
    /**
     * Non-null exactly while this fragment has the tracking service started and bound.
     * getCurrentRide also checks it so the service is not started twice.
     */
    private ServiceConnection mConnection;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_current_ride, container, false);
        ButterKnife.bind(this, view);
        // The map fragment is added in code into frame_main_map. Its async callback can arrive
        // before or after the ride data.
        SupportMapFragment mapFragment = new SupportMapFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.frame_main_map, mapFragment).commit();
        mapFragment.getMapAsync(this);
        // The dashboard's toolbar text_skip mails support here, as on CheckOutActivity's ride screen.
        TextView textSupport = getActivity().findViewById(R.id.text_skip);
        textSupport.setVisibility(View.VISIBLE);
        textSupport.setText("Support");
        textSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.sendMail(getActivity());
            }
        });
        // Runs on every view creation, so coming back to this fragment refreshes the ride.
        getCurrentRide();
        return view;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Covers the case where the ride data arrived before the map was ready.
        if (mCurrentRideData != null)
            drawRide(mCurrentRideData);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 103: BarCodeScanActivity started the ride, so it is loaded again as boarded.
        if (requestCode == 103 && resultCode == Activity.RESULT_OK)
            getCurrentRide();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the fragment that started the service unbinds and stops it.
        if (mConnection != null) {
            getActivity().unbindService(mConnection);
            getActivity().stopService(new Intent(getActivity(), TrackRideService.class));
            mConnection = null;
        }
    }

    @OnClick(R.id.button_board)
    void boardRideTapped() {
        // There is nothing to board without a ride. updateCurrentRide makes the button visible
        // only once the pickup stop is reached.
        if (mCurrentRideData == null)
            return;
        // As in CheckOutActivity: without the camera permissions they are asked for and the user
        // taps again.
        if (!new PermissionHelper(getActivity()).checkPermission(Utils.getPermissionsList())) {
            requestPermissions(Utils.getPermissionsList(), 300);
            return;
        }
        // Index 0 exists because mCurrentRideData is only set after updateCurrentRide found a
        // first ride.
        RidesItem ride = mCurrentRideData.getRides().get(0);
        BookRideRequest request = new BookRideRequest();
        request.setRideId(ride.getId());
        request.setFromStopId(ride.getFromStopId());
        request.setToStopId(ride.getToStopId());
        // BarCodeScanActivity takes its "book_ride_request" branch and starts the ride with the
        // scanned code; a success returns RESULT_OK to onActivityResult under 103.
        startActivityForResult(new Intent(getActivity(), BarCodeScanActivity.class)
                .putExtra("book_ride_request", request), 103);
    }

    @OnClick(R.id.button_book)
    void bookRideTapped() {
        // Back to the dashboard's home, where rides are booked.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // Pops the whole back stack before swapping in the home fragment, so back does not return
        // here.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentManager.beginTransaction().replace(R.id.frame_root, new BaseHomeFragment()).commit();
    }

    private void getCurrentRide() {
        if (!ConnectionDetector.isNetworkConnected(getActivity())) {
            ConnectionDetector.createSnackBar(getActivity(), constraintRoot);
            return;
        }
        ProgressHelper.showProgressBar(getActivity(), progressBar);
        DataManager.getInstance().getCurrentActiveRide(getActivity(), new DataManager.DataManagerListener() {
            @Override
            public void onSuccess(Object data) {
                ProgressHelper.hideProgressBar();
                updateCurrentRide((CurrentRideData) data);
                // Tracking starts at most once per fragment, and only when the fetched ride was
                // waiting or boarded. A fetch that finds no ride leaves any running service alone.
                if (mCurrentRideData != null && mConnection == null)
                    startTracking();
            }

            @Override
            public void onError(Object error) {
                ProgressHelper.hideProgressBar();
                Utils.showError(getActivity(), constraintRoot, error);
            }
        });
    }

    /**
     * Shows the ride: "sch" is booked and waiting, "cur" is on board; any other ride status, or
     * none, means there is no current ride.
     */
    public void updateCurrentRide(CurrentRideData currentRideData) {
        // Only the first ride of the response is used. Null data, or a null or empty ride list,
        // yields no ride.
        RidesItem ride = currentRideData == null || currentRideData.getRides() == null
                || currentRideData.getRides().isEmpty() ? null : currentRideData.getRides().get(0);
        // Status is compared ignoring case, so for example "CUR" also counts as boarded.
        boolean isBoarded = ride != null && "cur".equalsIgnoreCase(ride.getStatus());
        boolean isWaiting = ride != null && "sch".equalsIgnoreCase(ride.getStatus());
        // At most one of the three panels is visible: book-now when there is no ride, driver
        // details while waiting, and trip details once boarded.
        relativeBook.setVisibility(isBoarded || isWaiting ? View.GONE : View.VISIBLE);
        constraintDriverDetail.setVisibility(isWaiting ? View.VISIBLE : View.GONE);
        constraintRideStarted.setVisibility(isBoarded ? View.VISIBLE : View.GONE);
        if (!isBoarded && !isWaiting) {
            mCurrentRideData = null;
            // Clears the flag that is set below, so the last saved ride id is no longer marked as
            // current.
            AppPreference.getAppPreference(getActivity()).setBoolean(false, "iscurrentride");
            return;
        }
        mCurrentRideData = currentRideData;
        // TrackRideService polls the ride saved here.
        AppPreference.getAppPreference(getActivity()).setBoolean(true, "iscurrentride");
        AppPreference.getAppPreference(getActivity()).setString("currentrideid", ride.getId());
        setDetails(currentRideData, ride);

        StopsItem from = null, to = null;
        // Unmatched ids leave from or to null, and their address fields are then blank. If ids
        // repeat, the last matching stop wins.
        for (StopsItem stop : currentRideData.getRoute().getStops()) {
            if (stop.getId().equals(ride.getFromStopId())) from = stop;
            if (stop.getId().equals(ride.getToStopId())) to = stop;
        }
        textStartingPlace1.setText(from != null ? Utils.capitalizeFirstLetter(from.getAddress()) : "");
        textDestination1.setText(to != null ? Utils.capitalizeFirstLetter(to.getAddress()) : "");
        // A reached value of 1 on the pickup stop means the shuttle is there. If no pickup stop
        // was found, the shuttle counts as not arrived.
        boolean isArrived = from != null && from.getStopStatus().getReached() == 1;
        // Here the status of the ride data itself is read, not the ride item's. "sch" there shows
        // "not started" even when the pickup is marked reached.
        if ("sch".equalsIgnoreCase(currentRideData.getStatus()))
            textShuttleStatus.setText(shuttleNotStarted);
        else
            textShuttleStatus.setText(isArrived ? shuttleHasArrived : shuttleOnWay);
        // The board button appears only when the shuttle is at the pickup and the ride data's
        // status is not "sch". For example, reached 1 with data status "sch" keeps the button
        // hidden.
        buttonBoard.setVisibility(isArrived && !"sch".equalsIgnoreCase(currentRideData.getStatus()) ? View.VISIBLE : View.GONE);

        drawRide(currentRideData);
        // Distance and time from the shuttle to the pickup stop, or to the drop-off once on board.
        LatLng shuttle = getShuttlePosition(currentRideData);
        StopsItem target = isBoarded ? to : from;
        // Without a shuttle position or a target stop no request is made, and the previous
        // distance and time stay on screen.
        if (shuttle != null && target != null)
            new FetchDistance().execute(Utils.getLocationUrl(shuttle, new LatLng(target.getLatitude(), target.getLongitude())));
    }

    private void setDetails(final CurrentRideData currentRideData, RidesItem ride) {
        // The driver and its user are expected to be present; only the vehicle is null-checked,
        // with blanks used for its name and number.
        String driverName = currentRideData.getDriver().getUser().getName();
        String vehicleName = currentRideData.getVehicle() != null ? currentRideData.getVehicle().getVehicleType().getName() : "";
        String vehicleNumber = currentRideData.getVehicle() != null ? currentRideData.getVehicle().getRegistrationNumber() : "";
        textDriverName.setText(driverName != null ? Utils.capitalizeFirstLetter(driverName) : "");
        // Copies the already-capitalised name into the on-board panel.
        textDriverName1.setText(textDriverName.getText());
        textVehicleName.setText(vehicleName);
        textVehicleNumber.setText(vehicleNumber);
        textVehicleReg1.setText(vehicleName + " | " + vehicleNumber);
        // The fare is shown as a dollar sign followed by whatever getFormattedCost returns.
        textFare1.setText("$ " + Utils.getFormattedCost(ride.getFare()));
        String startTime = DateFormatter.gmtToLocalSimplifiedDate(currentRideData.getExpectedStartTime());
        // A null parse result keeps the previous text. FetchDistance later overwrites this same
        // field with the trip duration.
        if (startTime != null)
            textArrivingTime.setText(startTime);
        // Images load only for a non-empty URL. The woman drawable appears when loading fails, not
        // when the URL is empty.
        if (!TextUtils.isEmpty(currentRideData.getDriver().getUser().getImage())) {
            Picasso.get().load(currentRideData.getDriver().getUser().getImage()).error(R.drawable.woman).into(imageDriver);
            Picasso.get().load(currentRideData.getDriver().getUser().getImage()).error(R.drawable.woman).into(imageDriver1);
        }
        // The listener captures this update's data, so each update replaces it with the latest
        // driver phone.
        buttonCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", currentRideData.getDriver().getUser().getPhone(), null)));
            }
        });
    }

    /**
     * The shuttle's position, or null before it has reported one.
     */
    private LatLng getShuttlePosition(CurrentRideData currentRideData) {
        // Coordinates arrive as strings, and an empty or null value in either one means no
        // position. Text that is not a number makes parseDouble throw NumberFormatException.
        if (TextUtils.isEmpty(currentRideData.getLatitude()) || TextUtils.isEmpty(currentRideData.getLongitude()))
            return null;
        return new LatLng(Double.parseDouble(currentRideData.getLatitude()), Double.parseDouble(currentRideData.getLongitude()));
    }

    /**
     * Marks every stop of the route and the shuttle, and centres the map on the shuttle.
     */
    private void drawRide(CurrentRideData currentRideData) {
        if (mMap == null)
            return;
        // Clears the earlier markers so that repeated updates do not stack duplicates.
        mMap.clear();
        for (StopsItem stop : currentRideData.getRoute().getStops())
            mMap.addMarker(new MarkerOptions().position(new LatLng(stop.getLatitude(), stop.getLongitude())).title(stop.getAddress()));
        LatLng shuttle = getShuttlePosition(currentRideData);
        if (shuttle != null) {
            mMap.addMarker(new MarkerOptions().position(shuttle).title(textVehicleNumber.getText().toString()));
            // The camera jumps to the shuttle at a fixed zoom of 16 on every update, without
            // animating.
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(shuttle, 16));
        }
    }

    /**
     * Starts TrackRideService with the dashboard as its client, as CheckOutActivity does for itself.
     */
    private void startTracking() {
        // The activity is captured now because the connection callback arrives later. The
        // activity, not this fragment, is registered to receive the service's updates.
        final Activity activity = getActivity();
        mConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                ((TrackRideService.LocalBinder) service).getServiceInstance().registerClient(activity);
            }

            @Override
            public void onServiceDisconnected(ComponentName className) {
            }
        };
        Intent serviceIntent = new Intent(activity, TrackRideService.class);
        // The service is both started and bound, so it keeps running after an unbind until
        // stopService in onDestroy.
        activity.startService(serviceIntent);
        activity.bindService(serviceIntent, mConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Downloads a directions JSON off the main thread, parses it with DataParser, and writes
     * distance and time on the main thread.
     */
    private class FetchDistance extends AsyncTask<String, Void, List<List<HashMap<String, String>>>> {

        @Override
        protected List<List<HashMap<String, String>>> doInBackground(String... url) {
            try {
                // Any download or parse failure returns null, which onPostExecute ignores.
                return new DataParser().parse(new JSONObject(Utils.downloadUrl(url[0])));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<List<HashMap<String, String>>> result) {
            // The first route's first two entries are its distance and its duration.
            if (result == null || result.isEmpty() || result.get(0).size() < 2)
                return;
            String distance = result.get(0).get(0).get("distance");
            String duration = result.get(0).get(1).get("duration");
            // The same values fill both the waiting panel and the on-board panel, whichever of
            // them is visible.
            textDistance.setText(distance);
            textDistance1.setText(distance);
            textArrivingTime.setText(duration);
            textMaxTime1.setText(duration);
        }
    }
}

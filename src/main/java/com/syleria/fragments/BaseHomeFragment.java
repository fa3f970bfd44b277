/*
 * Drives a home screen that shows the user's position and nearby drivers on a map, lets the user
 * build a route, a date and a time window, and then starts a shuttle search. onCreateView binds
 * the views, seeds the date and time, starts loading the map, may show a scan tooltip, fills the
 * interval spinner and asks for location permission. Location fixes from LocationManager or
 * GPSTracker set mCurrentLocation and move the one user marker. While the fragment is resumed, a
 * Timer polls for drivers every 15 s, and the results replace the map's markers. The route's
 * display text, point ids and titles change together through the picker result, the swap button
 * and clearData. findShuttleTapped checks them and sends times converted to GMT to the search
 * screen.
 */
package com.syleria.fragments;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.syleria.R;
import com.syleria.activities.BarCodeScanActivity;
import com.syleria.activities.FindShuttlesActivity;
import com.syleria.activities.SelectLocationActivity;
import com.syleria.constants.AppConstant;
import com.syleria.http.DataManager;
import com.syleria.models.BookedRide;
import com.syleria.models.nearbydrivers.DriverData;
import com.syleria.models.shuttle.SearchShuttleRequest;
import com.syleria.service.GPSTracker;
import com.syleria.utils.ConnectionDetector;
import com.syleria.utils.DateFormatter;
import com.syleria.utils.PermissionHelper;
import com.syleria.utils.Utils;
import com.syleria.view.SnackBarFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Receives map readiness, LocationManager fixes, GPSTracker updates and date-picker results, and
 * all of them write into the same fields that the map and the search read.
 */
public class BaseHomeFragment extends Fragment implements OnMapReadyCallback,LocationListener,
        GPSTracker.ILocationUpdate, AppConstant, DateFormatter.IPickerCallback
{


    @BindView(R.id.constraint_root)
    ConstraintLayout constraintRoot;
    @BindView(R.id.image_updown)
    ImageView imageUpDown;
    @BindView(R.id.edit_from)
    TextView editFrom;
    @BindView(R.id.fab_current_location)
    FloatingActionButton fabCurrentLocation;
    @BindView(R.id.edit_destination)
    TextView editDestination;
    @BindView(R.id.edit_date)
    TextView textDate;
    @BindView(R.id.edit_time)
    TextView textTime;
    @BindView(R.id.button_find_shuttle)
    Button buttonFindShuttle;
    @BindView(R.id.spinner_intervals)
    Spinner spinnerIntervals;
    @BindView(R.id.text_tooltip_quickscan)
    TextView textToolTipScan;


    @BindString(R.string.error_source_destination_same)
    String errorSourceDestinationSame;
    @BindString(R.string.error_empty_starting_location)
    String errorEmptyStartingLocation;
    @BindString(R.string.error_empty_end_location)
    String errorEmptyEndLocation;
    @BindString(R.string.error_empty_date)
    String errorEmptyDate;
    @BindString(R.string.error_empty_time)
    String errorEmptyTime;

    /**
     * SHOW_DURATION and GONE_DURATION are the tooltip's fade-in and fade-out lengths in
     * milliseconds.
     */
    private final int SHOW_DURATION = 5000;
    private final int GONE_DURATION = 10000;
    private String isFirstTime;


    /**
     * Period of the nearby-driver poll in milliseconds.
     */
    private final int TIME_LIMIT = 15000;
    private GoogleMap mMap;
    private ArrayList<DriverData> marker;
    /**
     * The latest nonzero fix or last known location; the driver poll does nothing while it is
     * null.
     */
    private Location mCurrentLocation;
    /**
     * The single marker for the user's own position; each update removes it before adding a new
     * one, so at most one is shown.
     */
    private Marker mMarker;
    private LatLng latLng;
    private Timer timer;
    /**
     * An empty id means no point has been chosen; isValid rejects a search in that case.
     */
    private String mStartingPointId = "", mEndPointId = "";
    private Runnable runnable;
    private String mPickedDate = "";
    private String mPickedTime = "";
    /**
     * Time of the last accepted date tap, from SystemClock.elapsedRealtime, used to ignore repeat
     * taps.
     */
    private long mLastClickTime = 0;
    /**
     * Created with the fragment, so its posts run on the looper of the thread that built the
     * fragment, not on the Timer thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Static, so it is shared by every instance and outlives this fragment. It is set when the
     * location picker returns a route and tells the next onResume to keep that route instead of
     * clearing it; that onResume resets it.
     */
    public static  boolean isFromResult=false;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Views must be bound before the init calls below, because each of them writes to bound
        // views.
        View view = inflater.inflate(R.layout.fragment_base_home, container, false);
        ButterKnife.bind(this, view);
        initDateTime();
        initializeMap();
        getIntentData();
        populateTimeIntervals();
        initLocationPermission();
        return view;
    }

    @Override
    public void onMapReady(GoogleMap googleMap)
    {
        mMap = googleMap;
        getCurrentLocation();
        pointMarker();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // 101 is the request code sendIntent uses; cancelled results and results without a
        // "startpoint" extra leave the route unchanged.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK)
        {
            if (editFrom != null && editDestination != null && data.hasExtra("startpoint"))
            {
                // onActivityResult is delivered before onResume, so this flag stops the following
                // onResume from wiping the route just received.
                isFromResult=true;
                editFrom.setText(data.getExtras().getString("startpoint"));
                mStartingPointId=data.getExtras().getString("startPointId");
                editDestination.setText(data.getExtras().getString("endpoint"));
                // The keys match those sendIntent writes, including the capitalised "endPointID".
                mEndPointId=data.getExtras().getString("endPointID");
                mStartingTitle = data.getExtras().getString("startingtitle");
                mEndingTitle = data.getExtras().getString("endingtitle");


            }

        }
    }

    @Override
    public void setDateTime(String value, String type)
    {
        // Called back by the date picker; types other than "date" or "time" are ignored, and the
        // comparison ignores case.
        if (type.equalsIgnoreCase("date"))
        {
            this.mPickedDate = value;
        } else if (type.equalsIgnoreCase("time"))
        {
            this.mPickedTime = value;
        }
    }

    /**
     * Runs on the Timer's own thread and only hands work to mHandler, so the network call and the
     * map changes happen on the handler's thread.
     */
    private class TimerGetLocation extends TimerTask
    {
        @Override
        public void run()
        {
            mHandler.post(new Runnable()
            {
                public void run()
                {
                    if (mCurrentLocation != null)
                    {
                        // isAdded skips the poll when the fragment has no activity, because
                        // getNearByDriverLocation needs a context.
                        if (isAdded()) getNearByDriverLocation();
                    }
                }
            });
        }
    }

    private void getIntentData()
    {
        if (getArguments() != null)
        {
            // Any non-null "extra" argument shows the tooltip. With the two durations it is fully
            // visible after 5 s and hidden 10 s later, 15 s after the view was created.
            isFirstTime = getArguments().getString("extra");
            if (isFirstTime != null)
            {
                show(textToolTipScan, SHOW_DURATION);
            }
        }
    }

    /**
     * Fades to fully transparent, then hides the view so that it takes no more taps.
     */
    private void hide(final View view, int time)
    {
        view.animate().alpha(0F).setDuration(time).setListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                view.setVisibility(View.GONE);
            }
        });
    }

    private void show(final View view, int time)
    {
        // The view is reset to transparent first, so the fade always starts from 0, even if the
        // view was partly visible.
        view.setAlpha(0F);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1F).setDuration(time).setListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                super.onAnimationEnd(animation);
                // Chains the fade-out. setListener replaces this listener, so the fade-out's own
                // listener is the one that sets GONE.
                hide(view, GONE_DURATION);
            }
        });
    }

    private void getNearByDriverLocation()
    {
        // With no network, this poll only shows a snackbar, and the next timer tick tries again.
        if (!ConnectionDetector.isNetworkConnected(getContext()))
        {
            ConnectionDetector.createSnackBar(getActivity(), constraintRoot);
            return;
        }
        DataManager.getInstance().nearbyDriver(getActivity(), String.valueOf(mCurrentLocation.getLatitude()), String.valueOf(mCurrentLocation.getLongitude()), new DataManager.DataManagerListener()
        {
            @Override
            public void onSuccess(Object body)
            {
                if (body == null) return;
                // The body is taken to be a list of drivers. A null or empty list leaves the
                // markers from the last poll on the map.
                List<DriverData> drivers = (List<DriverData>) body;
                if (drivers.size() > 0)
                {
                    setNearDriverLocation(drivers);
                }
            }

            // Failed requests are dropped without a message; the markers stay until a later poll
            // succeeds.
            @Override
            public void onError(Object error)
            {

            }
        });
    }

    private void setNearDriverLocation(List<DriverData> markerList)
    {


        try
        {

            if (getActivity() == null) return;
            BitmapDrawable bitmapdraw = (BitmapDrawable) ContextCompat.getDrawable(getActivity(), R.drawable.bus);
            if (bitmapdraw == null) return;
            Bitmap b = bitmapdraw.getBitmap();
            // The bus drawable is scaled to 30 by 50 pixels without filtering, and the same bitmap
            // is used for every driver marker.
            Bitmap icon = Bitmap.createScaledBitmap(b, 30, 50, false);
            // clear removes every marker, the user's own included, which is why the user marker is
            // added again below before the drivers.
            mMap.clear();
            if (mCurrentLocation.getLatitude() != 0 && mCurrentLocation.getLongitude() != 0)
            {
                LatLng currentLatLng = new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
                if (mMap != null)
                {
                    mMap.moveCamera(CameraUpdateFactory.newLatLng(currentLatLng));
                    if (mMarker != null) mMarker.remove();
                    mMarker = mMap.addMarker(new MarkerOptions().position(currentLatLng));
                    mMap.animateCamera(CameraUpdateFactory.zoomTo(15.0f));
                }
            }

            for (int i = 0; i < markerList.size(); i++)
            {
                if (mMap != null)
                {
                    // Drivers with a null coordinate are skipped rather than placed at 0,0.
                    if (markerList.get(i).getLatitude() != null && markerList.get(i).getLongitude() != null)
                        createMarker(markerList.get(i).getLatitude(), markerList.get(i).getLongitude(), icon);
                }


            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    protected Marker createMarker(double latitude, double longitude, Bitmap icon)
    {
        MarkerOptions markerOpt = new MarkerOptions()
                .position(new LatLng(latitude, longitude))
                .anchor(0.5f, 0.5f)

                .icon(BitmapDescriptorFactory.fromBitmap(icon));
        return mMap.addMarker(markerOpt);
    }

    @Override
    public void getLocationUpdate(Location location)
    {
        // The same handling as onLocationChanged: a 0 coordinate is ignored. Otherwise the location
        // is kept for the driver poll, the camera recenters, the single user marker is replaced, and
        // the map zooms to 15.
        if (location.getLatitude() != 0 && location.getLongitude() != 0)
        {
            mCurrentLocation = location;
            LatLng gps = new LatLng(location.getLatitude(), location.getLongitude());
            if (mMap != null)
            {
                mMap.moveCamera(CameraUpdateFactory.newLatLng(gps));
                if (mMarker != null) mMarker.remove();
                mMarker = mMap.addMarker(new MarkerOptions().position(gps));
                mMap.animateCamera(CameraUpdateFactory.zoomTo(15.0f));
            }
        }
    }


    @Override
    public void onLocationChanged(Location location)
    {
        // Has the same effect as getLocationUpdate. It is called by LocationManager for the GPS
        // updates registered in onResume and initLocation.
        if (location.getLatitude() != 0 && location.getLongitude() != 0)
        {
            mCurrentLocation = location;
            LatLng gps = new LatLng(location.getLatitude(), location.getLongitude());
            if (mMap != null)
            {
                mMap.moveCamera(CameraUpdateFactory.newLatLng(gps));
                if (mMarker != null) mMarker.remove();
                mMarker = mMap.addMarker(new MarkerOptions().position(gps));
                mMap.animateCamera(CameraUpdateFactory.zoomTo(15.0f));
            }
        }
    }

    @OnClick({R.id.edit_date, R.id.edit_destination, R.id.edit_from, R.id.fab_current_location})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.edit_date:
                // Debounces the date field. A tap at 5000 ms followed by one at 5600 ms is
                // ignored, because 600 is less than 1000.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) return;
                mLastClickTime = SystemClock.elapsedRealtime();
                DateFormatter.openDatePicker(textDate, getActivity(), this);
                break;
            case R.id.edit_destination:
                // Both route fields open the same picker, which always edits the whole route.
                sendIntent();
                break;
            case R.id.edit_from:
                sendIntent();
                break;
        }
    }

    @OnClick(R.id.button_find_shuttle)
    void findShuttleTapped()
    {
        SearchShuttleRequest searchShuttleRequest = new SearchShuttleRequest();
        if (isValid(searchShuttleRequest))
        {
            // Combines the picked date with the interval bounds. For "Afternoon" the start becomes
            // localToGmt(mPickedDate + " 12:00:00") and the end localToGmt(mPickedDate + "
            // 18:00:00").
            searchShuttleRequest.setStart_time(convertTime(mPickedDate, mStartTime));
            searchShuttleRequest.setEnd_time(convertTime(mPickedDate, mEndTime));
            searchShuttleRequest.setFrom(mStartingPointId);
            searchShuttleRequest.setTo(mEndPointId);
            BookedRide bookedRide = new BookedRide();
            bookedRide.setDestinationLocation(editDestination.getText().toString().trim());
            bookedRide.setStartingLocation((editFrom.getText().toString().trim()));

            // The titles travel as separate extras next to the request and the display text of the
            // route.
            startActivity(new Intent(getActivity(), FindShuttlesActivity.class).putExtra("startingtitle", mStartingTitle).putExtra("endingtitle", mEndingTitle).putExtra("extra", searchShuttleRequest).putExtra("intent_book_ride", bookedRide));
        }
    }

    /**
     * Converts a local date and time to GMT.
     *
     * @param date local date
     * @param time local time
     * @return date time in GMT timezone
     */
    private String convertTime(String date, String time)
    {
        // The date and the time are joined with one space, so DateFormatter must parse that
        // combined form.
        return DateFormatter.localToGmt(date + " " + time);
    }

    /**
     * Empty until a spinner item is selected; isValid shows the empty-time error while mStartTime
     * is empty.
     */
    private String mStartTime = "", mEndTime = "";

    /**
     * populate time intervals
     */
    private void populateTimeIntervals()
    {
        // The positions 0 to 3 here must match the cases in setStartEndTime.
        String[] strTime = {"All Day", "Morning(<12pm)", "Afternoon(12pm - 6pm)", "Evening(6pm+)"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                R.layout.spinner_state, R.id.text_state, strTime);
        adapter.setDropDownViewResource(R.layout.spinner_state);
        spinnerIntervals.setAdapter(adapter);
        spinnerIntervals.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                setStartEndTime(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {

            }
        });
    }

    private void setStartEndTime(int index)
    {
        switch (index)
        {
            // The bounds are clock strings in HH:mm:ss. The end of the day is written as 24:00:00,
            // not 23:59:59.
            case 0:
                this.mStartTime = "00:00:00";
                this.mEndTime = "24:00:00";
                break;

            case 1:
                this.mStartTime = "00:00:00";
                this.mEndTime = "12:00:00";
                break;

            case 2:
                this.mStartTime = "12:00:00";
                this.mEndTime = "18:00:00";
                break;

            case 3:
                this.mStartTime = "18:00:00";
                this.mEndTime = "24:00:00";
                break;
        }
    }

    private String mStartingTitle, mEndingTitle;

    @OnClick(R.id.image_updown)
    void exchangeRouteTapped()
    {
        // Text, ids and titles are swapped together, so every id keeps the name it came with.
        String startingPoint = editFrom.getText().toString();
        editFrom.setText(editDestination.getText().toString());
        editDestination.setText(startingPoint);

        String tempStartingId = mStartingPointId;
        mStartingPointId = mEndPointId;
        mEndPointId = tempStartingId;

        String tempStartingTitle = mStartingTitle;
        mStartingTitle = mEndingTitle;
        mEndingTitle = tempStartingTitle;
    }
    @OnClick(R.id.fab_current_location)
    void getLocation()
    {
        // This may only start a permission request; the camera then moves only if a location is
        // already known.
        getCurrentLocation();
        // Until onMapReady the map is null, so a tap before it has loaded moves nothing.
        if (mCurrentLocation != null && mMap != null)
        {
            LatLng currentLatLng = new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
            mMap.moveCamera(CameraUpdateFactory.newLatLng(currentLatLng));
            if (mMarker != null) mMarker.remove();
            mMarker = mMap.addMarker(new MarkerOptions().position(currentLatLng));
            mMap.animateCamera(CameraUpdateFactory.zoomTo(15.0f));
        }
    }
    @OnClick(R.id.text_tooltip_quickscan)
    void scanBarCode()
    {
        // The scan screen opens with the "quick_Scan" flag set to true.
        startActivity(new Intent(getActivity(), BarCodeScanActivity.class).putExtra("quick_Scan", true));
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if(!isFromResult)
        {
            clearData();
        }
        isFromResult = false;

        // A cancelled Timer cannot be scheduled again, so every resume needs a new one.
        timer = new Timer();
        // Starts driver polling after 3 ms, then repeats every TIME_LIMIT (15 s). onPause cancels
        // the Timer and the location updates, and each resume starts them again.
        timer.schedule(new TimerGetLocation(), 3, TIME_LIMIT);
        // Updates are registered only when both location permissions are granted: GPS fixes at
        // least 1000 ms and 5 m apart, delivered to onLocationChanged.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        {
            ((LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE)).requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 5, this);
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Stops the driver poll and the GPS listener while the screen is not visible; onResume
        // restarts both.
        timer.cancel();
        ((LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (mHandler != null)
            mHandler.removeCallbacks(runnable);
    }

    /**
     * Clears the selected route.
     */
    private void clearData()
    {
        // The titles are left as they are; the search check uses only the ids, so clearing those
        // is enough to block it.
        editDestination.setText("");
        editFrom.setText("");
        mStartingPointId = "";
        mEndPointId = "";
    }

    /**
     * Opens the location picker with the current route.
     */
    private void sendIntent()
    {
        Intent intent = new Intent(getActivity(), SelectLocationActivity.class);
        // These extras are the same keys onActivityResult reads back, so the picker starts from
        // the current route.
        intent.putExtra("startpoint", editFrom.getText().toString());
        intent.putExtra("endpoint", editDestination.getText().toString());
        intent.putExtra("startPointId", mStartingPointId);
        intent.putExtra("endPointID", mEndPointId);
        intent.putExtra("startingtitle", mStartingTitle);
        intent.putExtra("endingtitle", mEndingTitle);
        startActivityForResult(intent, 101);
    }

    private void getCurrentLocation()
    {
        // On Android 6 and later, a missing permission leads to a request with code 300, answered
        // in onRequestPermissionsResult. Older versions grant it at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            PermissionHelper permissionHelper = new PermissionHelper(getActivity());
            if (!permissionHelper.checkPermission(permissions)) requestPermissions(permissions, 300);
            else
            {
                // An existing fix is kept; initLocation runs only when no location is known yet.
                if (mCurrentLocation == null) initLocation();
            }
        }
        else
        {
            if (mCurrentLocation == null) initLocation();
        }
    }

    private void pointMarker()
    {
        // Called from onMapReady. It draws the user's marker only if a location arrived before the
        // map finished loading.
        if (mCurrentLocation != null)
        {
            LatLng currentLatLng = new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
            mMap.moveCamera(CameraUpdateFactory.newLatLng(currentLatLng));
            if (mMarker != null) mMarker.remove();
            mMarker = mMap.addMarker(new MarkerOptions().position(currentLatLng));
            mMap.animateCamera(CameraUpdateFactory.zoomTo(15.0f));
        }
    }

    private void initDateTime()
    {
        // The current date string holds two parts separated by "and": the first is shown and the
        // second is kept as the value for the search. Without the separator, the date keeps its
        // layout text and mPickedDate stays empty.
        String[] dateTime = DateFormatter.getCurrentDate().split("and");
        if (dateTime.length > 1)
        {
            textDate.setText(dateTime[0]);
            mPickedDate = dateTime[1];
        }
        textTime.setText(DateFormatter.get12HourFormatTime(DateFormatter.getCurrentTime()));
        // The picked time starts as the current time. The search request uses the interval bounds,
        // not this value.
        mPickedTime = DateFormatter.getCurrentTime();
    }

    private boolean isValid(SearchShuttleRequest searchShuttleRequest)
    {
        // Checks run in this order and stop at the first failure, so only one snackbar shows.
        // Without an activity the method returns false and shows nothing.
        if (getActivity() == null) return false;
        if (TextUtils.isEmpty(mStartingPointId))
        {
            SnackBarFactory.createSnackBar(getActivity(), constraintRoot, errorEmptyStartingLocation);
            return false;
        } else if (TextUtils.isEmpty(mEndPointId))
        {
            SnackBarFactory.createSnackBar(getActivity(), constraintRoot, errorEmptyEndLocation);
            return false;
        } else if (mStartingPointId.equals(mEndPointId))
        {
            SnackBarFactory.createSnackBar(getActivity(), constraintRoot, errorSourceDestinationSame);
            return false;
        } else if (TextUtils.isEmpty(mPickedDate))
        {
            SnackBarFactory.createSnackBar(getActivity(), constraintRoot, errorEmptyDate);
            return false;
        } else if (TextUtils.isEmpty(mStartTime))
        {
            SnackBarFactory.createSnackBar(getActivity(), constraintRoot, errorEmptyTime);
            return false;
        } else
        {
            return true;
        }
    }

    private void initializeMap()
    {
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        // The map loads asynchronously, and mMap stays null until onMapReady runs.
        mapFragment.getMapAsync(this);
    }

    private ArrayList<MarkerOptions> mMarkerOptionList = new ArrayList<>();

    /**
     * Coarse comes first, so grantResults[0] in onRequestPermissionsResult is the coarse result.
     */
    private String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    private void initLocationPermission()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            PermissionHelper permissionHelper = new PermissionHelper(getActivity());
            if (!permissionHelper.checkPermission(permissions)) requestPermissions(permissions, 300);
            else
            {
                initLocation();
            }
        }
        else
        {
            initLocation();
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            case 300:
                // Only the first result is read; initLocation checks both permissions again before
                // it registers.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    initLocation();
                }
                break;
        }
    }

    private ArrayList<MarkerOptions> mMarkerOption = new ArrayList<>();


    public Location initLocation()
    {

        try
        {
            LocationManager mLocationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            boolean isGPSEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);// getting GPS status
            boolean isNetworkEnabled = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);// getting network status
            // With GPS off, a settings dialog is shown and the method returns whatever location is
            // already stored, which may be null.
            if (!isGPSEnabled)
            {
                Utils.showSettingsAlert(getActivity());// GPS provider is disabled
            }
            else
            {
                if (isGPSEnabled)
                {
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                    {
                        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 5, this);
                        if (mLocationManager != null)
                        {
                            // The last known fix can be null, and then mCurrentLocation becomes
                            // null until the first update arrives.
                            mCurrentLocation = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        }
                    }
                }
                else if (isNetworkEnabled)
                {
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                    {
                        mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 5, this);
                        if (mLocationManager != null && mCurrentLocation == null)
                        {
                            mCurrentLocation = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
        }
        return mCurrentLocation;
    }
    /**
     * Status and provider changes are ignored; only new fixes matter to this screen.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras)
    {

    }

    @Override
    public void onProviderEnabled(String provider)
    {

    }

    @Override
    public void onProviderDisabled(String provider)
    {

    }
}

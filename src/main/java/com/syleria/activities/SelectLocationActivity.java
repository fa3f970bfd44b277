/*
 * Lets the user fill a starting point and a destination, either from saved favourite places or
 * from a paged, searchable list of stops, and returns both to the caller through a result intent.
 * It can also open the Google Place Picker, show the picked address in a confirmation dialog and
 * send it to the server as a new location request. The field last touched or typed into is held in
 * currentActiveEdittext, and that value decides which field a tapped list item fills. Stops pages
 * build up in mAllStopsList, and mSearchText keeps the current filter so that scroll paging loads
 * matching pages. onCreate must bind views before reading intent data and setting listeners,
 * because both steps use the bound views.
 */
package com.syleria.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.syleria.R;
import com.syleria.adapters.AddPlacesAdapter;
import com.syleria.adapters.StopsAdapter;
import com.syleria.constants.AppConstant;
import com.syleria.customviews.SyleriaEdittext;
import com.syleria.http.DataManager;
import com.syleria.models.favouriteplaces.getplaces.PlacesDataItem;
import com.syleria.models.requestLocation.RequestLocationRequest;
import com.syleria.models.stops.StopsData;
import com.syleria.models.stops.StopsDataMain;
import com.syleria.utils.ConnectionDetector;
import com.syleria.utils.DialogHelper;
import com.syleria.utils.DividerItemDecoration;
import com.syleria.utils.PermissionHelper;
import com.syleria.utils.ProgressHelper;
import com.syleria.utils.Utils;
import com.syleria.view.SnackBarFactory;

import java.util.ArrayList;

/**
 * Serves as the callback target for both list adapters and as the click and touch listener for the
 * input fields and the clear and done controls.
 */
public class SelectLocationActivity extends AppCompatActivity implements AddPlacesAdapter.IRemoveCard,
        StopsAdapter.IStopsCallback, AppConstant, View.OnClickListener, View.OnTouchListener{

    private AddPlacesAdapter mAddPlacesAdapter;
    private StopsAdapter mStopsAdapter;
    /**
     * Stays null until the first favourite-places fetch succeeds, which is why onItemClicked
     * checks for null before indexing.
     */
    private ArrayList<PlacesDataItem> mPlacesList;
    /**
     * Holds only the most recent stops response. Element 0 carries the current and last page
     * numbers that nestedScroll uses to decide whether another page exists.
     */
    private ArrayList<StopsDataMain> mStopsMainList;
    @BindView(R.id.recycler_stops)
    RecyclerView recyclerStops;


    @BindView(R.id.constraint_root)
    RelativeLayout relativeRoot;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.recycler_favourite_places)
    RecyclerView recyclerFavouritePlaces;
    @BindView(R.id.edit_from)
    EditText editFrom;
    @BindView(R.id.edit_destination)
    EditText editDestination;
    @BindView(R.id.nested_scroll)
    NestedScrollView nestedScrollView;
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.float_change_place)
    FloatingActionButton floatChangePlace;
    @BindView(R.id.image_clear_1)
    ImageView imageClear1;
    @BindView(R.id.image_clear_2)
    ImageView imageClear2;
    @BindView(R.id.text_skip)
    TextView textSkip;
    @BindView(R.id.cardview_recycler)
    CardView cardPlaces;
    @BindView(R.id.text_title_forgot)
    TextView textTitleForgot;

    @BindString(R.string.enter_location)
    String enterLocation;
    @BindString(R.string.error_empty_address)
    String errorEmptyAddress;
    @BindString(R.string.error_address_not_found)
    String errorAddressNotFound;
    @BindString(R.string.sure_want_to_delete)
    String sureWantToDelete;

    /**
     * View id of the field that was last touched or edited. It starts at 0, which matches neither
     * field, so list taps then take the fallback branches that fill the from field first.
     */
    private int currentActiveEdittext;
    /**
     * True only while the stops recycler holds at least one item. It gates refreshStopsOnTouch,
     * because mStopsAdapter is created only after a non-empty load.
     */
    private boolean isLoaded = false;

    /**
     * isClicked stops repeated taps on the request button from launching the picker twice. It is
     * reset in onResume, when permissions are requested and when the picker fails to start.
     */
    private boolean isClicked = false,isSelected = false;
    /**
     * Last filter applied to the stops list. nestedScroll reuses it so that later pages match the
     * search the user typed.
     */
    private String mSearchText = "";

    /**
     * Stops from every loaded page, in order. StopsAdapter positions index into this list, so it
     * is cleared only on search loads and appended to on scroll loads.
     */
    private ArrayList<StopsData> mAllStopsList = new ArrayList<>();

    /**
     * Ids and titles are paired with the text in the two fields. They are swapped together in
     * changePlaceTapped and returned together by backIntent.
     */
    private String mStartingPointId = "",mEndPointId="",mStartingTitle="",mEndingTitle="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_location);
        // Must run before getIntentData and initViews, since both call methods on the injected
        // views.
        ButterKnife.bind(this);
        getIntentData();
        initViews();
        getAllPlaces();
        // Loads the first page with isSearch false, so it appends to the still-empty list using
        // the empty search text.
        getAllStops(1,false,mSearchText);
        nestedScroll();
    }

    /**
     * StopsAdapter callback. position indexes mAllStopsList, and the field that receives the stop
     * follows the active field: from, destination, or from-if-empty when neither is active.
     */
    @Override
    public void onItemclicked(int position) {
        if (mAllStopsList.size() > 0) {
            Utils.hideSoftKeyboard(SelectLocationActivity.this);
            // isSelected is set here but not read in the code shown.
            isSelected = true;
            if (currentActiveEdittext == editFrom.getId())
                setStartingLocation(position);
            else if (currentActiveEdittext == editDestination.getId())
                setDestinationLocation(position);
            else {
                // With no active field, the stop fills the from field when that field is empty.
                // Otherwise it only fills the destination and does not return a result, unlike
                // setDestinationLocation.
                if (TextUtils.isEmpty(editFrom.getText().toString()))
                    setStartingLocation(position);
                else {
                    editDestination.setText(mAllStopsList.get(position).getAddress() != null ?
                            mAllStopsList.get(position).getAddress() : "");
                    mEndingTitle = mAllStopsList.get(position).getTitle();
                    mEndPointId = mAllStopsList.get(position).getId();
                }

            }
        }
    }

    @Override
    public void onItemRemoved(int position) {
        showDeleteConfirmation(position);
    }

    /**
     * AddPlacesAdapter callback for a favourite place. A place's type, not its title, becomes the
     * starting or ending title. Filling the destination returns a result only when the from field
     * also has text.
     */
    @Override
    public void onItemClicked(int position) {
        if (mPlacesList != null) {
            if (currentActiveEdittext == editFrom.getId()) {
                editFrom.setText(mPlacesList.get(position).getAddress() != null ?
                        mPlacesList.get(position).getAddress() : "");
                mStartingPointId = mPlacesList.get(position).getId();
                mStartingTitle = mPlacesList.get(position).getType();
                editDestination.requestFocus();
                currentActiveEdittext = editDestination.getId();
                getAllStops();
            }
            else if (currentActiveEdittext == editDestination.getId()) {
                editDestination.setText(mPlacesList.get(position).getAddress() != null ?
                        mPlacesList.get(position).getAddress() : "");
                mEndPointId = mPlacesList.get(position).getId();
                mEndingTitle = mPlacesList.get(position).getType();
                if (!TextUtils.isEmpty(editFrom.getText().toString()) && !TextUtils.isEmpty(editDestination.getText().toString()))
                    backIntent();
            }
            else {
                // With no active field, a place is taken only when the from field is empty. A tap
                // while from already has text does nothing.
                if (TextUtils.isEmpty(editFrom.getText().toString())) {
                    editFrom.setText(mPlacesList.get(position).getAddress() != null ?
                            mPlacesList.get(position).getAddress() : "");
                    mStartingPointId = mPlacesList.get(position).getId();
                    mStartingTitle = mPlacesList.get(position).getType();
                    editDestination.requestFocus();
                    currentActiveEdittext = editDestination.getId();
                    // Reloads the unfiltered first page 700 ms later, the same delay the text
                    // watcher uses, and clears mSearchText so that scroll paging stays unfiltered.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mSearchText = "";
                            getAllStops(1, true, mSearchText);
                        }
                    },700);


                }
            }
        }
    }

    /**
     * Runs again when the place picker closes, so it releases the request button and hides the
     * progress shown in initPlacePicker even if the user cancelled.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isClicked = false;
        ProgressHelper.hideProgressBar();
    }

    /**
     * DONE returns whatever the fields hold now. Clearing a field goes through its text watcher,
     * which reloads the unfiltered first page of stops after 700 ms.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_skip:
                backIntent();
                break;
            case R.id.image_clear_1:
                editFrom.getText().clear();
                break;
            case R.id.image_clear_2:
                editDestination.getText().clear();
                break;
        }
    }

    /**
     * Records the touched field on ACTION_DOWN and returns false, so the EditText still handles
     * the touch itself for focus and the cursor. Touching an empty field reloads the unfiltered
     * stops list.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN){
            currentActiveEdittext = view.getId();
            switch (view.getId()) {
                case R.id.edit_from:
                    if (editFrom.getText().length() == 0) {
                        refreshStopsOnTouch();
                    }
                    break;
                case R.id.edit_destination:
                    if (editDestination.getText().length() == 0) {
                        refreshStopsOnTouch();
                    }
                    break;
            }
        }
        return false;
    }

    @OnClick(R.id.button_request)
    public void requestLocationTapped() {
        // While isClicked is true, taps are ignored until onResume or a failure path resets it.
        if (!isClicked)
            fetchPermission();
    }


    @OnClick(R.id.image_back)
    public void onBackTapped() {
        finish();
    }

    /**
     * Text, id and title are swapped together so that each id stays with its address. The setText
     * calls also fire both text watchers, which may schedule searches.
     */
    @OnClick(R.id.float_change_place)
    public void changePlaceTapped() {
        String temp = editFrom.getText().toString();
        editFrom.setText(editDestination.getText().toString());
        editDestination.setText(temp);

        temp = mStartingPointId;
        mStartingPointId = mEndPointId;
        mEndPointId = temp;

        String tempTitle = mStartingTitle;
        mStartingTitle = mEndingTitle;
        mEndingTitle = tempTitle;
    }

    /**
     * Ids are blanked for empty fields so that an id is never returned without its text, while
     * titles are sent unchanged. The extra keys, including the capital "endPointID", match those
     * read in getIntentData.
     */
    void backIntent() {
        Intent intent = new Intent();
        if (TextUtils.isEmpty(editFrom.getText().toString()))
            mStartingPointId = "";
        if (TextUtils.isEmpty(editDestination.getText().toString()))
            mEndPointId = "";
        intent.putExtra("startpoint", editFrom.getText().toString());
        intent.putExtra("startPointId", mStartingPointId);
        intent.putExtra("endpoint", editDestination.getText().toString());
        intent.putExtra("endPointID", mEndPointId);
        intent.putExtra("startingtitle", mStartingTitle);
        intent.putExtra("endingtitle", mEndingTitle);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * ----------------------------------------------------------PlacePicker Start--------------------------------------------------------
     */

    private String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Sets isClicked first to block re-entry. On Android M and above with a permission missing, it
     * resets the flag and requests both location permissions with code 300, and the picker is not
     * opened in that call.
     */
    private void fetchPermission() {
        isClicked = true;
        // Checking Permissions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!new PermissionHelper(SelectLocationActivity.this)
                    .checkPermission(permissions)) {
                isClicked = false;
                requestPermissions(permissions, 300);
            } else {
                initPlacePicker();
            }
        } else {
            initPlacePicker();
        }
    }

    /**
     * Without a network it shows a snackbar and releases the button. Otherwise it shows progress
     * and starts the picker with request code 999, which onActivityResult matches. Both Play
     * Services failures undo the flag and progress and show the same error.
     */
    private void initPlacePicker() {
        if (!ConnectionDetector.isNetworkConnected(SelectLocationActivity.this)) {
            ConnectionDetector.createSnackBar(SelectLocationActivity.this, relativeRoot);
            isClicked = false;
            return;
        }
        ProgressHelper.showProgressBar(this, progressBar);
        PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
        try {
            startActivityForResult(builder.build(SelectLocationActivity.this), 999);
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
            isClicked = false;
            ProgressHelper.hideProgressBar();
            SnackBarFactory.createSnackBar(this, relativeRoot, getString(R.string.error_play_services));
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
            isClicked = false;
            ProgressHelper.hideProgressBar();
            SnackBarFactory.createSnackBar(this, relativeRoot, getString(R.string.error_play_services));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for code 999 opens the confirmation dialog. Other results do nothing
        // here, and onResume has already hidden the progress.
        if (requestCode == 999) {
            if (resultCode == RESULT_OK) {
                confirmPlaceDialog(data);
            }
        }
    }

    void confirmPlaceDialog(Intent data) {
        Dialog dialog = DialogHelper.showPopupDialog(this, R.layout.dialog_confirm_place);

        Place place = PlacePicker.getPlace(data, this);
        String address = place.getAddress() == null ? "" : place.getAddress().toString();
        int commaCounter = 0;
        String addressLine2 = "";
        String addressLine1 = "";
        // Split the address after its third comma into two lines
        for (int i = 0; i < address.length(); i++) {
            if (address.charAt(i) == ',') {
                commaCounter++;
                if (commaCounter == 3) {
                    addressLine2 = address.substring(i + 1, address.length());
                    addressLine1 = address.substring(0, i);
                    break;
                }
            } else {
                if (i == address.length() - 1) {
                    addressLine1 = address;
                }
            }
        }

        SyleriaEdittext editAddress1 = dialog.findViewById(R.id.edit_address_line_1);
        SyleriaEdittext editAddress2 = dialog.findViewById(R.id.edit_address_line_2);
        RadioGroup radioGroup = dialog.findViewById(R.id.radio_group_work);
        LinearLayout linearRoot = dialog.findViewById(R.id.linear_root);


        // Hides the radio group that the shared dialog layout contains, since this request has no
        // place type.
        radioGroup.setVisibility(View.GONE);

        editAddress1.setText(addressLine1);
        editAddress2.setText(addressLine2);

        dialog.findViewById(R.id.button_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RequestLocationRequest requestLocationRequest = new RequestLocationRequest();
                requestLocationRequest.setAddress(address);
                requestLocationRequest.setLatitude(place.getLatLng().latitude);
                requestLocationRequest.setLongitude(place.getLatLng().longitude);

                // The dialog stays open when validation fails, so the user sees the snackbar or
                // toast and can cancel.
                if (validateSelectedPlace(requestLocationRequest, linearRoot)) {
                    requestNewLocation(requestLocationRequest);
                    dialog.dismiss();
                }
            }
        });

        dialog.findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Checks the address first and the latitude second. A latitude of exactly 0 counts as not
     * found. The empty-address snackbar is anchored to the dialog's layout so that it shows inside
     * the dialog.
     */
    private boolean validateSelectedPlace(RequestLocationRequest requestLocationRequest, View linearLayout) {
        if (requestLocationRequest.getAddress().isEmpty()) {
            SnackBarFactory.createSnackBar(SelectLocationActivity.this, linearLayout, errorEmptyAddress);
            return false;
        } else if (requestLocationRequest.getLatitude() == 0) {
            Toast.makeText(SelectLocationActivity.this, errorAddressNotFound, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * ----------------------------------------------------------PlacePicker End--------------------------------------------------------
     */

    void nestedScroll() {
        // Pages when the last child's bottom equals the viewport height plus the scroll offset,
        // meaning the view is scrolled fully to the end. For example, with currentPage 2 and
        // lastPage 5 it requests page 3 and appends it, using mSearchText.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // on scroll change we are checking when users scroll as bottom.
                if (nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1).getBottom() - (nestedScrollView.getHeight()
                        + nestedScrollView.getScrollY()) == 0) {
                    // Nothing has loaded yet, so there are no page numbers to compare.
                    if (mStopsMainList == null || mStopsMainList.size() == 0)
                        return;
                    if (mStopsMainList.get(0).getCurrentPage() < mStopsMainList.get(0).getLastPage()) {
                        ProgressHelper.showProgressBar(SelectLocationActivity.this,progressBar);
                        getAllStops(mStopsMainList.get(0).getCurrentPage() + 1,false, mSearchText);
                    }
                }
            }
        });
    }

    /**
     * ----------------------------------------------------------------Stops Code Start-----------------------------------------------------
     */

    private void initViews() {
        textTitleForgot.setText(enterLocation);
        // The shared header's skip control is relabelled and used as the DONE action, which
        // returns the current selection.
        textSkip.setText("DONE");
        textSkip.setVisibility(View.VISIBLE);
        textSkip.setOnClickListener(this);
        imageClear1.setOnClickListener(this);
        imageClear2.setOnClickListener(this);
        // Touch listeners set the active field and refresh empty fields. The text watchers below
        // do the debounced searching.
        editFrom.setOnTouchListener(this);
        editDestination.setOnTouchListener(this);
        editFrom.addTextChangedListener(new OtpTextWatcher(editFrom));
        editDestination.addTextChangedListener(new OtpTextWatcher(editDestination));
    }

    /**
     * Debounces searches for a single field. Each instance has its own main-looper handler, so a
     * keystroke cancels only that field's pending search.
     */
    public class OtpTextWatcher implements TextWatcher {

        private View view;
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable workRunnable;

        public OtpTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Also fires for programmatic setText calls, which is why callers that fill a field
            // set currentActiveEdittext again afterwards.
            currentActiveEdittext = view.getId();
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            currentActiveEdittext = view.getId();
        }

        @Override
        public void afterTextChanged(final Editable editable) {

            // Drops the search scheduled by the previous keystroke so that only the last edit
            // within 700 ms reaches the server.
            handler.removeCallbacks(workRunnable);
            workRunnable = new Runnable() {
                @Override
                public void run() {
                    String searchText = editable.toString();
                    // Searches only when the text is 2 to 10 characters long, or reloads the
                    // unfiltered first page when the field is empty. A single character or more
                    // than 10 characters triggers no request and leaves the current list, and the
                    // search text its next pages load with.
                    if (searchText.length() > 1 && searchText.length() <= 10)
                        getAllStops(1, true, mSearchText = searchText);
                    else if (searchText.length() == 0)
                        getAllStops(1, true, mSearchText = searchText);
                }
            };

            handler.postDelayed(workRunnable, 700 /*delay*/);

        }
    }


    /**
     * Missing id or title extras leave those fields null. Addresses are written only when
     * non-empty, and each setText fires the field's watcher, which may schedule a search.
     */
    private void getIntentData() {
        if (getIntent().getExtras() != null) {
            String startPoint = getIntent().getExtras().getString("startpoint");
            String destinationPoint = getIntent().getExtras().getString("endpoint");
            mStartingPointId = getIntent().getExtras().getString("startPointId");
            mEndPointId = getIntent().getExtras().getString("endPointID");
            mStartingTitle = getIntent().getExtras().getString("startingtitle");
            mEndingTitle = getIntent().getExtras().getString("endingtitle");
            if (!TextUtils.isEmpty(startPoint))
                editFrom.setText(startPoint);
            if (!TextUtils.isEmpty(destinationPoint))
                editDestination.setText(destinationPoint);
        }
    }

    /**
     * Reuses the logout dialog layout with its title replaced. Confirming deletes the place at the
     * captured position by its id.
     */
    private void showDeleteConfirmation(final int position) {
        final Dialog dialogRemoveLocation = DialogHelper.showPopupDialog(SelectLocationActivity.this, R.layout.dialog_logout);
        ((TextView) dialogRemoveLocation.findViewById(R.id.text_title)).setText(sureWantToDelete);
        dialogRemoveLocation.findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogRemoveLocation.dismiss();
            }
        });
        dialogRemoveLocation.findViewById(R.id.button_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removePlace(mPlacesList.get(position).getId(), position);
                dialogRemoveLocation.dismiss();
            }
        });

        dialogRemoveLocation.show();
    }

    private void hideKeyboard() {
        // The window token comes from the currently focused view.
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = this.getCurrentFocus();
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * ----------------------------------------------------------------Web Services Start-------------------------------------------------
     */

    private void getAllPlaces() {
        if (!ConnectionDetector.isNetworkConnected(this)) {
            ConnectionDetector.createSnackBar(this, relativeRoot);
            return;
        }
        ProgressHelper.showProgressBar(this, progressBar);
        DataManager.getInstance().getFavouritePlaces(this, new DataManager.DataManagerListener() {
            @Override
            public void onSuccess(Object object) {
                // A null result leaves mPlacesList as it was, which is null on the first load, so
                // favourite taps are then ignored.
                if (object == null) return;
                mPlacesList = new ArrayList<>();
                mPlacesList.addAll((ArrayList<PlacesDataItem>) object);
                setAllPlaces(mPlacesList);
            }

            @Override
            public void onError(Object object) {
                Utils.showError(SelectLocationActivity.this, relativeRoot, object);
            }
        });
    }

    /**
     * On success it shows the server's message string in a notify dialog. Both outcomes hide the
     * progress shown before the call.
     */
    private void requestNewLocation(RequestLocationRequest requestLocationRequest) {
        if (!ConnectionDetector.isNetworkConnected(this)) {
            ConnectionDetector.createSnackBar(this, relativeRoot);
            return;
        }
        ProgressHelper.showProgressBar(this, progressBar);
        DataManager.getInstance().sendLocationRequest(this, requestLocationRequest, new DataManager.DataManagerListener() {
            @Override
            public void onSuccess(Object object) {
                ProgressHelper.hideProgressBar();
                if (object == null) return;
                String message = (String) object;
                DialogHelper.showNotifyDialog(SelectLocationActivity.this, message);
            }

            @Override
            public void onError(Object object) {
                ProgressHelper.hideProgressBar();
                Utils.showError(SelectLocationActivity.this, relativeRoot, object);
            }
        });
    }

    /**
     * Fills the from field, then makes the destination active and focused. That order overrides
     * the watcher's reassignment. It also clears the filter and reloads the unfiltered first page
     * after 700 ms.
     */
    private void setStartingLocation(int position) {
        if (mAllStopsList == null || mAllStopsList.size() == 0)
            return;
        editFrom.setText(mAllStopsList.get(position).getAddress() != null ?
                mAllStopsList.get(position).getAddress() : "");
        mStartingTitle = mAllStopsList.get(position).getTitle();
        mStartingPointId = mAllStopsList.get(position).getId();
        currentActiveEdittext = editDestination.getId();
        editDestination.requestFocus();
        mSearchText = "";
        getAllStops();
    }

    /**
     * Returns the result straight away only when the from field also has text. Otherwise the
     * selection waits for DONE or another tap.
     */
    private void setDestinationLocation(int position) {
        editDestination.setText(mAllStopsList.get(position).getAddress() != null ?
                mAllStopsList.get(position).getAddress() : "");
        mEndingTitle = mAllStopsList.get(position).getTitle();
        mEndPointId = mAllStopsList.get(position).getId();
        if (!TextUtils.isEmpty(editFrom.getText().toString()) && !TextUtils.isEmpty(editDestination.getText().toString()))
            backIntent();
    }

    /**
     * A delayed reload of the unfiltered first page that replaces the list. It passes an empty
     * search directly and does not touch mSearchText.
     */
    private void getAllStops() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getAllStops(1,true, "");
            }
        },700);

    }

    /**
     * Runs only after a non-empty load, so mStopsAdapter exists when it is notified.
     */
    private void refreshStopsOnTouch() {
        if (isLoaded) {
            getAllStops();
            mStopsAdapter.notifyDataSetChanged();
        }

    }

    /**
     * The no-network path hides the progress that nestedScroll shows. On success mStopsMainList
     * holds just this response. With isSearch true the stops list is replaced, otherwise the page
     * is appended. For example, page 1 of 20 gives 20 stops, and page 2 appends 20 more for 40.
     */
    private void getAllStops(int page,boolean isSearch,String searchText) {
        if (!ConnectionDetector.isNetworkConnected(this)) {
            ConnectionDetector.createSnackBar(this, relativeRoot);
            ProgressHelper.hideProgressBar();
            return;
        }
        DataManager.getInstance().getAllStops(this, page,searchText, new DataManager.DataManagerListener() {
            @Override
            public void onSuccess(Object object) {
                if (object == null) return;
                ProgressHelper.hideProgressBar();
                ArrayList<StopsDataMain> mainList = (ArrayList<StopsDataMain>) object;
                mStopsMainList = new ArrayList<>();
                mStopsMainList.addAll(mainList);
                if (isSearch)
                    mAllStopsList.clear();
                // Only the first element of the response carries stop data.
                mAllStopsList.addAll(mainList.get(0).getData());

                setAllStops(mAllStopsList);
            }

            @Override
            public void onError(Object object) {
                ProgressHelper.hideProgressBar();
                Utils.showError(SelectLocationActivity.this, relativeRoot, object);
            }
        });

    }

    /**
     * Builds a new adapter on each load; the divider decoration is added with the first one. An
     * empty list hides the recycler and blocks touch refreshes.
     */
    private void setAllStops(ArrayList<StopsData> mDefaultList) {
        if (mDefaultList.size() > 0) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            recyclerStops.setLayoutManager(linearLayoutManager);
            // The decoration is added only before the first adapter exists, so reloads do not
            // stack extra dividers.
            if (mStopsAdapter == null)
                recyclerStops.addItemDecoration(new DividerItemDecoration(this, R.drawable.divider_line));
            isLoaded = true;
            // Each new adapter wraps the same mAllStopsList object, so later clears and appends go
            // into this list.
            mStopsAdapter = new StopsAdapter(this, recyclerStops, mDefaultList, this);
            recyclerStops.setAdapter(mStopsAdapter);
        }
        recyclerStops.setVisibility(mDefaultList.size() > 0 ? View.VISIBLE : View.GONE);
        isLoaded = mDefaultList.size() > 0 ? true : false;
    }

    /**
     * The card is hidden when there are no places, but the adapter is still attached.
     */
    private void setAllPlaces(ArrayList<PlacesDataItem> mDefaultList) {
        cardPlaces.setVisibility(mDefaultList.size() > 0 ? View.VISIBLE : View.GONE);
        recyclerFavouritePlaces.setLayoutManager(new LinearLayoutManager(this));
        recyclerFavouritePlaces.addItemDecoration(new DividerItemDecoration(this, R.drawable.divider_line));
        mAddPlacesAdapter = new AddPlacesAdapter(this, mDefaultList, this);
        recyclerFavouritePlaces.setAdapter(mAddPlacesAdapter);
    }

    /**
     * The list position is captured when the dialog opens. On success the item at that position is
     * removed and the card is hidden once no places remain. A null result leaves the list
     * unchanged.
     */
    private void removePlace(String placeId, final int position) {
        if (!ConnectionDetector.isNetworkConnected(this)) {
            ConnectionDetector.createSnackBar(this, relativeRoot);
            return;
        }
        DataManager.getInstance().deleteFavouritePlace(this, placeId, new DataManager.DataManagerListener() {
            @Override
            public void onSuccess(Object object) {
                if (object == null) return;
                mPlacesList.remove(position);
                mAddPlacesAdapter.notifyDataSetChanged();
                if (mPlacesList.isEmpty())
                    cardPlaces.setVisibility(View.GONE);

            }

            @Override
            public void onError(Object object) {
                Utils.showError(SelectLocationActivity.this, relativeRoot, object);
            }
        });
    }

    /**
     * ----------------------------------------------------------------Web Services End-------------------------------------------------
     */
}

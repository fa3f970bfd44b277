/*
 * Lists the user's saved places and lets them add one chosen in a map place picker or delete one
 * after a confirmation dialog; each change goes to the server through DataManager. mPlacesData is
 * the list shown by the adapter: getAllPlaces replaces its contents and notifies the adapter, and
 * a successful add or delete is followed by a full reload. Adding runs in a fixed order: the
 * button starts the picker, onActivityResult receives the chosen place, a dialog splits its
 * address into two lines and collects a type from radio buttons, validation checks the request,
 * and only then is it sent. While three or more places exist, the add card is hidden.
 */
package com.syleria.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.syleria.constants.AppConstant;
import com.syleria.customviews.SyleriaEdittext;
import com.syleria.customviews.SyleriaTextView;
import com.syleria.http.DataManager;
import com.syleria.models.favouriteplaces.addplaces.AddFavouritePlaceRequest;
import com.syleria.models.favouriteplaces.getplaces.PlacesDataItem;
import com.syleria.utils.ConnectionDetector;
import com.syleria.utils.DialogHelper;
import com.syleria.utils.ProgressHelper;
import com.syleria.utils.Utils;
import com.syleria.view.SnackBarFactory;

import java.util.ArrayList;

public class MyAddressFragment extends Fragment implements AddPlacesAdapter.IRemoveCard, AppConstant {


    @BindView(R.id.recycler_add_places)
    RecyclerView recyclerAddPlaces;
    @BindView(R.id.cardview_add_more_places)
    CardView cardAddPlaces;
    @BindView(R.id.text_no_record_found)
    SyleriaTextView textNoRecordFound;
    @BindView(R.id.relative_root)
    FrameLayout relativeRoot;
    @BindView(R.id.text_add_places)
    TextView textAddPlaces;
    /**
     * Handed to the adapter when it is built. The fragment changes only the list's contents
     * (clear, addAll, remove) and then notifies the adapter.
     */
    private ArrayList<PlacesDataItem> mPlacesData = new ArrayList<>();
    private AddPlacesAdapter mAddPlacesAdapter;
    @BindString(R.string.sure_want_to_delete)
    String sureWantToDelete;
    @BindString(R.string.deleting)
    String deleting;
    @BindString(R.string.loading)
    String loading;
    @BindString(R.string.add_more_places)
    String addMorePlaces;
    @BindString(R.string.add_places)
    String addPlaces;
    @BindString(R.string.error_empty_address)
    String errorEmptyAddress;
    @BindString(R.string.error_empty_worktype)
    String errorEmptyWorkType;
    @BindString(R.string.error_address_not_found)
    String errorAddressNotFound;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_address, container, false);
        ButterKnife.bind(this, view);

        // The adapter is created here, before onViewCreated starts the first load, so the load's
        // success callback has an adapter to notify.
        if (isAdded())
            setRecyclerAddPlaces();
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Places are loaded only when a network is available; with no network nothing is fetched
        // and the network message is shown.
        if (ConnectionDetector.isNetworkConnected(getActivity())) {
            // Loading is skipped while the activity is finishing, so no progress indicator is
            // started on a closing screen.
            if (!getActivity().isFinishing()) {
                getAllPlaces(true);
            }
        } else {
            ConnectionDetector.createSnackBar(getActivity(), relativeRoot);
        }
    }

    /**
     * Tapping an item has no effect. The method exists only because IRemoveCard requires it.
     */
    @Override
    public void onItemClicked(int pos) {

    }

    /**
     * Function to remove the selected item
     *
     * @param pos
     */
    @Override
    public void onItemRemoved(int pos) {
        showDeleteConfirmation(pos);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 999 is the request code that initPlacePicker uses. A cancelled pick, or any result other
        // than RESULT_OK, is ignored.
        if (requestCode == 999 && resultCode == Activity.RESULT_OK)
            confirmPlaceDialog(data);
    }


    void confirmPlaceDialog(Intent data) {
        if (getActivity() == null) return;
        final Dialog dialog = DialogHelper.showPopupDialog(getActivity(), R.layout.dialog_confirm_place);
        final Place place = PlacePicker.getPlace(data, getActivity());
        final String address = place.getAddress().toString();
        String address1 = "", address2 = "";
        for (int commaCount = 0, i = 0; i < address.length(); i++) {
            if (address.charAt(i) == ',') {
                commaCount++;
                if (commaCount == 3) {
                    address2 = address.substring(i + 1, address.length());
                    address1 = address.substring(0, i);
                    break;
                }
            } else if (i == address.length() - 1) {
                address1 = address;
                break;
            }
        }

        SyleriaEdittext edittextAddressLine1 = dialog.findViewById(R.id.edit_address_line_1);
        SyleriaEdittext edittextAddressLine2 = dialog.findViewById(R.id.edit_address_line_2);
        RadioGroup radioGroup = dialog.findViewById(R.id.radio_group_work);
        // This dialog's own root is where the validation messages appear. The fragment's root,
        // used for the network message, is reached as MyAddressFragment.this.relativeRoot because
        // this local variable hides the field.
        final LinearLayout relativeRoot = dialog.findViewById(R.id.linear_root);
        edittextAddressLine1.setText(address1);
        edittextAddressLine2.setText(address2);
        dialog.findViewById(R.id.button_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked when OK is pressed. Without a network, the dialog stays
                // open so the user can try again.
                if (!ConnectionDetector.isNetworkConnected(getActivity())) {
                    ConnectionDetector.createSnackBar(getActivity(), MyAddressFragment.this.relativeRoot);
                    return;
                }
                AddFavouritePlaceRequest request = new AddFavouritePlaceRequest();
                request.setAddress(address);
                int radioID = radioGroup.getCheckedRadioButtonId();
                // A checked id of -1 means no radio button is selected, which gives an empty type
                // that validation rejects. Otherwise the checked button's label, lowercased,
                // becomes the type.
                final String workType = radioID == -1 ? "" : ((RadioButton) dialog.findViewById(radioID)).getText().toString();
                request.setType(workType.toLowerCase());
                request.setLatitude(place.getLatLng().latitude);
                request.setLongitude(place.getLatLng().longitude);
                // The dialog closes only when validation passes, so the user can change the
                // selection and press OK again.
                if (validateSelectedPlace(request, relativeRoot)) {
                    addPlaces(request);
                    dialog.dismiss();
                }
            }
        });
        dialog.findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Checks the address, then the type, then the latitude, and reports only the first failure. An
     * empty address or type is shown as a snackbar on the given root, and a latitude of exactly 0
     * is shown as a toast. Returns false when the fragment has no activity.
     */
    private boolean validateSelectedPlace(AddFavouritePlaceRequest request, View relativeRoot) {
        if (getActivity() == null) return false;
        if (request.getAddress().isEmpty()) {
            SnackBarFactory.createSnackBar(getActivity(), relativeRoot, errorEmptyAddress);
            return false;
        } else if (request.getType().isEmpty()) {
            SnackBarFactory.createSnackBar(getActivity(), relativeRoot, errorEmptyWorkType);
            return false;
        } else if (request.getLatitude() == 0) {
            Toast.makeText(getActivity(), errorAddressNotFound, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


    @OnClick(R.id.button_add_places)
    public void addPlacesTapped() {
        initPlacePicker();
    }

    private void showDeleteConfirmation(final int position) {
        // Reuses the logout dialog layout. Only its title text is replaced with the delete
        // question.
        final Dialog dialogDelete = DialogHelper.showPopupDialog(getActivity(), R.layout.dialog_logout);
        TextView textTitle = dialogDelete.findViewById(R.id.text_title);
        textTitle.setText(sureWantToDelete);
        dialogDelete.findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDelete.dismiss();
            }
        });
        dialogDelete.findViewById(R.id.button_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ConnectionDetector.isNetworkConnected(getActivity())) {
                    if (!getActivity().isFinishing()) {
                        // position indexes mPlacesData as it was when the dialog opened, so the
                        // list must not have shrunk since then. The dialog closes once the request
                        // is sent. Without a network it stays open and the snackbar appears on the
                        // fragment root.
                        removePlace(mPlacesData.get(position).getId(), position);
                        dialogDelete.dismiss();
                    }
                } else {
                    ConnectionDetector.createSnackBar(getActivity(), relativeRoot);
                }
            }
        });
        dialogDelete.show();
    }

    private void setRecyclerAddPlaces() {
        recyclerAddPlaces.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAddPlacesAdapter = new AddPlacesAdapter(getActivity(), mPlacesData, this);
        recyclerAddPlaces.setAdapter(mAddPlacesAdapter);
    }

    private void getAllPlaces(boolean showProgress) {
        // After an add or delete, showProgress is false: that request's own progress indicator has
        // already stopped, and the refresh runs without starting a new one.
        if (showProgress)
            ProgressHelper.start(getActivity(), loading);
        DataManager.getInstance().getFavouritePlaces(getActivity(), new DataManager.DataManagerListener() {
            @Override
            public void onSuccess(Object object) {
                ProgressHelper.stop();
                // A null result ends here and leaves the list and the screen unchanged, although
                // the progress indicator has already stopped.
                if (object == null) return;
                mPlacesData.clear();
                // The result is cast to a list of PlacesDataItem. Any other type would throw
                // ClassCastException at this point.
                mPlacesData.addAll((ArrayList<PlacesDataItem>) object);
                // The card and label are updated only while the fragment has an activity. The
                // adapter is notified in either case.
                if (getActivity() != null) {
                    // With three or more places the add card is hidden, and with fewer it is
                    // shown. The label reads addMorePlaces when at least one place exists and
                    // addPlaces when there are none.
                    if (mPlacesData.size() >= 3)
                        cardAddPlaces.setVisibility(View.GONE);
                    else cardAddPlaces.setVisibility(View.VISIBLE);
                    textAddPlaces.setText(mPlacesData.size() > 0 ? addMorePlaces : addPlaces);
                }
                setAllPlaces(mPlacesData);
            }

            @Override
            public void onError(Object errorObject) {
                ProgressHelper.stop();
                // Errors are shown on the fragment root, and the list keeps its earlier contents.
                Utils.showError(getActivity(), relativeRoot, errorObject);
            }
        });
    }

    private void addPlaces(AddFavouritePlaceRequest requestObject) {
        ProgressHelper.start(getActivity(), loading);
        DataManager.getInstance().addFavouritePlace(getActivity(), requestObject, new DataManager.DataManagerListener() {
            @Override
            public void onSuccess(Object object) {
                ProgressHelper.stop();
                if (object == null) return;
                // The add response is not read beyond the null check. Any non-null result starts a
                // full reload without a second progress indicator.
                getAllPlaces(false);
            }

            @Override
            public void onError(Object errorObject) {
                ProgressHelper.stop();
                Utils.showError(getActivity(), relativeRoot, errorObject);
            }
        });
    }

    /**
     * Function to remove places
     *
     * @param placeId
     */
    private void removePlace(String placeId, final int position) {
        ProgressHelper.start(getActivity(), deleting);
        DataManager.getInstance().deleteFavouritePlace(getActivity(), placeId, new DataManager.DataManagerListener() {
            @Override
            public void onSuccess(Object object) {
                ProgressHelper.stop();
                if (object == null) return;
                // The item is removed locally, and then the reload clears and refills the whole
                // list from the server.
                mPlacesData.remove(position);
                getAllPlaces(false);
            }

            @Override
            public void onError(Object errorObject) {
                ProgressHelper.stop();
                Utils.showError(getActivity(), relativeRoot, errorObject);
            }
        });
    }

    /**
     * Function to set/refresh the sets Array List
     *
     * @param arrayList
     */
    private void setAllPlaces(ArrayList<PlacesDataItem> arrayList) {
        // The argument is not used. The method only tells the adapter that its data changed.
        mAddPlacesAdapter.notifyDataSetChanged();
    }

    private void initPlacePicker() {
        final PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
        try {
            // Request code 999 routes the result back to onActivityResult. If Play services is
            // missing or needs repair, the exception is only printed and no picker opens.
            startActivityForResult(builder.build(getActivity()), 999);
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }
    }
}

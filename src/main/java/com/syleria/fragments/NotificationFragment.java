/*
 * Shows the user's notifications in a list and lets them delete one item with a long press or all
 * items with the toolbar's clear-all text. onCreateView binds views, takes over parts of the host
 * activity's toolbar, then loads the list from DataManager with a progress bar. Each delete first
 * asks for confirmation. After a single delete the list is reloaded without the progress bar,
 * while after delete-all the empty state is shown locally. mNotificationList keeps the last loaded
 * list and decides whether clear-all does anything. Every request checks connectivity first and
 * shows a snackbar instead when offline.
 */
package com.syleria.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.syleria.R;
import com.syleria.adapters.NotificationAdapter;
import com.syleria.http.DataManager;
import com.syleria.models.notifications.NotificationData;
import com.syleria.utils.ConnectionDetector;
import com.syleria.utils.DialogHelper;
import com.syleria.utils.ProgressHelper;
import com.syleria.utils.Utils;

import java.util.ArrayList;

/**
 * NotificationAdapter calls back into this fragment through INotifyItemClicked for taps and long
 * presses.
 */
public class NotificationFragment extends Fragment implements NotificationAdapter.INotifyItemClicked {

    // region: Widgets
    @BindView(R.id.recycler_view)
    RecyclerView recyclerNotification;
    @BindView(R.id.constraint_root)
    ConstraintLayout constraintRoot;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.text_no_record_found)
    TextView textNoRecordFound;
    // endregion: Widgets

    // region: Strings
    @BindString(R.string.sure_want_to_delete_all)
    String confirmDeleteAll;
    @BindString(R.string.confirm)
    String confirm;
    @BindString(R.string.notification)
    String notification;
    // endregion: Strings

    // region: Objects
    private ArrayList<NotificationData> mNotificationList;
    /**
     * A view in the host activity (id text_skip), not in this fragment's layout. It stays null if
     * initToolbar returned early, hence the null checks wherever it is used.
     */
    TextView textClearAll;

    // endregion: Objects

    // region: Overridden Methods

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        // Binding must come first because initToolbar reads the notification string and
        // getAllNotifications uses constraintRoot and progressBar.
        ButterKnife.bind(this, view);
        initToolbar();
        getAllNotifications(true);
        return view;
    }

    /**
     * Taps on items have no effect; only a long press leads to an action.
     */
    @Override
    public void onItemclicked() {

    }

    @Override
    public void onItemLongPressed(String id) {
        // The false flag selects the single-delete branch, so the adapter's id reaches
        // deleteSpecificNotifications after confirmation.
        showDeleteConfirmation(id, false);
    }

    // endregion: Overridden Methods

    // region: Private Methods

    private void initToolbar() {
        // With no host activity there is no toolbar to set up, and textClearAll is left null.
        if (getActivity() == null) {
            return;
        }
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        TextView toolbarText = getActivity().findViewById(R.id.text_toolbar);
        ImageView imageNotification = getActivity().findViewById(R.id.image_notification_icon);
        textClearAll = getActivity().findViewById(R.id.text_skip);
        textClearAll.setVisibility(View.VISIBLE);

        textClearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no list loaded yet or an empty list there is nothing to clear, so no dialog
                // opens. The empty id is passed because delete-all ignores it.
                if (mNotificationList != null && mNotificationList.size() > 0) {
                    showDeleteConfirmation("", true);
                }
            }
        });

        toolbarText.setText(notification);
        imageNotification.setVisibility(View.GONE);
        toolbar.setBackgroundColor(Color.WHITE);
    }

    /**
     * Show Delete Confirmation
     */
    void showDeleteConfirmation(final String id, final boolean isDeleteAll) {
        // Reuses the dialog_logout layout; only its title and OK label are changed here.
        final Dialog dialogDelete = DialogHelper.showPopupDialog(getActivity(), R.layout.dialog_logout);
        Button button_ok = dialogDelete.findViewById(R.id.button_ok);
        TextView textView_confirm = dialogDelete.findViewById(R.id.text_title);
        // Example: isDeleteAll true shows confirmDeleteAll; false shows sure_want_to_delete, read
        // from resources at this point.
        textView_confirm.setText(isDeleteAll ? confirmDeleteAll : getString(R.string.sure_want_to_delete));

        button_ok.setText(confirm);

        dialogDelete.findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDelete.dismiss();
            }
        });

        dialogDelete.findViewById(R.id.button_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDelete.dismiss();
                // The branch is chosen by the isDeleteAll and id captured when the dialog was
                // built, not by any state at tap time.
                if (isDeleteAll) {
                    deleteAllNotifications();
                } else {
                    deleteSpecificNotifications(id);
                }
            }
        });
        dialogDelete.show();
    }

    /**
     * Get all Notifications from Server
     */
    private void getAllNotifications(boolean showProgress) {
        if (!ConnectionDetector.isNetworkConnected(getActivity())) {
            ConnectionDetector.createSnackBar(getActivity(), constraintRoot);
            return;
        }
        // false is passed only for the silent reload after a single delete, whose own progress bar
        // is already hidden.
        if (showProgress)
            ProgressHelper.showProgressBar(getActivity(), progressBar);

        DataManager.getInstance().getNotifications(getActivity(), new DataManager.DataManagerListener() {
            @Override
            public void onSuccess(Object object) {
                // The progress bar is hidden before the null check so a null result cannot leave
                // it spinning. A null result keeps the previous list and views.
                ProgressHelper.hideProgressBar();
                if (object == null) {
                    return;
                }
                // The cast assumes this call's success payload is an ArrayList of
                // NotificationData; any other type throws ClassCastException here.
                mNotificationList = (ArrayList<NotificationData>) object;
                setRecyclerNotificationList(mNotificationList);
            }

            @Override
            public void onError(Object object) {
                ProgressHelper.hideProgressBar();
                Utils.showError(getActivity(), constraintRoot, object);
            }
        });
    }

    /**
     * Delete all notifications
     */
    private void deleteAllNotifications() {
        if (!ConnectionDetector.isNetworkConnected(getActivity())) {
            ConnectionDetector.createSnackBar(getActivity(), constraintRoot);
            return;
        }
        ProgressHelper.showProgressBar(getActivity(), progressBar);

        DataManager.getInstance().deleteAllNotifications(getActivity(), new DataManager.DataManagerListener() {
            @Override
            public void onSuccess(Object object) {
                ProgressHelper.hideProgressBar();
                if (object == null) {
                    return;
                }

                // After a successful delete-all, the empty state is shown without fetching the
                // list again, the cached list is emptied and the clear-all text hidden.
                mNotificationList = new ArrayList<>();
                if (textClearAll != null)
                    textClearAll.setVisibility(View.GONE);
                textNoRecordFound.setVisibility(View.VISIBLE);
                recyclerNotification.setVisibility(View.GONE);
            }

            @Override
            public void onError(Object object) {
                ProgressHelper.hideProgressBar();
                Utils.showError(getActivity(), constraintRoot, object);
            }
        });
    }

    /**
     * Delete Specific Notifications
     */
    private void deleteSpecificNotifications(String id) {
        if (!ConnectionDetector.isNetworkConnected(getActivity())) {
            ConnectionDetector.createSnackBar(getActivity(), constraintRoot);
            return;
        }
        ProgressHelper.showProgressBar(getActivity(), progressBar);

        DataManager.getInstance().deleteSpecificNotification(getActivity(), id, new DataManager.DataManagerListener() {
            @Override
            public void onSuccess(Object object) {
                ProgressHelper.hideProgressBar();
                if (object == null) {
                    return;
                }
                // Instead of editing the cached list, the server list is fetched again.
                // setRecyclerNotificationList then picks the empty or non-empty layout, for
                // example showing the empty text once the last item is gone.
                getAllNotifications(false);
            }

            @Override
            public void onError(Object object) {
                ProgressHelper.hideProgressBar();
                Utils.showError(getActivity(), constraintRoot, object);
            }
        });
    }

    /**
     * Set Recycler Notification List
     */
    void setRecyclerNotificationList(ArrayList<NotificationData> list) {
        // A new adapter is built on each non-empty load. An empty list leaves the old adapter in
        // place but hides the recycler.
        if (list.size() > 0) {
            recyclerNotification.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerNotification.setAdapter(new NotificationAdapter(getActivity(), list, this));
        }
        // Example: size 0 hides clear-all and the recycler and shows the no-record text; size 3
        // does the reverse.
        if (textClearAll != null)
            textClearAll.setVisibility((list.size() > 0) ? View.VISIBLE : View.GONE);
        textNoRecordFound.setVisibility((list.size() > 0) ? View.GONE : View.VISIBLE);
        recyclerNotification.setVisibility((list.size() > 0) ? View.VISIBLE : View.GONE);
    }

    // endregion: Private Methods

}

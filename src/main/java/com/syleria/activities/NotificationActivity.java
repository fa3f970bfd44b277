/*
 * Shows the user's notifications and lets them delete one (by long-pressing an item) or all of
 * them (through the toolbar action), each only after a confirmation dialog. On every resume,
 * getAllNotifications loads the list through DataManager, and setRecyclerNotificationList switches
 * between the list and the empty-state text. A single delete reloads the whole list afterwards,
 * while clearing all switches straight to the empty state. mNotificationList is the shared state:
 * it stays null until the first successful load, and the clear-all action checks it before opening
 * its dialog. Each network method checks connectivity first and shows only a snackbar when
 * offline.
 */
package com.syleria.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syleria.R;
import com.syleria.adapters.NotificationAdapter;
import com.syleria.http.DataManager;
import com.syleria.models.notifications.NotificationData;
import com.syleria.utils.ConnectionDetector;
import com.syleria.utils.DialogHelper;
import com.syleria.utils.ProgressHelper;
import com.syleria.utils.Utils;

import java.util.ArrayList;

public class NotificationActivity extends AppCompatActivity implements NotificationAdapter.INotifyItemClicked {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerNotification;

    /**
     * Replaced as a whole on each successful load or clear-all, never edited item by item; the
     * clear-all click handler reads it.
     */
    private ArrayList<NotificationData> mNotificationList;

    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.text_title_forgot)
    TextView textToolbarTitle;
    @BindView(R.id.text_skip)
    TextView textClearNotifications;
    @BindView(R.id.constraint_root)
    ConstraintLayout constraintRoot;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.text_no_record_found)
    TextView textNoRecordFound;

    @BindString(R.string.notification)
    String notification;
    @BindString(R.string.clear_all)
    String clearAll;
    @BindString(R.string.sure_want_to_delete)
    String sureWantToDelete;
    @BindString(R.string.confirm)
    String confirm;
    @BindString(R.string.sure_want_to_delete_all)
    String sureWantToClearAll;

    /**
     * setContentView must come before binding, because binding looks views up in the content;
     * initToolbar must come after, because it uses the bound views and strings.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ButterKnife.bind(this);
        initToolbar();
    }

    /**
     * Reloading here, with the spinner, refreshes the list each time the activity comes back to
     * the foreground, not only when it is first created.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getAllNotifications(true);
    }

    @Override
    public void onItemclicked() {

    }

    /**
     * The adapter passes the id of the pressed item, and that id is what gets sent to the server
     * delete.
     */
    @Override
    public void onItemLongPressed(String id) {
        showDeleteConfirmation(id);
    }

    @OnClick(R.id.image_back)
    void backTapped()
    {
        super.onBackPressed();
    }

    /**
     * The toolbar's title view gets the screen title, and the view bound to text_skip becomes the
     * 12sp clear-all action.
     */
    void initToolbar()
    {
        textToolbarTitle.setText(notification);
        textClearNotifications.setText(clearAll);
        textClearNotifications.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);

        textClearNotifications.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a click before the first load (null list) or after everything was
                // cleared (empty list); in both cases no dialog opens.
                if(mNotificationList!=null && mNotificationList.size()>0){
                    clearAllNotifications();
                }
            }
        });
    }

    /**
     * Reuses the dialog_logout layout with its title and OK text replaced. Cancel only dismisses;
     * OK dismisses first, so the dialog is already gone when the progress bar appears.
     */
    void showDeleteConfirmation(final String id)
    {
        final Dialog dialogDelete = DialogHelper.showPopupDialog(this, R.layout.dialog_logout);
        Button buttonOk = dialogDelete.findViewById(R.id.button_ok);
        TextView textTitle=dialogDelete.findViewById(R.id.text_title);
        textTitle.setText(sureWantToDelete);
        buttonOk.setText(confirm);

        dialogDelete.findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDelete.dismiss();
            }
        });

        // Looks up the same OK button again; the lookup returns the view whose text was just set
        // above.
        dialogDelete.findViewById(R.id.button_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDelete.dismiss();
                deleteSpecificNotifications(id);
            }
        });

        dialogDelete.show();
    }

    /**
     * Same dialog pattern as the single delete, but OK leads to deleteAllNotifications.
     */
    void clearAllNotifications()
    {
        final Dialog clearDialog = DialogHelper.showPopupDialog(this, R.layout.dialog_logout);
        Button buttonOk = clearDialog.findViewById(R.id.button_ok);
        TextView textTitle=clearDialog.findViewById(R.id.text_title);
        textTitle.setText(sureWantToClearAll);
        buttonOk.setText(confirm);
        clearDialog.findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearDialog.dismiss();
            }
        });

        clearDialog.findViewById(R.id.button_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearDialog.dismiss();
                deleteAllNotifications();
            }
        });

        clearDialog.show();
    }

    /**
     * With showProgress false no spinner appears, which the reload after a single delete relies
     * on. Offline, only the snackbar shows and the current list and views stay as they are.
     */
    private void getAllNotifications(final boolean showProgress)
    {
        if(!ConnectionDetector.isNetworkConnected(this))
        {
            ConnectionDetector.createSnackBar(this,constraintRoot);
        }else {
            if (showProgress) {
                ProgressHelper.showProgressBar(this, progressBar);
            }
            DataManager.getInstance().getNotifications(this, new DataManager.DataManagerListener() {
                @Override
                public void onSuccess(Object data) {
                    ProgressHelper.hideProgressBar();
                    // A null result hides the spinner but leaves the list and views untouched.
                    if (data == null) return;
                    mNotificationList = (ArrayList<NotificationData>) data;
                    setRecyclerNotificationList(mNotificationList);
                }

                @Override
                public void onError(Object error) {
                    // Errors keep whatever list was shown before.
                    ProgressHelper.hideProgressBar();
                    Utils.showError(NotificationActivity.this, constraintRoot, error);
                }
            });
        }
    }
    /**
     * On success the views switch to the empty state directly, without reloading: the list is
     * emptied and "clear all" hidden.
     */
    private void deleteAllNotifications()
    {
        if(!ConnectionDetector.isNetworkConnected(this))
        {
            ConnectionDetector.createSnackBar(this,constraintRoot );
        }else {
            ProgressHelper.showProgressBar(this, progressBar);
            DataManager.getInstance().deleteAllNotifications(this, new DataManager.DataManagerListener() {
                @Override
                public void onSuccess(Object data) {
                    ProgressHelper.hideProgressBar();
                    // Null data counts as no confirmation, so the current list stays on screen.
                    if (data == null) return;
                    // An empty list makes the clear-all guard refuse further clicks until the next
                    // load.
                    mNotificationList = new ArrayList<>();
                    textClearNotifications.setVisibility(View.GONE);
                    textNoRecordFound.setVisibility(View.VISIBLE);
                    recyclerNotification.setVisibility(View.GONE);
                }

                @Override
                public void onError(Object error) {
                    ProgressHelper.hideProgressBar();
                    Utils.showError(NotificationActivity.this, constraintRoot, error);
                }
            });
        }
    }
    /**
     * After the server confirms, the list is fetched again instead of removing the item locally,
     * so the screen shows the server's view.
     */
    private void deleteSpecificNotifications(final String id)
    {
        if(!ConnectionDetector.isNetworkConnected(this))
        {
            ConnectionDetector.createSnackBar(this,constraintRoot );
        }else {
            ProgressHelper.showProgressBar(this, progressBar);
            DataManager.getInstance().deleteSpecificNotification(this, id, new DataManager.DataManagerListener() {
                @Override
                public void onSuccess(Object data) {
                    ProgressHelper.hideProgressBar();
                    if (data == null) return;
                      // The spinner was already hidden just above, so the reload runs silently.
                      getAllNotifications(false);
                }

                @Override
                public void onError(Object error) {
                    ProgressHelper.hideProgressBar();
                    Utils.showError(NotificationActivity.this, constraintRoot, error);
                }
            });
        }
    }


    /**
     * Expects a non-null list. A non-empty list gets a fresh layout manager and adapter each time;
     * an empty one keeps the old adapter but hides the recycler. For example, 3 items leave
     * clear-all and the list visible and hide the no-record text, while 0 items do the reverse.
     */
    void setRecyclerNotificationList(ArrayList<NotificationData> notificationList)
    {
        if(notificationList.size()>0)
        {
            recyclerNotification.setLayoutManager(new LinearLayoutManager(this));
            recyclerNotification.setAdapter(new NotificationAdapter(this,notificationList,this));
        }
        textClearNotifications.setVisibility(notificationList.size()>0? View.VISIBLE:View.GONE);
        textNoRecordFound.setVisibility(notificationList.size()>0? View.GONE:View.VISIBLE);
        recyclerNotification.setVisibility(notificationList.size()>0? View.VISIBLE:View.GONE);
    }



}

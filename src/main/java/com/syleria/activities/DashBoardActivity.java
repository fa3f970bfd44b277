/*
 * Runs the signed-in home screen: a navigation drawer whose items and header lead to fragments
 * swapped into one frame container, to other activities, or to share and mail choosers. On
 * creation it binds views, styles the drawer menu, and picks the first fragment from the launching
 * intent's extras. It also watches the fragment back stack to retitle the toolbar, registers the
 * device push token with the server, and configures the drawer toggle. Back stack entry names
 * serve both as toolbar titles and as the marker updateClient uses to find an open current-ride
 * screen. Logout calls the server, then clears stored session values and restarts at the login
 * screen.
 */
package com.syleria.activities;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.syleria.R;
import com.syleria.constants.AppConfiguration;
import com.syleria.constants.AppConstant;
import com.syleria.customviews.SyleriaTextView;
import com.syleria.fragments.BaseHomeFragment;
import com.syleria.fragments.CurrentRideFragment;
import com.syleria.fragments.LegalFragment;
import com.syleria.fragments.NotificationFragment;
import com.syleria.fragments.YourRideFragment;
import com.syleria.http.DataManager;
import com.syleria.models.fcm.SendTokenRequest;
import com.syleria.models.shuttle.currentshuttle.CurrentRideData;
import com.syleria.preferences.AppPreference;
import com.syleria.service.TrackRideService;
import com.syleria.utils.ConnectionDetector;
import com.syleria.utils.DialogHelper;
import com.syleria.utils.DrawerMenuTypeface;
import com.syleria.utils.ProgressHelper;
import com.syleria.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Implements TrackRideService.Callbacks so the ride-tracking service can push current ride data
 * through updateClient.
 */
public class DashBoardActivity extends AppCompatActivity implements AppConstant, AppConfiguration, View.OnClickListener, NavigationView.OnNavigationItemSelectedListener, TrackRideService.Callbacks {
    /**
     * First header view of the drawer, set in onCreate before prepareHeader looks up the profile
     * picture, name and email views inside it.
     */
    private View mHeaderView;
    @BindView(R.id.nav_view)
    NavigationView navigationView;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawer;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.frame_root)
    FrameLayout frameRoot;
    @BindView(R.id.image_logout)
    ImageView imageLogout;
    @BindView(R.id.image_notification_icon)
    ImageView imageNotificationIcon;
    @BindView(R.id.text_toolbar)
    SyleriaTextView textToolbarTitle;
    @BindView(R.id.text_skip)
    SyleriaTextView textClearAll;
    ImageView imageProfilePic;
    TextView textNameMenu;
    TextView textEmailMenu;
    @BindView(R.id.image_toggle)
    ImageView imageToggle;
    @BindView(R.id.text_legal)
    SyleriaTextView textLegal;
    /**
     * Read from the "first_time_login" extra and left false when the extra is absent; when true,
     * the home fragment receives "true" as its "extra" argument.
     */
    private boolean mFirstTimeLogin;
    /**
     * Title of the chooser opened by inviteFriends.
     */
    private String SHARE_VIA = "Share via";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);
        // Binding must come first, since every later step in onCreate uses the bound views.
        ButterKnife.bind(this);
        navigationView.setNavigationItemSelectedListener(this);
        // prepareHeader reads from this header, and loadMenuData in onResume writes into the views
        // prepareHeader finds, so this order must hold.
        mHeaderView = navigationView.getHeaderView(0);
        prepareHeader();
        changeMenuFont();
        getIntentData();
        // Transactions committed by getIntentData run later on the main thread, so the listener
        // registered here still sees any back stack change they make.
        manageBackStack();
        getFirebaseToken();
        setDrawerToggle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume so that name, email and picture values stored while another screen
        // was in front appear on return.
        loadMenuData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void updateClient(CurrentRideData currentRideData) {
        // Forwards data only when the top back stack entry is named with the current_ride string,
        // ignoring case. After the drawer's current ride item or the default notification
        // redirect, that holds and updateCurrentRide is called; on the home screen with an empty
        // stack the update is dropped.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            int index = getSupportFragmentManager().getBackStackEntryCount() - 1;
            FragmentManager.BackStackEntry backStackEntry = getSupportFragmentManager().getBackStackEntryAt(index);
            String tag = backStackEntry.getName();
            if (tag != null && tag.equalsIgnoreCase(getResources().getString(R.string.current_ride))) {
                // A null result means no fragment is attached to frame_root, and the update is
                // then skipped.
                CurrentRideFragment currentRideFragment = (CurrentRideFragment) getSupportFragmentManager().findFragmentById(R.id.frame_root);
                if (currentRideFragment != null) {
                    currentRideFragment.updateCurrentRide(currentRideData);
                }
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // Each handled item closes the drawer before acting, and the method returns true for every
        // id, including unknown ones.
        switch (menuItem.getItemId()) {
            case R.id.book_ride:
                mDrawer.closeDrawer(GravityCompat.START);
                intentBookRide();
                break;

            case R.id.invite_friends:
                mDrawer.closeDrawer(GravityCompat.START);
                inviteFriends();
                break;

            case R.id.current_ride:
                mDrawer.closeDrawer(GravityCompat.START);
                // Replaces the current screen but records a back stack entry named with the
                // current_ride string, which becomes the toolbar title and lets updateClient find
                // the fragment; "Dashboard" is passed as its "extra" argument.
                replaceFragmentWithBackstack(new CurrentRideFragment(), true, "Dashboard", getResources().getString(R.string.current_ride));
                break;

            case R.id.your_rides:
                mDrawer.closeDrawer(GravityCompat.START);
                // Added on top of the current screen; the title string names the back stack entry,
                // so the back-stack listener shows it as the toolbar title.
                addFragment(new YourRideFragment(), true, (getResources().getString(R.string.your_rides)));
                break;

            case R.id.notifications:
                mDrawer.closeDrawer(GravityCompat.START);
                addFragment(new NotificationFragment(), true, (getResources().getString(R.string.notification)));
                break;

            case R.id.feedback_contact:
                mDrawer.closeDrawer(GravityCompat.START);
                sendSupportMail();
                break;

            case R.id.digital_wallet:
                mDrawer.closeDrawer(GravityCompat.START);
                setPlanScreen();
                break;
            default:
                break;

        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Shared by the profile picture, name and email views of the drawer header, all of which
        // prepareHeader registers with this activity.
        mDrawer.closeDrawer(GravityCompat.START);
        startActivity(new Intent(DashBoardActivity.this, MyProfileActivity.class));
    }

    @OnClick(R.id.image_toggle)
    void toggleClick() {
        if (mDrawer.isDrawerOpen(GravityCompat.START)) {
            mDrawer.closeDrawer(Gravity.LEFT);
        } else {
            mDrawer.openDrawer(Gravity.LEFT);
        }
    }

    @OnClick(R.id.image_logout)
    void logoutTapped() {
        logoutConfirmation();
    }

    @OnClick(R.id.image_notification_icon)
    void notificationTapped() {
        startActivity(new Intent(DashBoardActivity.this, NotificationActivity.class));
    }

    @OnClick(R.id.text_legal)
    void legalTapped() {
        mDrawer.closeDrawer(GravityCompat.START);
        // The back-stack listener sets the title from the entry name as well; the white toolbar
        // and hidden notification icon are undone only when the stack becomes empty again.
        addFragment(new LegalFragment(), true, (getResources().getString(R.string.legal)));
        textToolbarTitle.setText(getResources().getString(R.string.legal));
        imageNotificationIcon.setVisibility(View.GONE);
        mToolbar.setBackgroundColor(Color.WHITE);
    }


    private void setDrawerToggle() {
        // The toggle still tracks drawer events, but with the indicator disabled and the
        // navigation icon cleared the toolbar shows no menu button; the image_toggle view opens
        // the drawer instead.
        ActionBarDrawerToggle mToggle = new ActionBarDrawerToggle(this, mDrawer, mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawer.addDrawerListener(mToggle);
        mToolbar.setNavigationIcon(null);
        mToggle.setDrawerIndicatorEnabled(false);
        mToggle.syncState();
    }

    private void setPlanScreen() {
        // When offline, a snackbar is shown on the drawer and no request is made.
        if (!ConnectionDetector.isNetworkConnected(this)) {
            ConnectionDetector.createSnackBar(this, mDrawer);
            return;
        }
        DataManager.DataManagerListener listener = new DataManager.DataManagerListener() {
            @Override
            public void onSuccess(Object object) {
                // The result is treated as a raw list of saved plans. A non-empty list opens the
                // active plan screen; a null or empty list sends the user to MembershipActivity.
                List listSavedPlans = (List) object;
                if (listSavedPlans != null && listSavedPlans.size() != 0)
                    addFragment(new ActivePlanFragment(), true, (getResources().getString(R.string.digital_wallet)));
                else
                    redirectMembership();
            }

            @Override
            public void onError(Object object) {
                Utils.showError(DashBoardActivity.this, mDrawer, object);
            }
        };
        DataManager.getInstance().activeWallet(this, listener);
    }

    private void redirectMembership() {
        Intent intentMembership = new Intent(DashBoardActivity.this, MembershipActivity.class);
        // Passes "plan_data" under the "extra" key, the same key this class uses for fragment
        // arguments.
        intentMembership.putExtra("extra", "plan_data");
        startActivity(intentMembership);
    }

    /**
     * Will intent to Book a ride Fragment.
     */
    private void intentBookRide() {
        // popBackStack only queues a pop, so the count does not change inside the loop: with three
        // entries, three pops are queued and run after this method returns.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {
                getSupportFragmentManager().popBackStack();
            }
        }

        // Home replaces the container without a back stack entry, so the toolbar is reset here
        // directly rather than left to the back-stack listener.
        replaceFragment(new BaseHomeFragment(), false, "");
        mToolbar.setBackgroundColor(getResources().getColor(R.color.colorOpaqueBlack));
        textToolbarTitle.setText("");
        imageNotificationIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Will send mail to the support team.
     */
    private void sendSupportMail() {
        Intent email = new Intent(android.content.Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to apps that handle mail; when none can, the
        // ActivityNotFoundException is caught and a toast is shown.
        email.setType("message/rfc822");
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{"help@support.example"});
        email.putExtra(Intent.EXTRA_SUBJECT, "Support");
        try {
            startActivity(Intent.createChooser(email, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(DashBoardActivity.this, getResources().getString(R.string.msg_no_email_clients), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Will bind header views.
     */
    private void prepareHeader() {
        imageProfilePic = mHeaderView.findViewById(R.id.image_profile_pic);
        textNameMenu = mHeaderView.findViewById(R.id.text_name_menu);
        textEmailMenu = mHeaderView.findViewById(R.id.text_email_menu);
        imageProfilePic.setOnClickListener(this);
        textNameMenu.setOnClickListener(this);
        textEmailMenu.setOnClickListener(this);
    }

    /**
     * Walks each top-level item and one level of submenu items, giving every title the drawer
     * font; deeper nesting is not visited.
     */
    private void changeMenuFont() {
        Menu m = navigationView.getMenu();
        for (int i = 0; i < m.size(); i++) {
            MenuItem mi = m.getItem(i);
            //for applying a font to subMenu ...
            SubMenu subMenu = mi.getSubMenu();
            if (subMenu != null && subMenu.size() > 0) {
                for (int j = 0; j < subMenu.size(); j++) {
                    MenuItem subMenuItem = subMenu.getItem(j);
                    applyFontToMenuItem(subMenuItem);
                }
            }
            applyFontToMenuItem(mi);
        }
    }

    private void applyFontToMenuItem(MenuItem mi) {
        // The typeface is read from assets on each call, so once per menu item.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Poppins-Regular.ttf");
        SpannableString menuName = new SpannableString(mi.getTitle());
        // The span covers the whole title, from index 0 to its length.
        menuName.setSpan(new DrawerMenuTypeface("", font), 0, menuName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(menuName);
    }

    /**
     * Will fetch firebase token.
     */
    private void getFirebaseToken() {
        // When offline, a snackbar is shown and no token is requested, so registration waits for
        // the next time this activity is created.
        if (!ConnectionDetector.isNetworkConnected(this)) {
            ConnectionDetector.createSnackBar(this, frameRoot);
            return;
        }
        // The listener is tied to this activity, so it is dropped when the activity stops before
        // the token arrives.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(DashBoardActivity.this, new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                String newToken = instanceIdResult.getToken();
                // An empty stored token means none has been sent since install or since
                // profileLogout cleared it: the new token is stored and sent. Otherwise it is sent
                // only when it differs from the stored one.
                if (AppPreference.getAppPreference(DashBoardActivity.this).getString("fcmToken").isEmpty()) {
                    AppPreference.getAppPreference(DashBoardActivity.this).setString("fcmToken", newToken);
                    SendTokenRequest sendTokenRequest = new SendTokenRequest();
                    sendTokenRequest.setToken(newToken);
                    sendToken(sendTokenRequest);
                } else {
                    String oldToken = AppPreference.getAppPreference(DashBoardActivity.this).getString("fcmToken");
                    if (!oldToken.equals(newToken)) {
                        SendTokenRequest sendTokenRequest = new SendTokenRequest();
                        sendTokenRequest.setToken(newToken);
                        sendToken(sendTokenRequest);
                    }
                }
            }
        });
    }

    private void getIntentData() {

        // Any existing back stack is cleared first, using the same queued pops as intentBookRide.
        if (getSupportFragmentManager() != null && getSupportFragmentManager().getBackStackEntryCount() > 0) {
            for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {
                getSupportFragmentManager().popBackStack();
            }
        }
        if (getIntent().hasExtra("first_time_login")) {
            mFirstTimeLogin = getIntent().getExtras().getBoolean("first_time_login");
        }
        // Extras are checked in priority order: checkout, then notification redirect, then first
        // login, then plain home.
        if (getIntent().getExtras() != null && getIntent().hasExtra("checkout")) {
            String currentTransactionId = getIntent().getExtras().getString("checkout");
            // The checkout value is handed to the current ride screen as its "extra" argument;
            // replaceFragment records no back stack entry, so the toolbar keeps its home look.
            replaceFragment(new CurrentRideFragment(), true, currentTransactionId);
        } else if (getIntent().getExtras() != null && getIntent().hasExtra("intent_notification_extra")) {
            // A notification redirect is followed only while "is_login" is stored as true;
            // otherwise this activity finishes and login opens.
            if (AppPreference.getAppPreference(DashBoardActivity.this).getBoolean("is_login")) {
                String screenToRedirect = getIntent().getExtras().getString("intent_notification_extra");
                redirectToScreen(screenToRedirect);
            } else {
                finish();
                startActivity(new Intent(DashBoardActivity.this, LoginActivity.class));
            }
        } else if (mFirstTimeLogin) {
            replaceFragment(new BaseHomeFragment(), true, "true");
        } else {
            replaceFragment(new BaseHomeFragment(), false, "");
        }
    }

    private void redirectToScreen(String screenToRedirect) {
        // "cpl" and "cnc" open YourRideFragment with cur 1 and 2, and "custom_notification" opens
        // the notification screen; none of these record a back stack entry.
        switch (screenToRedirect) {
            case "cpl":
                replaceYourRideFragment(new YourRideFragment(), true, 1);
                break;
            case "cnc":
                replaceYourRideFragment(new YourRideFragment(), true, 2);
                break;
            case "custom_notification":
                replaceFragment(new NotificationFragment(), true, (getResources().getString(R.string.notification)));
                break;

            default:
                // Any other value puts home underneath and adds the current ride screen on top,
                // with a back stack entry named current_ride so updateClient can reach it.
                replaceFragment(new BaseHomeFragment(), false, "");
                addFragment(new CurrentRideFragment(), true, (getResources().getString(R.string.current_ride)));
                break;
        }
    }

    private boolean isTopCurrentActivity() {
        // Returns true only when the most recent task holds more than one activity; a null manager
        // or any exception while reading the task list returns false.
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            int numActivities;
            try {
                numActivities = am.getRunningTasks(1).get(0).numActivities;
            } catch (Exception e) {
                return false;
            }
            if (numActivities > 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Will load data in header
     **/
    private void loadMenuData() {
        // Header text comes from stored preferences, with the name passed through
        // Utils.capitalizeFirstLetter.
        textNameMenu.setText(Utils.capitalizeFirstLetter(AppPreference.getAppPreference(DashBoardActivity.this).getString("user_name")));
        textEmailMenu.setText(AppPreference.getAppPreference(DashBoardActivity.this).getString("email"));
        // Picasso loads the picture only when a non-empty image value is stored, falling back to
        // the woman drawable on error; with no stored image the view keeps whatever it showed
        // before.
        if (AppPreference.getAppPreference(DashBoardActivity.this).getString("image") != null && !AppPreference.getAppPreference(DashBoardActivity.this).getString("image").isEmpty()) {
            Picasso.get().load(AppPreference.getAppPreference(DashBoardActivity.this).getString("image")).error(R.drawable.woman).into(imageProfilePic);
        }
    }

    /**
     * Will manage the back stack click.
     **/
    private void manageBackStack() {
        getSupportFragmentManager().addOnBackStackChangedListener(
                new FragmentManager.OnBackStackChangedListener() {
                    public void onBackStackChanged() {
                        // With an empty stack the toolbar returns to its home look: opaque black
                        // background, empty title, clear-all hidden and notification icon shown.
                        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                            mToolbar.setBackgroundColor(getResources().getColor(R.color.colorOpaqueBlack));
                            textToolbarTitle.setText("");
                            textClearAll.setVisibility(View.GONE);
                            imageNotificationIcon.setVisibility(View.VISIBLE);
                        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                            // Otherwise the top entry's name becomes the toolbar title. For
                            // example, an entry named with the notification string shows that
                            // title and the clear-all text.
                            int index = getSupportFragmentManager().getBackStackEntryCount() - 1;
                            FragmentManager.BackStackEntry backStackEntry = getSupportFragmentManager().getBackStackEntryAt(index);
                            String tag = backStackEntry.getName();
                            if (tag != null && tag.equalsIgnoreCase(getResources().getString(R.string.notification))) {
                                textClearAll.setVisibility(View.VISIBLE);
                            } else if (tag != null && tag.equalsIgnoreCase(getResources().getString(R.string.current_ride))) {
                                textClearAll.setVisibility(View.VISIBLE);
                            } else {
                                textClearAll.setVisibility(View.GONE);
                            }
                            textToolbarTitle.setText(tag);
                        }
                    }
                });
    }

    /**
     * Will allow to share app link via any social media.
     **/
    private void inviteFriends() {
        // Shares a plain-text link to the app's store page through a system chooser.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.syleria");
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, SHARE_VIA));
    }

    /**
     * Adds the fragment on top of the current one rather than replacing it. A back stack entry
     * named tagName is always recorded; the flag only decides whether the fragment gets
     * "Dashboard" as its "extra" argument.
     */
    private void addFragment(Fragment fragment, boolean addToBackStack, String tagName) {
        if (addToBackStack) {
            Bundle args = new Bundle();
            args.putString("extra", "Dashboard");
            fragment.setArguments(args);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.frame_root, fragment);
        transaction.addToBackStack(tagName);
        // The wallet adds its screen when the plan request returns, which may be after the app
        // has been left and its state saved.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Replaces whatever is in the container and never records a back stack entry. The flag only
     * decides whether tagName is passed as the "extra" argument; for example, a first login passes
     * "true".
     */
    private void replaceFragment(Fragment fragment, boolean addToBackStack, String tagName) {
        if (addToBackStack) {
            Bundle args = new Bundle();
            args.putString("extra", tagName);
            fragment.setArguments(args);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_root, fragment);
        transaction.commit();
    }

    /**
     * Like replaceFragment, but records a back stack entry named header, which the back-stack
     * listener shows as the toolbar title, while tagName goes into the "extra" argument.
     */
    private void replaceFragmentWithBackstack(Fragment fragment, boolean addToBackStack, String tagName, String header) {
        if (addToBackStack) {
            Bundle args = new Bundle();
            args.putString("extra", tagName);
            fragment.setArguments(args);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_root, fragment);
        transaction.addToBackStack(header);
        transaction.commit();
    }

    /**
     * Passes cur as an int argument instead of a string; no back stack entry is recorded.
     */
    private void replaceYourRideFragment(Fragment fragment, boolean addToBackStack, int cur) {
        if (addToBackStack) {
            Bundle args = new Bundle();
            args.putInt("cur", cur);
            fragment.setArguments(args);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_root, fragment);
        transaction.commit();
    }

    /**
     * Will check and show confirmation popup for logout.
     */

    void logoutConfirmation() {
        // Cancel only dismisses the dialog; OK dismisses it, then logs out when online or shows a
        // snackbar when offline.
        final Dialog dialogLogout = DialogHelper.showPopupDialog(this, R.layout.dialog_logout);
        dialogLogout.findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogLogout.dismiss();
            }
        });
        dialogLogout.findViewById(R.id.button_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogLogout.dismiss();
                if (ConnectionDetector.isNetworkConnected(DashBoardActivity.this))
                    logoutUser();
                else
                    ConnectionDetector.createSnackBar(DashBoardActivity.this, frameRoot);
            }
        });
        dialogLogout.show();
    }

    private void logoutUser() {
        // The progress indicator is stopped in both callbacks; local session values are cleared
        // only after the server reports success.
        ProgressHelper.start(this, getResources().getString(R.string.please_wait));
        DataManager.DataManagerListener listener = new DataManager.DataManagerListener() {
            @Override
            public void onSuccess(Object object) {
                ProgressHelper.stop();
                profileLogout();
            }

            @Override
            public void onError(Object object) {
                ProgressHelper.stop();
                Utils.showError(DashBoardActivity.this, frameRoot, object);
            }
        };
        DataManager.getInstance().logout(this, listener);
    }

    private void sendToken(SendTokenRequest sendTokenRequest) {
        // When offline, the token is not sent, although getFirebaseToken may already have stored
        // it.
        if (!ConnectionDetector.isNetworkConnected(this)) {
            ConnectionDetector.createSnackBar(this, frameRoot);
            return;
        }
        DataManager.DataManagerListener listener = new DataManager.DataManagerListener() {
            @Override
            public void onSuccess(Object object) {
            }

            @Override
            public void onError(Object object) {
                Utils.showError(DashBoardActivity.this, frameRoot, object);
            }
        };
        DataManager.getInstance().sendToken(this, sendTokenRequest, listener);
    }

    private void profileLogout() {
        Toast.makeText(this, getResources().getString(R.string.successfullyLogout), Toast.LENGTH_SHORT).show();
        // Clearing fcmToken makes the next getFirebaseToken treat the stored token as empty and
        // send it again after the next login; setBoolean takes the value before the key.
        AppPreference.getAppPreference(DashBoardActivity.this).setString("sessionId", "");
        AppPreference.getAppPreference(DashBoardActivity.this).setString("fcmToken", "");
        AppPreference.getAppPreference(this).setBoolean(false, "is_login");
        finish();
        // The clear-task flags drop the existing task, so going back from the login screen cannot
        // return here.
        startActivity(new Intent(DashBoardActivity.this, LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

}

/*
 * Hosts the profile, payment and address fragments in a ViewPager tied to a TabLayout, and keeps a
 * Places-enabled GoogleApiClient connected while the activity is started. onCreate sets up the
 * toolbar and pager first, then builds the client, requests runtime permissions and finally reads
 * the plan extras. When MembershipActivity opens this screen with a plan id or start date, the
 * pager jumps to the payment tab. The order in which fragments are added fixes the tab indices
 * that this jump relies on.
 */
package com.syleria.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.Places;
import com.syleria.R;
import com.syleria.customviews.SyleriaTextView;
import com.syleria.fragments.MyAddressFragment;
import com.syleria.fragments.PaymentMethodsFragment;
import com.syleria.fragments.PersonalDetailsFragment;
import com.syleria.utils.PermissionHelper;
import com.syleria.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * This class consist of fragments having profile details, address and payment methods.
 **/

public class MyProfileActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {

    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.tab_layout_my_profile)
    TabLayout tabLayoutMyProfile;
    @BindView(R.id.viewpager_my_profile)
    ViewPager viewPagerMyProfile;
    @BindView(R.id.text_skip)
    SyleriaTextView textSkip;
    @BindView(R.id.text_title_forgot)
    SyleriaTextView textTitle;
    @BindString(R.string.my_profile)
    String myProfile;
    @BindString(R.string.profile)
    String profile;
    @BindString(R.string.payment)
    String payment;
    @BindString(R.string.addresses)
    String addresses;

    /**
     * Plan id and start date from MembershipActivity; either one may be null when only the other
     * extra was sent.
     */
    private String mPlanId, mStartDate;
    private GoogleApiClient mGoogleApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        ButterKnife.bind(this);
        initToolbar();
        initViewPager();
        initGoogleApi();
        initPermissions();
        // Must follow initViewPager, because setCurrentItem can only move to the payment tab once
        // the adapter is set.
        getIntentData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passing to super lets the fragment host route results of requests started by the
        // fragments back to them.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // mGoogleApiClient is built in onCreate by initGoogleApi, which runs before onStart.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mGoogleApiClient.disconnect();
    }

    private void getIntentData() {
        if (getIntent().hasExtra("id") || getIntent().hasExtra("start_date")) {
            mPlanId = getIntent().getStringExtra("id");
            mStartDate = getIntent().getStringExtra("start_date");
            // Index 1 is the payment fragment, second in setupViewPager's add order.
            viewPagerMyProfile.setCurrentItem(1);
        }
    }

    @OnClick(R.id.image_back)
    void backTapped() {
        finish();
    }


    /**
     * Method used to add fragments to viewpager.
     */
    private void setupViewPager(ViewPager viewPager) {
        // Add order sets the tab indices: 0 profile, 1 payment, 2 addresses.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new PersonalDetailsFragment(), profile);
        adapter.addFragment(new PaymentMethodsFragment(), payment);
        adapter.addFragment(new MyAddressFragment(), addresses);
        viewPager.setAdapter(adapter);
    }

    /**
     * Initialize viewpager.
     */
    private void initViewPager() {

        setupViewPager(viewPagerMyProfile);
        tabLayoutMyProfile.setupWithViewPager(viewPagerMyProfile);

        tabLayoutMyProfile.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Hides the soft keyboard on every tab change, so a keyboard opened on one tab
                // does not stay over the next.
                Utils.hideSoftKeyboard(MyProfileActivity.this);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        setUpCustomTabs();
        // setUpCustomTabs selects each tab in turn and leaves the last one chosen, so this resets
        // the pager to the first tab.
        viewPagerMyProfile.setCurrentItem(0);
        // A limit above the three pages keeps every fragment's view alive while switching tabs.
        viewPagerMyProfile.setOffscreenPageLimit(4);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Adding location places api.
     */
    void initGoogleApi() {
        // enableAutoManage ties the client to this activity and reports unresolved connection
        // failures to onConnectionFailed, which ignores them.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .enableAutoManage(this, this)
                .build();
    }

    /**
     * Initialize toolbar.
     */
    void initToolbar() {
        textTitle.setText(myProfile);
        textSkip.setVisibility(View.GONE);
    }

    /**
     * Initialize permissions.
     */
    void initPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // When checkPermission reports false, the full list from Utils is requested under
            // request code 300, which comes back with the permission result.
            if (!new PermissionHelper(this).checkPermission(Utils.getPermissionsList()))
                requestPermissions(Utils.getPermissionsList(), 300);
        }
    }

    /**
     * Making custom tabs for viewpager on tablayout.
     */
    private void setUpCustomTabs() {

        for (int i = 0; i < tabLayoutMyProfile.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayoutMyProfile.getTabAt(i);
            // Inflated with the tab layout as parent for layout params but not attached, since
            // setCustomView attaches it.
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_tab_background, tabLayoutMyProfile, false);
            SyleriaTextView mTextTabs = relativeLayout.findViewById(R.id.text_tab);
            // Copies the title that setupWithViewPager took from getPageTitle onto the custom
            // view.
            mTextTabs.setText(tab.getText());
            tab.setCustomView(relativeLayout);
            tab.select();
        }
    }

    /**
     * Viewpager adapter for fragments
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Two parallel lists kept index-aligned by addFragment, so position n maps to one fragment
         * and its title.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance created in setupViewPager rather than a new one per call.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}

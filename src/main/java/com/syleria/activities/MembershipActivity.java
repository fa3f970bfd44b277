/*
 * Shows membership plans in a horizontally scrolling list and hands the chosen plan to the profile
 * screen. onCreate binds views, reads an optional "extra" flag, then asks DataManager for plans
 * only when a network is present. The success callback stores the list in planData and builds the
 * adapter, which reports taps back through onClick. A tap on a plan with an id opens
 * MyProfileActivity with that id and the current date, then closes this screen. planData is shared
 * between the callback and onClick, so taps index into whatever list the last successful load
 * stored.
 */
package com.syleria.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syleria.R;
import com.syleria.adapters.CustomPagerAdapter;
import com.syleria.adapters.DigitalWalletAdapter;
import com.syleria.constants.AppConstant;
import com.syleria.customviews.CirclePagerIndicatorDecoration;
import com.syleria.customviews.SyleriaTextView;
import com.syleria.http.DataManager;
import com.syleria.models.digitalwallet.PlanData;
import com.syleria.utils.ConnectionDetector;
import com.syleria.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class MembershipActivity extends AppCompatActivity implements AppConstant, DigitalWalletAdapter.IAddWallet {

    @BindView(R.id.text_skip)
    SyleriaTextView textSkip;
    @BindView(R.id.text_title_forgot)
    public SyleriaTextView textToolbarTitle;
    @BindView(R.id.recycler_plans)
    RecyclerView recyclerPlans;
    @BindView(R.id.constraint_root)
    ConstraintLayout constraintRoot;
    @BindString(R.string.select_plans)
    String selectPlan;

    private boolean mActivePlan = true;
    private CustomPagerAdapter mCustomPagerAdapter;
    private DigitalWalletAdapter mDigitalWallet;
    private ArrayList<PlanData> planData = new ArrayList<>();
    private int currentPosition = 0;
    /**
     * Raw string from the "extra" intent key, or null when that key is absent; it is passed
     * unchanged to DigitalWalletAdapter.
     */
    private String isEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout; the title and skip views used below are null before it.
        ButterKnife.bind(this);
        // Runs before cardDetails, so isEnabled is already set by the time the load callback
        // builds the adapter.
        getIntentData();
        cardDetails();
        textToolbarTitle.setText(selectPlan);
        textSkip.setVisibility(View.GONE);
    }

    @OnClick(R.id.image_back)
    void imageBackTapped() {
        finish();
    }

    private void openPaymentForPlan(int pos) {
        // Locale.US keeps ASCII digits in the start date regardless of the device language.
        final String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        Intent intent = new Intent(this, MyProfileActivity.class);
        intent.putExtra("id", planData.get(pos).getId());
        intent.putExtra("start_date", date);
        // A caller waiting for the plan (checkout) gets its result from the profile screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        // Closing here removes the plan list from the back stack, so backing out of the profile
        // screen does not return to it.
        finish();
    }

    private void getIntentData() {
        if (getIntent().hasExtra("extra")) {
            isEnabled = getIntent().getExtras().getString("extra");
        }
    }


    /** Api call for card related data */

    private void cardDetails() {
        // When offline, a snackbar is shown on the root layout and no load is started, so the list
        // stays empty for this activity instance.
        if (!ConnectionDetector.isNetworkConnected(MembershipActivity.this)) {
            ConnectionDetector.createSnackBar(MembershipActivity.this, constraintRoot);
            return;
        }
        DataManager.getInstance().plansDetail(this, new DataManager.DataManagerListener() {
            @Override
            public void onSuccess(Object object) {
                if (object != null) {
                    // Replaces the initial empty list, so onClick indexes the same list that the
                    // adapter displays.
                    planData = (ArrayList<PlanData>) object;
                    initViewpager(planData);
                }
            }

            @Override
            public void onError(Object object) {
                Utils.showError(MembershipActivity.this, constraintRoot, object.toString());
            }
        });
    }

    /**
     * Initialize viewpager
     */
    private void initViewpager(ArrayList<PlanData> planData) {
        mDigitalWallet = new DigitalWalletAdapter(this, planData, this, isEnabled);
        // A horizontal layout with the circle indicator decoration makes the list scroll sideways
        // like a pager.
        recyclerPlans.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        CirclePagerIndicatorDecoration circlePager = new CirclePagerIndicatorDecoration();
        recyclerPlans.addItemDecoration(circlePager);
        recyclerPlans.setAdapter(mDigitalWallet);
    }

    @Override
    public void onClick(int adapterPosition) {
        // A plan without an id cannot be sent on to the profile screen, so the user is asked to
        // try again instead.
        if (planData.get(adapterPosition).getId() != null)
            openPaymentForPlan(adapterPosition);
        else
            Toast.makeText(this, "Please try again", Toast.LENGTH_SHORT).show();

    }
}

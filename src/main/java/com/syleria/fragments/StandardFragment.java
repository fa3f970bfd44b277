/*
 * Shows the details of one subscription plan and starts its purchase. On view creation it fetches
 * the plan list through DataManager and fills the rides, duration and price labels from the second
 * plan. It greys out and disables the buy button when the "active_wallet" argument is false. A buy
 * tap goes ahead only when the list holds at least two plans and the second has an id; it then
 * swaps a PaymentMethodsFragment into constraint_main, passing that plan's id and today's date.
 */
package com.syleria.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syleria.R;
import com.syleria.customviews.SyleriaButton;
import com.syleria.customviews.SyleriaTextView;
import com.syleria.http.DataManager;
import com.syleria.models.digitalwallet.PlanData;
import com.syleria.utils.ConnectionDetector;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class StandardFragment extends Fragment {

    private static boolean isEnabled;
    @BindView(R.id.text_rides)
    SyleriaTextView textRides;

    @BindView(R.id.text_month)
    SyleriaTextView textMonths;

    @BindView(R.id.text_price)
    SyleriaTextView textPrice;

    @BindView(R.id.button_buy_unlimited)
    SyleriaButton buttonBuyUnlimited;
    @BindView(R.id.card_root)
    CardView cardRoot;
    /**
     * Null until the plan request succeeds; buttonBuyTapped checks it before reading the second
     * entry.
     */
    private ArrayList<PlanData> cardList;
    private PlanData mPlanData;
    private PaymentMethodsFragment mPaymentMethodsFragment;

    /**
     * The flag is stored in the arguments bundle so it survives the fragment being recreated;
     * onCreateView reads it back.
     */
    public static StandardFragment newInstance(boolean activeWallet) {
        StandardFragment fragment = new StandardFragment();
        Bundle args = new Bundle();
        args.putBoolean("active_wallet", activeWallet);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_standard, container, false);
        ButterKnife.bind(this, view);
        // Made in advance; openPaymentForPlan gives it the plan id and start date before showing it.
        mPaymentMethodsFragment = new PaymentMethodsFragment();
        // The request is sent before the button state is set, and its result arrives later through
        // the listener.
        cardDetails();
        if (getArguments() != null) {
            boolean isActive = getArguments().getBoolean("active_wallet");
            // A missing arguments bundle leaves the button enabled; only an explicit false
            // disables it.
            if (!isActive) {
                buttonBuyUnlimited.setBackground(getResources().getDrawable(R.color.colorGray));
                buttonBuyUnlimited.setEnabled(false);
            }
        }
        return view;
    }

    @OnClick(R.id.button_buy_unlimited)
    void buttonBuyTapped() {
        // the standard plan is the second entry of the plan list
        if (cardList != null && cardList.size() > 1) {
            if (cardList.get(1).getId() != null) {
                openPaymentForPlan();
            } else {
                Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_SHORT).show();
            }
        } else {
            // With no plans loaded yet, or only one, the tap only shows this toast.
            Toast.makeText(getActivity(), "Please Select Card First", Toast.LENGTH_SHORT).show();
        }
    }

    private void openPaymentForPlan() {
        // Locale.US keeps the yyyy-MM-dd digits in Western form whatever the device locale is.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String currentTimeStamp = dateFormat.format(new Date());
        Bundle bundle = new Bundle();
        bundle.putString("id", cardList.get(1).getId());
        bundle.putString("start_date", currentTimeStamp);
        mPaymentMethodsFragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        // replace removes whatever fragment sits in constraint_main, and the transaction is not
        // added to the back stack.
        fragmentTransaction.replace(R.id.constraint_main, mPaymentMethodsFragment);
        fragmentTransaction.commit();
    }

    private void cardDetails() {
        if (!ConnectionDetector.isNetworkConnected(getActivity())) {
            ConnectionDetector.createSnackBar(getActivity(), cardRoot);
            return;
        }
        DataManager.getInstance().plansDetail(getActivity(), new DataManager.DataManagerListener() {
            @Override
            public void onSuccess(Object object) {
                // A null result leaves cardList null, and errors are ignored, so in both cases the
                // labels stay unset and a buy tap only shows a toast.
                if (object == null) return;
                cardList = (ArrayList<PlanData>) object;
                addCardDetail(cardList);
            }

            @Override
            public void onError(Object object) {
            }
        });
    }

    private void addCardDetail(ArrayList<PlanData> cardList) {
        if (cardList == null || cardList.size() < 2) return;
        // The standard plan is the second; a list of one or none shows nothing.
        PlanData planData = cardList.get(1);
        // A total of 12 gives "12 Rides"; a null total or duration shows a single space.
        textRides.setText(planData.getTotal() != null ? String.valueOf(planData.getTotal() + " Rides") : " ");
        textMonths.setText(planData.getDuration() != null ? planData.getDuration() + " Months " : " ");
        // An amount of 0 is treated like a missing value and shown as a single space.
        textPrice.setText(planData.getAmount() != 0 ? String.valueOf(planData.getAmount()) : " ");

    }
}

/*
 * Shows the first plan from the plans-detail request in a card, and on a buy tap swaps in a
 * PaymentMethodsFragment that carries the plan id and today's date. onCreateView binds the views,
 * starts the request and greys out and disables the buy button when the "active_wallet" argument
 * is false. The result is kept in cardList, which buttonBuyTapped checks before opening payment,
 * so a tap before data arrives only shows a toast.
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
import com.syleria.constants.AppConstant;
import com.syleria.customviews.SyleriaButton;
import com.syleria.customviews.SyleriaTextView;
import com.syleria.http.DataManager;
import com.syleria.models.digitalwallet.PlanData;
import com.syleria.utils.ConnectionDetector;
import com.syleria.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Basic Plan
 */
public class BasicPlanFragment extends Fragment implements AppConstant {


  @BindView(R.id.card_root)
  CardView cardRoot;
  /**
   * Null until plansDetail succeeds; only element 0 is ever read.
   */
  private ArrayList<PlanData> cardList;
  @BindView(R.id.text_rides)
  SyleriaTextView textRides;
  @BindView(R.id.text_month)
  SyleriaTextView textMonths;
  @BindView(R.id.text_price)
  SyleriaTextView textPrice;
  @BindView(R.id.button_buy)
  SyleriaButton buttonBuy;
  @BindView(R.id.text_title)
  SyleriaTextView textTitle;

  private PaymentMethodsFragment mPaymentMethodsFragment;
  private String mActivePlan;

  public BasicPlanFragment() {
    // Required empty public constructor
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_basic_plan, container, false);
    ButterKnife.bind(this, view);

    // Created up front so openPaymentForPlan can attach arguments and swap it in without checking
    // for null.
    mPaymentMethodsFragment = new PaymentMethodsFragment();
    cardDetails();

    // A fragment built with the plain constructor has no arguments and keeps the button enabled.
    // newInstance always sets the flag.
    if (getArguments() != null) {
      boolean isActiveWallet = getArguments().getBoolean("active_wallet");
      if (!isActiveWallet) {
        buttonBuy.setBackground(getResources().getDrawable(R.color.colorGray));
        buttonBuy.setEnabled(false);
      }
    }
    return view;
  }

  /**
   * Pass false to show the plan with buying disabled.
   */
  public static BasicPlanFragment newInstance(boolean isActivePlan) {
    BasicPlanFragment basicPlanFragment = new BasicPlanFragment();
    Bundle bundle = new Bundle();
    bundle.putBoolean("active_wallet", isActivePlan);
    basicPlanFragment.setArguments(bundle);
    return basicPlanFragment;
  }

  @OnClick(R.id.button_buy)
  void buttonBuyTapped() {
    // Covers a tap before the request has finished, an empty result and a plan with no id.
    if (cardList != null && !cardList.isEmpty() && cardList.get(0).getId() != null) {
      openPaymentForPlan();
    } else {
      Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_SHORT).show();
    }
  }

  private void openPaymentForPlan() {
    // Locale.US keeps the yyyy-MM-dd output in ASCII digits on any device locale. The day itself
    // is taken from the device clock and time zone.
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    String startDate = dateFormat.format(new Date());

    Bundle bundleCards = new Bundle();
    bundleCards.putString("id", cardList.get(0).getId());
    bundleCards.putString("start_date", startDate);

    // The same instance is reused, so each tap replaces its arguments with the current plan id and
    // date.
    mPaymentMethodsFragment.setArguments(bundleCards);
    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
    // The container id belongs to the hosting layout. The transaction is not added to the back
    // stack, so Back does not undo the swap.
    fragmentTransaction.replace(R.id.constraint_main, mPaymentMethodsFragment);
    fragmentTransaction.commit();
  }

  /**
   * This Method Call Plan Detail Api
   */
  private void cardDetails() {
    // With no network a snackbar is shown and no request is sent, so cardList stays null and Buy
    // shows the retry toast.
    if (!ConnectionDetector.isNetworkConnected(getActivity())) {
      ConnectionDetector.createSnackBar(getActivity(), cardRoot);
      return;
    }
    DataManager.getInstance().plansDetail(getActivity(), new DataManager.DataManagerListener() {
      @Override
      public void onSuccess(Object data) {
        // The reply can arrive after the fragment is detached, when getActivity and getResources
        // are no longer usable.
        if (data == null || !isAdded()) {
          return;
        }
        // The cast relies on plansDetail delivering an ArrayList of PlanData for this request.
        cardList = (ArrayList<PlanData>) data;
        addCardDetail(cardList);
      }

      @Override
      public void onError(Object error) {
        if (!isAdded()) {
          return;
        }
        Utils.showError(getActivity(), cardRoot, error.toString());
      }
    });
  }

  /**
   * This Method to set the value of planCard on view
   */
  private void addCardDetail(ArrayList<PlanData> planCardList) {
    if (planCardList == null || planCardList.isEmpty()) {
      return;
    }
    // Only the first plan is shown.
    PlanData planData = planCardList.get(0);
    textTitle.setText(planData.getTitle() != null ? Utils.capitalizeFirstLetter(planData.getTitle()) : " ");
    // A null total shows the "unlimited" text, e.g. total 10 shows "10". A duration of 3 shows "3
    // Months ", and an amount of 0.0 leaves the price blank.
    textRides.setText(planData.getTotal() != null ? String.valueOf(planData.getTotal()) : getResources().getString(R.string.unlimited));
    textMonths.setText(planData.getDuration() != null ? planData.getDuration() + " Months " : " ");
    textPrice.setText(planData.getAmount() != 0.0 ? String.valueOf(planData.getAmount()) : " ");
  }
}

/*
 * Shows a list of PlanData entries as cards with title, ride count, duration in months and price,
 * each card with a buy button. The isEnabled string given at construction decides whether the
 * button can be used. A tap on the button reports the row's adapter position to the IAddWallet
 * callback.
 */
package com.syleria.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syleria.R;
import com.syleria.constants.AppConstant;
import com.syleria.customviews.SyleriaButton;
import com.syleria.customviews.SyleriaTextView;
import com.syleria.models.digitalwallet.PlanData;
import com.syleria.utils.Utils;

import java.util.ArrayList;

/*
 * This Adapter is used to show the wallet list
 */

public class DigitalWalletAdapter extends RecyclerView.Adapter<DigitalWalletAdapter.ViewHolder> implements AppConstant {

    private LayoutInflater mLayoutInflater;
    private IAddWallet iAddWallet;
    /**
     * Compared ignoring case with "Dashboard" and "plan_data" in bindData. Any other value leaves
     * the button's enabled state unchanged.
     */
    private String isEnabled;

    ArrayList<PlanData> mPlanData;
    private Context mContext;

    public DigitalWalletAdapter(Context context, ArrayList<PlanData> planData, IAddWallet iAddWallet, String isEnable) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.mPlanData = planData;
        this.iAddWallet = iAddWallet;
        isEnabled = isEnable;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mLayoutInflater.inflate(R.layout.fragment_basic_plan, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

        viewHolder.bindData();

    }

    @Override
    public int getItemCount() {
        return mPlanData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.text_rides)
        SyleriaTextView textRides;
        @BindView(R.id.text_month)
        SyleriaTextView textMonths;
        @BindView(R.id.text_price)
        SyleriaTextView textPrice;
        @BindView(R.id.text_title)
        SyleriaTextView textTitle;
        @BindView(R.id.button_buy)
        SyleriaButton buttonBuy;
        @BindView(R.id.card_root)
        CardView cardRoot;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        @Override
        public void onClick(View v) {

        }

        @OnClick(R.id.button_buy)
        void onButtonBuyTapped() {
            // The callback gets only the position, so the receiver has to look the plan up in its
            // own list.
            iAddWallet.onClick(getAdapterPosition());
        }

        void bindData() {

            PlanData planData = mPlanData.get(getAdapterPosition());
            // A null entry leaves the card showing whatever it held from its previous binding.
            if (planData == null) return;

            if (isEnabled.equalsIgnoreCase("Dashboard")) {
                // In "Dashboard" mode the button gets a gray background and is disabled, so plans
                // are shown but cannot be bought from this list.
                buttonBuy.setBackground(mContext.getResources().getDrawable(R.color.colorGray));
                buttonBuy.setEnabled(false);
            } else if (isEnabled.equalsIgnoreCase("plan_data")) {
                buttonBuy.setEnabled(true);
            }

            textTitle.setText(planData.getTitle() != null ? Utils.capitalizeFirstLetter(planData.getTitle()) : " ");
            // A null total is shown as the unlimited string. Otherwise the number itself is shown,
            // so a total of 10 gives "10".
            textRides.setText(planData.getTotal() != null ? String.valueOf(planData.getTotal()) : mContext.getResources().getString(R.string.unlimited));
            // A duration of 6 becomes "6 Months " with a trailing space. A null duration gives a
            // single space.
            textMonths.setText(planData.getDuration() != null ? planData.getDuration() + " Months " : " ");
            // An amount of 0 prints a single space rather than "0".
            textPrice.setText(planData.getAmount() != 0 ? String.valueOf(planData.getAmount()) : " ");


        }


    }

    public interface IAddWallet {
        void onClick(int position);
    }
}

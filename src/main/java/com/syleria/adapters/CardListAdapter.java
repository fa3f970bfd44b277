/*
 * Shows the caller's cards as radio rows and keeps the single selection itself, in mSelected. A
 * tap stores the row's position, rebinds every row so that only that position is checked, and then
 * reports the position through ICardCallback.
 */
package com.syleria.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.syleria.R;
import com.syleria.models.card.addcard.CardData;

import java.util.ArrayList;

/**
 * The cards to pay a ride with; the tapped one is shown checked.
 */
public class CardListAdapter extends RecyclerView.Adapter<CardListAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<CardData> mCardsList;
    private ICardCallback iCardCallback;
    /**
     * -1 means nothing is chosen yet, so no row is checked before the first tap. The stored value
     * is a position, so it points at a different card if the list changes.
     */
    private int mSelected = -1;

    public CardListAdapter(Context context, ArrayList<CardData> cardsList, ICardCallback iCardCallback) {
        this.mContext = context;
        this.mCardsList = cardsList;
        this.iCardCallback = iCardCallback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_card_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CardData cardData = mCardsList.get(position);
        holder.radioCard.setText(mContext.getString(R.string.saved_card_label, cardData.getBrand(), cardData.getLast4()));
        // The checked state is set in both directions on every bind, so a recycled row never keeps
        // a stale check.
        holder.radioCard.setChecked(position == mSelected);
    }

    @Override
    public int getItemCount() {
        return mCardsList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        RadioButton radioCard;

        public ViewHolder(View itemView) {
            super(itemView);
            radioCard = itemView.findViewById(R.id.radio_card);
            // The listener sits on the RadioButton rather than the row, so only taps on the button
            // select a card.
            radioCard.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            mSelected = getAdapterPosition();
            // Rebinding every row is what unchecks the previously selected one.
            notifyDataSetChanged();
            iCardCallback.onItemClicked(mSelected);
        }
    }

    public interface ICardCallback {
        void onItemClicked(int position);
    }
}

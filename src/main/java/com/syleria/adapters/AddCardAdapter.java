/*
 * Binds a list of saved cards to rows showing brand and last four digits, and reports taps back to
 * the owner through IRemoveCard. Each row has two click targets, the whole row and its delete
 * icon, and ViewHolder.onClick tells them apart by view id. The adapter keeps the caller's list
 * reference as given, so the caller must notify the adapter after changing that list.
 */
package com.syleria.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syleria.R;
import com.syleria.customviews.SyleriaTextView;
import com.syleria.models.card.addcard.CardData;

import java.util.ArrayList;

/**
 * The saved cards: tapping a card picks it, its delete icon asks to remove it.
 */
public class AddCardAdapter extends RecyclerView.Adapter<AddCardAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<CardData> mCardsList;
    private IRemoveCard iRemoveCard;

    public AddCardAdapter(Context context, ArrayList<CardData> cardsList, IRemoveCard iRemoveCard) {
        this.mContext = context;
        this.mCardsList = cardsList;
        this.iRemoveCard = iRemoveCard;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_saved_card, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CardData cardData = mCardsList.get(position);
        // saved_card_label is formatted with the brand and then the last four digits as its two
        // arguments.
        holder.textCardNumber.setText(mContext.getString(R.string.saved_card_label, cardData.getBrand(), cardData.getLast4()));
    }

    @Override
    public int getItemCount() {
        return mCardsList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        SyleriaTextView textCardNumber;

        public ViewHolder(View itemView) {
            super(itemView);
            textCardNumber = itemView.findViewById(R.id.text_card_number);
            itemView.setOnClickListener(this);
            itemView.findViewById(R.id.image_delete).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The listener receives getAdapterPosition, which is RecyclerView.NO_POSITION (-1)
            // while a layout change is pending, so listeners must range-check it before indexing.
            if (view.getId() == R.id.image_delete)
                iRemoveCard.onItemRemoved(getAdapterPosition());
            else
                iRemoveCard.onClick(getAdapterPosition());
        }
    }

    /**
     * The owner decides what removing and picking mean; the adapter neither edits the list nor
     * notifies itself.
     */
    public interface IRemoveCard {
        void onItemRemoved(int position);

        void onClick(int position);
    }
}

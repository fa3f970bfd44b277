/*
 * Binds favourite places to rows showing a capitalised type and the address, with null fields
 * shown as empty text. As in the saved-card list, the row and its delete icon share one click
 * handler that splits by view id. That handler reports the position through this adapter's own
 * IRemoveCard, which shares its name with AddCardAdapter's interface but declares a different pick
 * method.
 */
package com.syleria.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syleria.R;
import com.syleria.customviews.SyleriaTextView;
import com.syleria.models.favouriteplaces.getplaces.PlacesDataItem;
import com.syleria.utils.Utils;

import java.util.ArrayList;

/**
 * The favourite places: tapping a place picks it, its delete icon asks to remove it.
 */
public class AddPlacesAdapter extends RecyclerView.Adapter<AddPlacesAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<PlacesDataItem> mPlacesList;
    private IRemoveCard iRemoveCard;

    public AddPlacesAdapter(Context context, ArrayList<PlacesDataItem> placesList, IRemoveCard iRemoveCard) {
        this.mContext = context;
        this.mPlacesList = placesList;
        this.iRemoveCard = iRemoveCard;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_favourite_place, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PlacesDataItem place = mPlacesList.get(position);
        // A null type becomes an empty string before capitalizeFirstLetter, so that helper never
        // receives null from here.
        holder.textPlaceType.setText(Utils.capitalizeFirstLetter(place.getType() != null ? place.getType() : ""));
        holder.textPlaceAddress.setText(place.getAddress() != null ? place.getAddress() : "");
    }

    @Override
    public int getItemCount() {
        return mPlacesList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        SyleriaTextView textPlaceType;
        SyleriaTextView textPlaceAddress;

        public ViewHolder(View itemView) {
            super(itemView);
            textPlaceType = itemView.findViewById(R.id.text_place_type);
            textPlaceAddress = itemView.findViewById(R.id.text_place_address);
            itemView.setOnClickListener(this);
            itemView.findViewById(R.id.image_delete).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position can be NO_POSITION (-1) during a layout change, as in AddCardAdapter.
            if (view.getId() == R.id.image_delete)
                iRemoveCard.onItemRemoved(getAdapterPosition());
            else
                iRemoveCard.onItemClicked(getAdapterPosition());
        }
    }

    /**
     * Reports only whole-row taps and delete-icon taps; the adapter never edits mPlacesList
     * itself.
     */
    public interface IRemoveCard {
        void onItemClicked(int position);

        void onItemRemoved(int position);
    }
}

/*
 * Shows a list of Stop items in a RecyclerView, one item_stop row each, with the stop's title and
 * address. Each ViewHolder reads the shared mStopsList by its adapter position, both when it is
 * bound and when it is tapped. A tap passes that Stop to the IStopsCallback given at construction.
 * updateList swaps in a new list and redraws every row.
 */
package com.syleria.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syleria.R;
import com.syleria.customviews.SyleriaTextView;
import com.syleria.models.destination.Stop;
import com.syleria.utils.Utils;

import java.util.ArrayList;

/*
 * This Adapter is used to show the destination list related to the user
 */

public class DestinationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference, not copied. getItemCount and every row read from it, so changes the
     * caller makes to the list show only after the adapter is notified.
     */
    private ArrayList<Stop> mStopsList;
    private LayoutInflater mLayoutInflater;
    private IStopsCallback iStopsCallback;

    public DestinationListAdapter(Context context, ArrayList<Stop> stopsArrayList, IStopsCallback iStopsCallback) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.mStopsList = stopsArrayList;
        this.iStopsCallback = iStopsCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_stop, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ((ViewHolder) holder).bindData();
    }

    @Override
    public int getItemCount() {
        return mStopsList.size();
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, so all rows are rebound rather
     * than only the changed ones.
     */
    public void updateList(ArrayList<Stop> stopsList) {
        this.mStopsList = stopsList;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.text_stop_name)
        SyleriaTextView textStopName;
        @BindView(R.id.text_stop_address)
        SyleriaTextView textStopAddress;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is used at click time so the stop matches the row as it is now,
            // even after the list changed. A tap while the list is being redrawn has no position and
            // is ignored.
            if (getAdapterPosition() != RecyclerView.NO_POSITION)
                iStopsCallback.onItemclicked(mStopsList.get(getAdapterPosition()));
        }

        void bindData() {

            // The row's text comes from the stop at the holder's adapter position. A null title or
            // address is shown as an empty string instead of being passed to
            // capitalizeFirstLetter.
            Stop stopData = mStopsList.get(getAdapterPosition());
            textStopName.setText(Utils.capitalizeFirstLetter(stopData.getTitle() != null ? stopData.getTitle() : ""));
            textStopAddress.setText(Utils.capitalizeFirstLetter(stopData.getAddress() != null ? stopData.getAddress() : ""));
        }
    }

    /**
     * Receiver of row taps. It gets the Stop itself, not its position.
     */
    public interface IStopsCallback {
        void onItemclicked(Stop stop);
    }
}

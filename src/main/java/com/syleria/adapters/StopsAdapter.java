/*
 * Shows a paged list of stops in a RecyclerView, where a null element in the list marks a loading
 * row drawn as an indeterminate progress bar. getItemViewType picks the row type from that null
 * check, and onCreateViewHolder inflates item_stop or item_loading to match. onBindViewHolder then
 * dispatches on the holder class. A tap on a stop row reports only its position through
 * IStopsCallback. updateList swaps in a new list without notifying the RecyclerView, so the caller
 * has to trigger the refresh.
 */
package com.syleria.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syleria.R;
import com.syleria.customviews.SyleriaTextView;
import com.syleria.models.stops.StopsData;
import com.syleria.utils.Utils;

import java.util.ArrayList;

public class StopsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private ArrayList<StopsData> mStopsList;
    /**
     * Public flag for the caller's paging logic. Within this class it is only ever cleared, in
     * setLoaded.
     */
    public boolean isLoading;
    /**
     * Row type for a non-null StopsData. VIEW_TYPE_LOADING is used for a null element.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private IStopsCallback iStopsCallback;


    public StopsAdapter(Context mContext, RecyclerView recyclerView, ArrayList<StopsData> stopsList, IStopsCallback iStopsCallback) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(this.mContext);
        this.mStopsList = stopsList;
        this.iStopsCallback = iStopsCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_stop, parent, false);
            return new ViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_loading, parent, false);
            return new LoadingViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatching on the holder class rather than the view type keeps each cast valid for both
        // kinds of row.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bindData();
        } else if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For example, the list [stopA, stopB, null] gives two stop rows and one loading row at
        // position 2.
        return mStopsList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return mStopsList.size();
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
        public void onClick(View view) {
            // Only the position is passed back, so the caller resolves the item in its own list. A
            // tap while the list is being redrawn has no position and is ignored.
            if (getAdapterPosition() != RecyclerView.NO_POSITION)
                iStopsCallback.onItemclicked(getAdapterPosition());
        }

        void bindData() {

            // Reached only for stop rows, whose element getItemViewType has already found to be
            // non-null.
            StopsData stopsData = mStopsList.get(getAdapterPosition());
            // A null title or address is passed on as an empty string before capitalisation.
            textStopName.setText(Utils.capitalizeFirstLetter(stopsData.getTitle() != null ? stopsData.getTitle() : ""));
            textStopAddress.setText(Utils.capitalizeFirstLetter(stopsData.getAddress() != null ? stopsData.getAddress() : ""));
        }
    }

    class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The progress bar has no @BindView, so it is looked up with findViewById.
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    /**
     * The only place isLoading is reset. Nothing in this class sets it to true.
     */
    public void setLoaded() {
        isLoading = false;
    }

    /**
     * An empty list is ignored and the current rows stay. A non-empty list replaces the reference
     * without copying it or notifying the RecyclerView.
     */
    public void updateList(ArrayList<StopsData> stopsDataList) {
        if (stopsDataList.size() > 0) {
            this.mStopsList = stopsDataList;
        }
    }


    /**
     * onItemclicked receives the adapter position of a tapped stop row, which indexes the list the
     * adapter currently holds.
     */
    public interface IStopsCallback {
        void onLoadMore();

        void onItemclicked(int position);
    }
}

/*
 * Lists NotificationData items, one item_notification row each with title and body. Each row
 * listens for both taps and long presses. A tap only tells the INotifyItemClicked callback that
 * some row was tapped. A long press looks up the row's notification in the shared list and passes
 * its id.
 */
package com.syleria.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syleria.R;
import com.syleria.customviews.SyleriaTextView;
import com.syleria.models.notifications.NotificationData;

import java.util.ArrayList;

/*
 * This Adapter is used to show notification list
 */

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    private Activity mActivity;
    private ArrayList<NotificationData> mNotificationsList;
    private LayoutInflater mLayoutInflater;
    /**
     * Receives both kinds of event; the same instance serves every row.
     */
    private INotifyItemClicked iNotifyItemClicked;

    public NotificationAdapter(Activity mActivity, ArrayList<NotificationData> notificationsList, INotifyItemClicked iNotifyItemClicked) {
        this.mActivity = mActivity;
        this.mLayoutInflater = LayoutInflater.from(mActivity);
        this.mNotificationsList = notificationsList;
        this.iNotifyItemClicked = iNotifyItemClicked;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_notification, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.bindData();

    }

    @Override
    public int getItemCount() {
        return mNotificationsList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener {

        @BindView(R.id.text_notification_title)
        SyleriaTextView textNotificationTitle;
        @BindView(R.id.text_notification_description)
        SyleriaTextView textNotificationDescription;

        /**
         * The holder registers itself for both listeners once, when the row view is created.
         * Recycled rows keep the same listeners and only rebind their data.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // No item or position is passed, so the receiver cannot tell which notification was
            // tapped.
            iNotifyItemClicked.onItemclicked();
        }

        void bindData() {
            // The item comes from the holder's adapter position at bind time. A null title or body
            // is shown as an empty string.
            NotificationData notificationData = mNotificationsList.get(getAdapterPosition());
            textNotificationTitle.setText(notificationData.getTitle() != null ? notificationData.getTitle() : "");
            textNotificationDescription.setText(notificationData.getBody() != null ? notificationData.getBody() : "");
        }

        /**
         * Looks up the row at press time so the id belongs to the item now shown. A row with no
         * position (being removed, or before a refresh is laid out) reports nothing.
         */
        @Override
        public boolean onLongClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return false;
            NotificationData notificationData = mNotificationsList.get(getAdapterPosition());
            iNotifyItemClicked.onItemLongPressed(notificationData.getId());
            // Returning false leaves the long press unconsumed. Android then still delivers the
            // normal click when the finger lifts, so onItemclicked runs after onItemLongPressed.
            return false;
        }
    }

    public interface INotifyItemClicked {
        /**
         * onItemLongPressed receives the notification's id, while onItemclicked receives nothing.
         */
        void onItemclicked();
        void onItemLongPressed(String id);
    }
}

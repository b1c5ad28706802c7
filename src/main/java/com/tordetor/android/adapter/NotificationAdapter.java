/*
 * Shows stored notifications newest first. They are loaded once in the constructor through a
 * greenDAO query ordered by timestamp, descending. Clicking a row marks that notification read,
 * saves it through the DAO, rebinds the row and then passes its deep link to the listener. The
 * list is a snapshot, so notifications saved later do not appear in this adapter.
 */
package com.tordetor.android.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.tordetor.android.dao.DBNotification;
import com.tordetor.android.dao.DBNotificationDao;
import com.tordetor.android.view.NotificationItemView;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {

  class NotificationViewHolder extends RecyclerView.ViewHolder {

    NotificationItemView notificationView;

    NotificationViewHolder(View view) {
      super(view);
      notificationView = (NotificationItemView) view;
    }
  }

  public interface NotificationClickListener {
    void onDeepLink(String deepLink);
  }

  private List<DBNotification> notifications;
  private NotificationClickListener listener;
  private final DBNotificationDao dao;

  public NotificationAdapter(final DBNotificationDao dao) {
    this.dao = dao;
    final QueryBuilder<DBNotification> builder = dao.queryBuilder();
    builder.orderDesc(DBNotificationDao.Properties.TimeStamp);
    // list() runs the query immediately, on the calling thread.
    notifications = builder.list();
  }

  private void onNotificationClicked(int position) {
    final DBNotification notification = notifications.get(position);
    // Changes the same entity object that the list holds, so the rebind below shows it as read.
    notification.setIsRead(true);
    dao.save(notification);
    notifyItemChanged(position);

    if (listener != null) {
      // The listener is optional; the read state is saved whether or not one is set.
      listener.onDeepLink(notification.getDeepLink());
    }
  }

  @Override public void onBindViewHolder(final NotificationViewHolder holder, int position) {
    final NotificationItemView itemView = holder.notificationView;
    itemView.setNotification(notifications.get(position));
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // The position is taken when the click happens rather than captured at bind time, because
        // the row may have moved since then.
        onNotificationClicked(holder.getAdapterPosition());
      }
    });
  }

  @Override public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    FrameLayout view = new NotificationItemView(parent.getContext());
    view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

    return new NotificationViewHolder(view);
  }

  public void setNotificationClickListener(NotificationClickListener listener) {
    this.listener = listener;
  }

  @Override public int getItemCount() {
    // Guards against a null list by reporting zero items.
    return notifications != null ? notifications.size() : 0;
  }
}

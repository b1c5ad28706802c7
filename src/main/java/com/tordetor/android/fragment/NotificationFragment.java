/*
 * Lists stored notifications from the local database in a vertical list, with an empty-state text
 * when there are none. Views are bound in onViewCreated. loadData then builds the adapter over the
 * notification DAO and swaps the list for the empty text if the adapter starts with zero items.
 * Deep-link taps on a notification are forwarded as a DeepLinkEvent on the default EventBus.
 */
package com.tordetor.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordetor.android.R;
import com.tordetor.android.adapter.NotificationAdapter;
import com.tordetor.android.dao.DBNotificationDao;
import com.tordetor.android.decoration.ResourceCachedSpacingDecoration;
import com.tordetor.android.util.DeepLinkEvent;

import org.greenrobot.eventbus.EventBus;

public class NotificationFragment extends BaseToolbarFragment
    implements NotificationAdapter.NotificationClickListener {

  @BindView(R.id.notification_recycler)
  RecyclerView notificationRecycler;
  @BindView(R.id.notification_empty)
  TextView emptyView;
  private NotificationAdapter adapter;

  private void setupRecycler() {
    DBNotificationDao dao = application.getDaoSession().getDBNotificationDao();
    adapter = new NotificationAdapter(dao);
    adapter.setNotificationClickListener(this);
    notificationRecycler.setLayoutManager(
        new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    notificationRecycler.setAdapter(adapter);
    notificationRecycler.addItemDecoration(new ResourceCachedSpacingDecoration());
  }

  @Override
  protected int getTitleRes() {
    return R.string.notification_title;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_notification, container, false);
  }

  @Override
  public void onDeepLink(String id) {
    EventBus.getDefault().post(new DeepLinkEvent(id));
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
  }

  @Override
  protected void loadData() {
    setupRecycler();

    // Checked once, right after the adapter is created; nothing here shows the list again if items
    // appear later.
    if (adapter.getItemCount() == 0) {
      notificationRecycler.setVisibility(View.GONE);
      emptyView.setVisibility(View.VISIBLE);
    }
  }
}

package com.tordetor.android.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordetor.android.R;
import com.tordetor.android.TordetorApplication;
import com.tordetor.android.dao.DBNotification;

import java.util.Date;

/**
 * Custom item view for listing {@link com.tordetor.android.dao.DBNotification}'s to a recycler view.
 */
public class NotificationItemView extends CardView {

    @BindView(R.id.notification_title)
    TextView title;

    @BindView(R.id.notification_text)
    TextView text;

    @BindView(R.id.notification_time)
    TextView time;

    public NotificationItemView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // The static inflate attaches the layout to this card and returns the card itself.
        View rootView = FrameLayout.inflate(context, R.layout.view_notification_item, this);
        ButterKnife.bind(this, rootView);
    }

    /**
     * Sets the UI elements' bold state corresponding to the read state.
     * @param isRead read state
     */
    public void setIsRead(boolean isRead) {
        // Unread notifications are bold and read ones normal. The style applies to all three text
        // views.
        int boldState = (!isRead ? Typeface.BOLD : Typeface.NORMAL);
        title.setTypeface(null, boldState);
        text.setTypeface(null, boldState);
        time.setTypeface(null, boldState);
    }

    /**
     * Updates the UI elements in this view with data from the notification object.
     * @param notification instance
     */
    public void setNotification(DBNotification notification) {
        title.setText(notification.getTitle());
        text.setText(notification.getText());

        // The timestamp is passed to Date, so it is in milliseconds since the epoch and formatted
        // with the app-wide date format.
        String date = ((TordetorApplication) getContext().getApplicationContext())
                .getDateFormat().format(new Date(notification.getTimeStamp()));

        time.setText(date);

        setIsRead(notification.getIsRead());
    }
}

package com.tordetor.android;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.tordetor.android.activity.MainActivity;
import com.tordetor.android.model.Error;
import com.tordetor.android.model.User;
import com.tordetor.android.remoting.ApiClient;
import com.tordetor.android.remoting.Callback;
import com.tordetor.android.util.DeepLinkUtil;
import com.tordetor.android.util.NotificationUtil;
import com.tordetor.android.util.NotificationsChangedEvent;
import com.tordetor.android.util.SecurePreferences;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

import timber.log.Timber;

/**
 * Receives push messages and new push tokens. A message is kept in the local notification inbox,
 * the unread badge is told, and a system notification opens MainActivity at the message's deep
 * link. A token is stored on the device and sent with the user.
 */
public class TordetorFirebaseMessagingService extends FirebaseMessagingService {

    private static final String CHANNEL_ID = "tordetor_notifications";

    /**
     * Stores the token on the device and, when the user is known, sends it as the user's
     * fcmDeviceToken (headless, so it also runs with no screen open).
     */
    public static void registerPushToken(TordetorApplication app, User user, String token) {
        SecurePreferences.getInstance(app).setFcmPushToken(token);

        if (user == null) {
            return;
        }
        user.setFcmDeviceToken(token);
        ApiClient.getInstance(app).editUser(null, user.getId(), user, new Callback<User>() {
            @Override
            public void onSuccess(User response) {
                Timber.d("Push token registered");
            }

            @Override
            public void onError(Error error) {
                Timber.w("Push token not registered: %d", error.getHttpStatus());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void onNewToken(String token) {
        TordetorApplication app = (TordetorApplication) getApplication();
        registerPushToken(app, app.getCurrentUser(), token);
    }

    /**
     * Data keys: "id", "title", "text" and "deepLink".
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = message.getData();
        String id = data.get("id");
        String title = data.get("title");
        String text = data.get("text");
        String deepLink = data.get("deepLink");

        TordetorApplication app = (TordetorApplication) getApplication();
        NotificationUtil.saveNotification(app, id, title, text, deepLink);
        EventBus.getDefault().post(new NotificationsChangedEvent());

        showNotification(this, id, title, text, deepLink);
    }

    /**
     * One system notification per message id. Tapping it opens MainActivity with the deep link
     * and the id, which marks the inbox row read.
     */
    private static void showNotification(Context context, String id, String title, String text, String deepLink) {
        createChannel(context);

        Intent intent = MainActivity.createIntent(context, null);
        DeepLinkUtil.putDestination(intent, deepLink);
        NotificationUtil.putNotificationId(intent, id);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id.hashCode(), intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_nav_notifications)
                .setContentTitle(TextUtils.isEmpty(title) ? context.getString(R.string.app_name) : title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        NotificationManagerCompat.from(context).notify(id.hashCode(), builder.build());
    }

    /**
     * Android 8 and later show a notification only in a channel; creating it again is harmless.
     */
    private static void createChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }
}

/*
 * Follows push from start to end in Robolectric. At start-up the push token is sent to the user's
 * account. A data message goes through the messaging service into DBNotificationDao and onto a
 * system notification, whose content intent reopens MainActivity at the deep link. Rows saved
 * directly feed the notification inbox and its unread badge. Before each read-back,
 * dao().detachAll() clears greenDAO's cached entities, so the query reloads rows whose isRead was
 * changed after they were first loaded.
 */
package com.tordetor.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.tordetor.android.BackendTestBase;
import com.tordetor.android.R;
import com.tordetor.android.TordetorApplication;
import com.tordetor.android.TordetorFirebaseMessagingService;
import com.tordetor.android.activity.MainActivity;
import com.tordetor.android.dao.DBNotificationDao;
import com.tordetor.android.fragment.PreferencesFragment;
import com.tordetor.android.fragment.ProfileFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J3, J4, J32: the push token, a push message, and the notification inbox. */
public class PushTest extends BackendTestBase {

    private static TordetorApplication app() {
        return (TordetorApplication) RuntimeEnvironment.getApplication();
    }

    private static DBNotificationDao dao() {
        return app().getDaoSession().getDBNotificationDao();
    }

    private static Fragment shown(MainActivity main) {
        // Runs pending fragment transactions first, so the container holds the fragment the last
        // navigation asked for.
        idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    @Test
    public void startUpRegistersThePushTokenWithTheUser() throws Exception {
        storeLogin("carl@acme.example");
        launch(MainActivity.class, null);
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        // The same token must end up both in the backend user's fcmDeviceToken and in
        // SecurePreferences.
        await(() -> token.equals(backend.user("carl@acme.example").path("fcmDeviceToken").asText()));
        assertEquals(token, SecurePreferences.getInstance().getFcmPushToken());
    }

    @Test
    public void pushIsKeptAndShownAndItsTapOpensTheDeepLinkAndMarksItRead() throws Exception {
        Bundle data = new Bundle();
        data.putString("id", "push-1");
        data.putString("title", "Points!");
        data.putString("text", "You earned 10 points.");
        data.putString("deepLink", "tordetor://profile");
        // Calls onMessageReceived directly on a service built by Robolectric. The bundle keys
        // become the message's data payload.
        Robolectric.setupService(TordetorFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));

        // unique() expects exactly one stored row. greenDAO throws if the query matches more than
        // one.
        assertEquals("You earned 10 points.", dao().queryBuilder().unique().getText());
        NotificationManager manager = app().getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Points!", shadowOf(notification).getContentTitle().toString());

        storeLogin("carl@acme.example");
        // Relaunches MainActivity with the intent saved in the notification's PendingIntent, after
        // storing a login so that the deep link can open the profile.
        MainActivity main = launch(MainActivity.class, shadowOf(notification.contentIntent).getSavedIntent());
        await(() -> shown(main) instanceof ProfileFragment);
        // Without clearing the cache, the entity loaded earlier would be returned with its old
        // isRead.
        dao().detachAll();
        assertTrue(dao().queryBuilder().unique().getIsRead());
    }

    @Test
    public void inboxListsNewestFirstAndATapMarksReadAndOpensTheDestination() throws Exception {
        NotificationUtil.saveNotification(app(), "n-a", "Older", "a", "tordetor://help");
        Thread.sleep(2); // rows are stamped in milliseconds
        NotificationUtil.saveNotification(app(), "n-b", "Newer", "b", "tordetor://settings");
        MainActivity main = startMain("carl@acme.example");
        NavigationView navigation = main.findViewById(R.id.main_navigation_view);
        TextView badge = (TextView) navigation.getMenu().findItem(R.id.menu_notifications).getActionView();
        // The badge is the menu item's action view and counts unread rows: two saved, none read.
        assertEquals("2", badge.getText().toString());

        main.navigateTo(R.id.menu_notifications);
        RecyclerView list = shown(main).getView().findViewById(R.id.notification_recycler);
        // Robolectric does not lay views out by itself. Without this measure and layout pass the
        // RecyclerView has no children and getChildAt(0) gives null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("Newer", ((TextView) list.getChildAt(0).findViewById(R.id.notification_title)).getText().toString());
        list.getChildAt(0).performClick();

        // Reading the newer row leaves one unread, and its settings deep link shows
        // PreferencesFragment.
        assertEquals("1", badge.getText().toString());
        assertTrue(shown(main) instanceof PreferencesFragment);
        dao().detachAll();
        assertTrue(dao().queryBuilder().where(DBNotificationDao.Properties.NotificationId.eq("n-b")).unique().getIsRead());
    }
}

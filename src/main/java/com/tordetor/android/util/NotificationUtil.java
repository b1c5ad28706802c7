/*
 * Keeps a local greenDAO record of notifications and their read state. saveNotification inserts a
 * new unread row stamped with the current time. putNotificationId stores the notification id as a
 * string extra on an Intent, and markNotificationRead reads that extra back and flags every row
 * with that id as read. The same extra key links the two methods, so both must keep using it.
 */
package com.tordetor.android.util;

import android.content.Intent;

import com.tordetor.android.TordetorApplication;
import com.tordetor.android.dao.DBNotification;
import com.tordetor.android.dao.DBNotificationDao;

import java.util.List;

public final class NotificationUtil {
	public static void putNotificationId(Intent intent, String notificationId) {
		intent.putExtra("NotificationUtil_notification_id_extra", notificationId);
	}

	public static void saveNotification(TordetorApplication application,
										String notificationId,
										String title,
										String text,
										String deepLink) {
		DBNotificationDao notificationsDao = application.getDaoSession().getDBNotificationDao();
		DBNotification dbNotification = new DBNotification();
		dbNotification.setNotificationId(notificationId);
		dbNotification.setIsRead(false);
		dbNotification.setTitle(title);
		dbNotification.setText(text);
		dbNotification.setDeepLink(deepLink);
		dbNotification.setTimeStamp(System.currentTimeMillis());
		// Nothing here checks for an existing row with this id, so saving the same id twice gives
		// two rows.
		notificationsDao.insert(dbNotification);
	}

	public static void markNotificationRead(TordetorApplication application, Intent intent) {
		if (intent.hasExtra("NotificationUtil_notification_id_extra")) {
			String notificationId = intent.getStringExtra("NotificationUtil_notification_id_extra");
			DBNotificationDao notificationsDao = application.getDaoSession().getDBNotificationDao();
			org.greenrobot.greendao.query.QueryBuilder<DBNotification> queryBuilder = notificationsDao.queryBuilder();
			queryBuilder.where(DBNotificationDao.Properties.NotificationId.eq(notificationId));
			List<DBNotification> results = queryBuilder.list();

			// Every matching row is updated, so duplicates are all marked read together; an intent
			// without the extra changes nothing.
			for (DBNotification dbNotification : results) {
				dbNotification.setIsRead(true);
				notificationsDao.update(dbNotification);
			}
		}
	}
}

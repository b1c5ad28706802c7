/*
 * Mutable entity for one stored notification: DBNotificationDao fills it from a cursor row through
 * the setters and reads it back through the getters when it binds insert and update statements.
 * The id is a boxed Long so that null can mean a row that has not been inserted yet, and the DAO
 * writes the row id back into it after an insert.
 */
package com.tordetor.android.dao;

/**
 * A push notification kept on the device for the inbox (table DBNOTIFICATION, see
 * {@link DBNotificationDao}).
 */
public class DBNotification {

    /**
     * Null until the entity is inserted; DBNotificationDao.hasKey tests exactly this to tell new
     * entities from stored ones.
     */
    private Long id;
    private String notificationId;
    private String title;
    private String text;
    private String deepLink;
    private long timeStamp;
    private boolean isRead;

    public DBNotification() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    /**
     * Milliseconds since the epoch.
     */
    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }
}

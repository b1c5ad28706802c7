/*
 * Maps DBNotification objects to rows of the DBNOTIFICATION table for greenDAO's AbstractDao,
 * which calls the bind, read and key methods here during its inserts, loads and updates. The
 * column order lives in three places that must change together: the Properties ordinals, the
 * CREATE TABLE statement, and the 1-based bind indexes and 0-based cursor offsets below. Booleans
 * are stored as 0/1 integers, and the key is SQLite's autoincrement row id, which is written back
 * into the entity after an insert.
 */
package com.tordetor.android.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO access to the DBNOTIFICATION table, one row a {@link DBNotification}.
 */
public class DBNotificationDao extends AbstractDao<DBNotification, Long> {

    public static final String TABLENAME = "DBNOTIFICATION";

    /**
     * The columns, in table order; greenDAO finds this class by its name.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag makes _id the key column that readKey reads and that
         * bind index 1 fills.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property NotificationId = new Property(1, String.class, "notificationId", false, "NOTIFICATION_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Text = new Property(3, String.class, "text", false, "TEXT");
        public final static Property DeepLink = new Property(4, String.class, "deepLink", false, "DEEP_LINK");
        public final static Property TimeStamp = new Property(5, long.class, "timeStamp", false, "TIME_STAMP");
        public final static Property IsRead = new Property(6, boolean.class, "isRead", false, "IS_READ");
    }

    public DBNotificationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // TIME_STAMP and IS_READ are NOT NULL because their Java types are primitives, while the
        // text columns accept null; AUTOINCREMENT keeps SQLite from reusing the ids of deleted
        // rows.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"DBNOTIFICATION\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "\"NOTIFICATION_ID\" TEXT,"
                + "\"TITLE\" TEXT,"
                + "\"TEXT\" TEXT,"
                + "\"DEEP_LINK\" TEXT,"
                + "\"TIME_STAMP\" INTEGER NOT NULL,"
                + "\"IS_READ\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBNOTIFICATION\"");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, DBNotification entity) {
        // Clearing first matters because null fields skip their bind call, and a reused statement
        // would otherwise keep the previous entity's value at that index.
        stmt.clearBindings();
        // A null id leaves parameter 1 as NULL, so on insert SQLite assigns the next row id.
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        bindText(stmt, 2, entity.getNotificationId());
        bindText(stmt, 3, entity.getTitle());
        bindText(stmt, 4, entity.getText());
        bindText(stmt, 5, entity.getDeepLink());
        stmt.bindLong(6, entity.getTimeStamp());
        // An unread notification binds 0 and a read one binds 1; readEntity turns any non-zero
        // value back into true.
        stmt.bindLong(7, entity.getIsRead() ? 1L : 0L);
    }

    /**
     * Skipping null leaves the parameter NULL after clearBindings.
     */
    private static void bindText(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DBNotification entity) {
        // Wraps the platform statement so that both overloads share one binding order.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor (0 for a plain query); a NULL
        // _id gives null rather than 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected DBNotification readEntity(Cursor cursor, int offset) {
        DBNotification entity = new DBNotification();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, DBNotification entity, int offset) {
        // Each cursor position is offset plus the Properties ordinal; with offset 0, for example,
        // TIME_STAMP is read from column 5 and IS_READ from column 6.
        entity.setId(readKey(cursor, offset));
        entity.setNotificationId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setText(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDeepLink(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTimeStamp(cursor.getLong(offset + 5));
        entity.setIsRead(cursor.getShort(offset + 6) != 0);
    }

    @Override
    protected Long updateKeyAfterInsert(DBNotification entity, long rowId) {
        // greenDAO calls this with SQLite's row id after an insert; storing it as the key lets
        // later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(DBNotification entity) {
        // Tolerates a null entity, unlike hasKey, which dereferences its argument.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean hasKey(DBNotification entity) {
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}

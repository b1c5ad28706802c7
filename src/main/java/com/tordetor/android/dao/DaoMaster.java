/*
 * Holds the open database together with the DAO configuration for the notification table, and
 * creates sessions that each get their own DAO over a copy of that configuration. DevOpenHelper
 * builds the table on first open and, on any version change, discards and rebuilds it.
 */
package com.tordetor.android.dao;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Entry to the local database (schema version 1): creates its tables and opens sessions.
 */
public class DaoMaster extends AbstractDaoMaster {

    public static final int SCHEMA_VERSION = 1;

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registering adds this DAO's config to daoConfigMap, which every DaoSession then clones.
        registerDaoClass(DBNotificationDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables on a new database; an older schema is dropped and created anew.
     */
    public static class DevOpenHelper extends DatabaseOpenHelper {

        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            DBNotificationDao.createTable(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Any version change drops the table and every stored notification before recreating
            // it; IF EXISTS keeps the drop from failing when the table is absent.
            DBNotificationDao.dropTable(db, true);
            onCreate(db);
        }
    }
}

/*
 * Builds one DBNotificationDao per session from a clone of the master's config. Each session
 * therefore has its own identity scope, a cache of loaded entities, of the requested type, while
 * all sessions share the same database.
 */
package com.tordetor.android.dao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The session over the local database: hands out the DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    private final DBNotificationDao dBNotificationDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning keeps this session's identity scope out of the master's shared config.
        DaoConfig config = daoConfigMap.get(DBNotificationDao.class).clone();
        config.initIdentityScope(type);
        dBNotificationDao = new DBNotificationDao(config, this);
        registerDao(DBNotification.class, dBNotificationDao);
    }

    public DBNotificationDao getDBNotificationDao() {
        return dBNotificationDao;
    }
}

/*
 * Binds greenDAO schema version 1, with UserDao registered, to a Database, and hands out
 * DaoSessions that share the master's db and DAO configs.
 */
package com.lc.wjeg.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Holds the schema (the push-message table) and opens sessions on it.
 */
public class DaoMaster extends AbstractDaoMaster {

    public static final int SCHEMA_VERSION = 1;

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration happens in the constructor, before any newSession, because DaoSession looks
        // up UserDao's config in daoConfigMap.
        registerDaoClass(UserDao.class);
    }

    /**
     * The default session-wide identity scope means loading the same row twice in one session
     * returns the same User object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the table on a new database; an upgrade drops it and starts again empty.
     */
    public static class DevOpenHelper extends DatabaseOpenHelper {

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // ifNotExists is false because on a new database the table cannot exist yet.
            UserDao.createTable(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // IF EXISTS lets the drop succeed even when the table was never created.
            UserDao.dropTable(db, true);
            onCreate(db);
        }
    }
}

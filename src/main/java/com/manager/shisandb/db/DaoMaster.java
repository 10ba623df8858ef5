/*
 * Ties the two entity DAOs to one database. The static helpers create or drop the ChatMsgBean and
 * DeptIdBean tables together, and the constructor registers both DAO classes so each gets a
 * config. newSession hands those configs to a DaoSession. OpenHelper builds every table when the
 * database is first made, while DevOpenHelper handles a version change by dropping and rebuilding
 * everything, which loses the stored rows.
 */
package com.manager.shisandb.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1), written in greenDAO's generated form: knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the master and the open helper; raising it makes DevOpenHelper wipe and
     * recreate all tables on the next open.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        ChatMsgBeanDao.createTable(db, ifNotExists);
        DeptIdBeanDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        ChatMsgBeanDao.dropTable(db, ifExists);
        DeptIdBeanDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ChatMsgBeanDao.class);
        registerDaoClass(DeptIdBeanDao.class);
    }

    public DaoSession newSession() {
        // Session identity scope: within one session, loading the same key returns the same object
        // instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Creates all tables when the database is new. */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because the database is brand new, so a plain CREATE TABLE cannot
            // collide with an existing one.
            createAllTables(db, false);
        }
    }

    /** Drops and re-creates all tables on a schema upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Passes true so a missing table does not abort the upgrade; the rows in both tables
            // are discarded before onCreate rebuilds them empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}

package com.manager.shisandb.db.base;

import android.content.Context;

import com.manager.shisandb.db.DaoMaster;
import com.manager.shisandb.db.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * Generic access to one greenDAO table. All managers share one session on the app's internal
 * database, opened once by initOpenHelper (MyApp.onCreate); a subclass names its DAO.
 */
public abstract class DataBaseManager<M, K> {
    private static final String DB_NAME = "shisandb.db";

    protected static DaoSession daoSession;

    public static void initOpenHelper(Context context) {
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(context, DB_NAME, null).getWritableDb()).newSession();
    }

    public abstract AbstractDao<M, K> getAbstractDao();

    public QueryBuilder<M> getQueryBuilder() {
        return getAbstractDao().queryBuilder();
    }

    public void insertOrReplace(M m) {
        getAbstractDao().insertOrReplace(m);
    }

    public void insertOrReplaceList(List<M> list) {
        getAbstractDao().insertOrReplaceInTx(list);
    }
}

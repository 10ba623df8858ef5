/*
 * Binds the shared DataBaseManager base to department id records keyed by String by returning the
 * session's DeptIdBean DAO.
 */
package com.manager.shisandb.db;

import com.manager.shisandb.bean.DeptIdBean;
import com.manager.shisandb.db.base.DataBaseManager;

import org.greenrobot.greendao.AbstractDao;

public class DeptIdDbManager extends DataBaseManager<DeptIdBean, String> {
    @Override
    public AbstractDao<DeptIdBean, String> getAbstractDao() {
        return daoSession.getDeptIdBeanDao();
    }
}

/*
 * Builds a greenDAO session for two entity types, chat messages and department ids. For each type
 * the constructor clones the DAO's config from the supplied map, sets its identity scope, creates
 * the DAO and registers it against its entity class. clear empties both identity scopes.
 */
package com.manager.shisandb.db;

import com.manager.shisandb.bean.ChatMsgBean;
import com.manager.shisandb.bean.DeptIdBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig chatMsgBeanDaoConfig;
    private final DaoConfig deptIdBeanDaoConfig;

    private final ChatMsgBeanDao chatMsgBeanDao;
    private final DeptIdBeanDao deptIdBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The session works on its own clone, so initIdentityScope leaves the configs in
        // daoConfigMap unchanged; if the map has no entry for the class, get returns null and
        // clone throws NullPointerException.
        chatMsgBeanDaoConfig = daoConfigMap.get(ChatMsgBeanDao.class).clone();
        chatMsgBeanDaoConfig.initIdentityScope(type);

        deptIdBeanDaoConfig = daoConfigMap.get(DeptIdBeanDao.class).clone();
        deptIdBeanDaoConfig.initIdentityScope(type);

        chatMsgBeanDao = new ChatMsgBeanDao(chatMsgBeanDaoConfig, this);
        deptIdBeanDao = new DeptIdBeanDao(deptIdBeanDaoConfig, this);

        // Registration links each entity class to its DAO, so the session's generic entity methods
        // can find it.
        registerDao(ChatMsgBean.class, chatMsgBeanDao);
        registerDao(DeptIdBean.class, deptIdBeanDao);
    }

    /**
     * Drops cached entities from both identity scopes; rows in the database are untouched.
     */
    public void clear() {
        chatMsgBeanDaoConfig.clearIdentityScope();
        deptIdBeanDaoConfig.clearIdentityScope();
    }

    public ChatMsgBeanDao getChatMsgBeanDao() {
        return chatMsgBeanDao;
    }

    public DeptIdBeanDao getDeptIdBeanDao() {
        return deptIdBeanDao;
    }
}

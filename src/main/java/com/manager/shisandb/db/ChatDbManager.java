/*
 * Binds the shared DataBaseManager base to chat message records keyed by Long by returning the
 * session's ChatMsgBean DAO.
 */
package com.manager.shisandb.db;

import com.manager.shisandb.bean.ChatMsgBean;
import com.manager.shisandb.db.base.DataBaseManager;

import org.greenrobot.greendao.AbstractDao;

public class ChatDbManager extends DataBaseManager<ChatMsgBean, Long> {
    @Override
    public AbstractDao<ChatMsgBean, Long> getAbstractDao() {
        return daoSession.getChatMsgBeanDao();
    }
}

/*
 * Maps ChatMsgBean objects to rows of the CHAT_MSG_BEAN SQLite table through greenDAO's
 * AbstractDao, keyed by a nullable Long id in the _id column. Properties fixes each field's
 * ordinal and column name, and createTable builds the same seventeen columns in that order. The
 * two bindValues methods write an entity into parameters 1 to 17, and the readEntity methods read
 * a cursor back from offset+0 to offset+16. These orderings must stay in step, so adding or moving
 * a column means changing all of them together. DaoMaster creates and drops this table and
 * registers this class.
 */
package com.manager.shisandb.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.manager.shisandb.bean.ChatMsgBean;

/** 
 * DAO for table "CHAT_MSG_BEAN".
*/
public class ChatMsgBeanDao extends AbstractDao<ChatMsgBean, Long> {

    /**
     * createTable and dropTable spell the quoted name out again rather than using this constant,
     * so a rename must change all three.
     */
    public static final String TABLENAME = "CHAT_MSG_BEAN";

    /**
     * Properties of entity ChatMsgBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only primary-key property, and it is stored in the _id column rather
         * than one named ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Each int-typed property maps to a NOT NULL INTEGER column, and each String property maps
         * to a nullable TEXT column.
         */
        public final static Property GroupID = new Property(1, int.class, "groupID", false, "GROUP_ID");
        public final static Property MemberID = new Property(2, int.class, "memberID", false, "MEMBER_ID");
        /**
         * memberID is a required int, while memberOriID is separate nullable text; the two are
         * stored side by side and never derived from each other.
         */
        public final static Property MemberOriID = new Property(3, String.class, "memberOriID", false, "MEMBER_ORI_ID");
        public final static Property MemberName = new Property(4, String.class, "memberName", false, "MEMBER_NAME");
        public final static Property MsgType = new Property(5, int.class, "msgType", false, "MSG_TYPE");
        public final static Property SendTime = new Property(6, String.class, "sendTime", false, "SEND_TIME");
        public final static Property WordContent = new Property(7, String.class, "wordContent", false, "WORD_CONTENT");
        public final static Property Remark = new Property(8, String.class, "remark", false, "REMARK");
        public final static Property ExtendField1 = new Property(9, String.class, "extendField1", false, "EXTEND_FIELD1");
        public final static Property ExtendField2 = new Property(10, String.class, "extendField2", false, "EXTEND_FIELD2");
        public final static Property ExtendField3 = new Property(11, String.class, "extendField3", false, "EXTEND_FIELD3");
        public final static Property Creater = new Property(12, String.class, "creater", false, "CREATER");
        public final static Property CreateTime = new Property(13, String.class, "createTime", false, "CREATE_TIME");
        public final static Property Modifier = new Property(14, String.class, "modifier", false, "MODIFIER");
        public final static Property ModifiyTime = new Property(15, String.class, "modifiyTime", false, "MODIFIY_TIME");
        /**
         * The last ordinal is 16, and bindValues binds it at index 17 because statement parameters
         * count from 1 while ordinals and cursor offsets count from 0.
         */
        public final static Property Validity = new Property(16, int.class, "validity", false, "VALIDITY");
    }


    /**
     * Receives the DaoConfig that DaoMaster's registration built for this class, plus the owning
     * DaoSession.
     */
    public ChatMsgBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals. Because _id is INTEGER PRIMARY
        // KEY, SQLite assigns a rowid when the bound id is null.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_MSG_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 1: groupID
                "\"MEMBER_ID\" INTEGER NOT NULL ," + // 2: memberID
                "\"MEMBER_ORI_ID\" TEXT," + // 3: memberOriID
                "\"MEMBER_NAME\" TEXT," + // 4: memberName
                "\"MSG_TYPE\" INTEGER NOT NULL ," + // 5: msgType
                "\"SEND_TIME\" TEXT," + // 6: sendTime
                "\"WORD_CONTENT\" TEXT," + // 7: wordContent
                "\"REMARK\" TEXT," + // 8: remark
                "\"EXTEND_FIELD1\" TEXT," + // 9: extendField1
                "\"EXTEND_FIELD2\" TEXT," + // 10: extendField2
                "\"EXTEND_FIELD3\" TEXT," + // 11: extendField3
                "\"CREATER\" TEXT," + // 12: creater
                "\"CREATE_TIME\" TEXT," + // 13: createTime
                "\"MODIFIER\" TEXT," + // 14: modifier
                "\"MODIFIY_TIME\" TEXT," + // 15: modifiyTime
                "\"VALIDITY\" INTEGER NOT NULL);"); // 16: validity
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw; DaoMaster's
        // upgrade path passes true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_MSG_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatMsgBean entity) {
        // The compiled statement is reused across entities, and a null field skips its bind.
        // Without this clear, that parameter would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so it is NULL. On insert SQLite then picks the
        // next rowid, which updateKeyAfterInsert writes back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive int fields are bound every time, with no null check, and widen to long without
        // loss.
        stmt.bindLong(2, entity.getGroupID());
        stmt.bindLong(3, entity.getMemberID());
 
        String memberOriID = entity.getMemberOriID();
        if (memberOriID != null) {
            stmt.bindString(4, memberOriID);
        }
 
        String memberName = entity.getMemberName();
        if (memberName != null) {
            stmt.bindString(5, memberName);
        }
        // msgType is stored as given, with no range check on the int.
        stmt.bindLong(6, entity.getMsgType());
 
        String sendTime = entity.getSendTime();
        if (sendTime != null) {
            stmt.bindString(7, sendTime);
        }
 
        String wordContent = entity.getWordContent();
        if (wordContent != null) {
            stmt.bindString(8, wordContent);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(9, remark);
        }
 
        String extendField1 = entity.getExtendField1();
        if (extendField1 != null) {
            stmt.bindString(10, extendField1);
        }
 
        String extendField2 = entity.getExtendField2();
        if (extendField2 != null) {
            stmt.bindString(11, extendField2);
        }
 
        String extendField3 = entity.getExtendField3();
        if (extendField3 != null) {
            stmt.bindString(12, extendField3);
        }
 
        String creater = entity.getCreater();
        if (creater != null) {
            stmt.bindString(13, creater);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(14, createTime);
        }
 
        String modifier = entity.getModifier();
        if (modifier != null) {
            stmt.bindString(15, modifier);
        }
 
        String modifiyTime = entity.getModifiyTime();
        if (modifiyTime != null) {
            stmt.bindString(16, modifiyTime);
        }
        // Parameter 17 holds ordinal 16, validity, following the rule parameter index = ordinal +
        // 1.
        stmt.bindLong(17, entity.getValidity());
    }

    /**
     * Same bindings as the DatabaseStatement overload, but for the raw Android SQLiteStatement.
     * Edit the two together, or inserts through one path will store columns differently from the
     * other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatMsgBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getGroupID());
        stmt.bindLong(3, entity.getMemberID());
 
        String memberOriID = entity.getMemberOriID();
        if (memberOriID != null) {
            stmt.bindString(4, memberOriID);
        }
 
        String memberName = entity.getMemberName();
        if (memberName != null) {
            stmt.bindString(5, memberName);
        }
        stmt.bindLong(6, entity.getMsgType());
 
        String sendTime = entity.getSendTime();
        if (sendTime != null) {
            stmt.bindString(7, sendTime);
        }
 
        String wordContent = entity.getWordContent();
        if (wordContent != null) {
            stmt.bindString(8, wordContent);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(9, remark);
        }
 
        String extendField1 = entity.getExtendField1();
        if (extendField1 != null) {
            stmt.bindString(10, extendField1);
        }
 
        String extendField2 = entity.getExtendField2();
        if (extendField2 != null) {
            stmt.bindString(11, extendField2);
        }
 
        String extendField3 = entity.getExtendField3();
        if (extendField3 != null) {
            stmt.bindString(12, extendField3);
        }
 
        String creater = entity.getCreater();
        if (creater != null) {
            stmt.bindString(13, creater);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(14, createTime);
        }
 
        String modifier = entity.getModifier();
        if (modifier != null) {
            stmt.bindString(15, modifier);
        }
 
        String modifiyTime = entity.getModifiyTime();
        if (modifiyTime != null) {
            stmt.bindString(16, modifiyTime);
        }
        stmt.bindLong(17, entity.getValidity());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at column offset+0, and a NULL there yields a null key rather than a
        // number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ChatMsgBean readEntity(Cursor cursor, int offset) {
        // Builds the entity through the all-fields constructor, whose argument order must follow
        // column order. The int columns are read without null checks because the schema declares
        // them NOT NULL.
        ChatMsgBean entity = new ChatMsgBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // groupID
            cursor.getInt(offset + 2), // memberID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // memberOriID
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // memberName
            cursor.getInt(offset + 5), // msgType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sendTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // wordContent
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // remark
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // extendField1
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // extendField2
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // extendField3
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // creater
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // createTime
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // modifier
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // modifiyTime
            cursor.getInt(offset + 16) // validity
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ChatMsgBean entity, int offset) {
        // Refills an existing instance in place, using the same offsets as the overload that
        // constructs a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupID(cursor.getInt(offset + 1));
        entity.setMemberID(cursor.getInt(offset + 2));
        entity.setMemberOriID(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMemberName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMsgType(cursor.getInt(offset + 5));
        entity.setSendTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setWordContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRemark(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setExtendField1(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setExtendField2(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setExtendField3(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCreater(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCreateTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setModifier(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setModifiyTime(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // offset lets this entity's columns start partway along a wider row. With offset 3, for
        // example, validity is read from column 19.
        entity.setValidity(cursor.getInt(offset + 16));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ChatMsgBean entity, long rowId) {
        // Writes the SQLite rowid back into the entity. Because _id is INTEGER PRIMARY KEY, rowid
        // and _id are the same value: inserting with a null id when the largest _id is 41 usually
        // gives 42.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ChatMsgBean entity) {
        // Tolerates a null entity, and also returns null for an entity whose id was never set.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChatMsgBean entity) {
        // Unlike getKey, this dereferences the entity with no null check, so a null entity throws
        // NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

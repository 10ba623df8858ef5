package com.manager.shisandb.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * One group chat message, as the server sends it (Gson) and as the local cache stores it.
 * msgType: 1 text, 2 image, 3 voice, 4 video.
 */
@Entity
public class ChatMsgBean {
    @Id
    private Long id;
    private int groupID;
    private int memberID;
    private String memberOriID;
    private String memberName;
    private int msgType;
    private String sendTime;
    private String wordContent;
    private String remark;
    private String extendField1;
    private String extendField2;
    private String extendField3;
    private String creater;
    private String createTime;
    private String modifier;
    private String modifiyTime;
    private int validity;

    @Generated
    public ChatMsgBean(Long id, int groupID, int memberID, String memberOriID, String memberName, int msgType, String sendTime, String wordContent, String remark, String extendField1, String extendField2, String extendField3, String creater, String createTime, String modifier, String modifiyTime, int validity) {
        this.id = id;
        this.groupID = groupID;
        this.memberID = memberID;
        this.memberOriID = memberOriID;
        this.memberName = memberName;
        this.msgType = msgType;
        this.sendTime = sendTime;
        this.wordContent = wordContent;
        this.remark = remark;
        this.extendField1 = extendField1;
        this.extendField2 = extendField2;
        this.extendField3 = extendField3;
        this.creater = creater;
        this.createTime = createTime;
        this.modifier = modifier;
        this.modifiyTime = modifiyTime;
        this.validity = validity;
    }

    @Generated
    public ChatMsgBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getGroupID() {
        return this.groupID;
    }

    public void setGroupID(int groupID) {
        this.groupID = groupID;
    }

    public int getMemberID() {
        return this.memberID;
    }

    public void setMemberID(int memberID) {
        this.memberID = memberID;
    }

    public String getMemberOriID() {
        return this.memberOriID;
    }

    public void setMemberOriID(String memberOriID) {
        this.memberOriID = memberOriID;
    }

    public String getMemberName() {
        return this.memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public int getMsgType() {
        return this.msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getSendTime() {
        return this.sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getWordContent() {
        return this.wordContent;
    }

    public void setWordContent(String wordContent) {
        this.wordContent = wordContent;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getExtendField1() {
        return this.extendField1;
    }

    public void setExtendField1(String extendField1) {
        this.extendField1 = extendField1;
    }

    public String getExtendField2() {
        return this.extendField2;
    }

    public void setExtendField2(String extendField2) {
        this.extendField2 = extendField2;
    }

    public String getExtendField3() {
        return this.extendField3;
    }

    public void setExtendField3(String extendField3) {
        this.extendField3 = extendField3;
    }

    public String getCreater() {
        return this.creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getModifier() {
        return this.modifier;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    public String getModifiyTime() {
        return this.modifiyTime;
    }

    public void setModifiyTime(String modifiyTime) {
        this.modifiyTime = modifiyTime;
    }

    public int getValidity() {
        return this.validity;
    }

    public void setValidity(int validity) {
        this.validity = validity;
    }
}

/*
 * Collects the details of a reported event and turns them into a string-to-string map under fixed
 * keys such as AlarmPeople, EventTime and ReleaseDept. The constructor stores all seventeen
 * arguments and then calls setAllFields2Map, so the map is filled once, at construction. getMap
 * and toString both read that same map.
 */
package com.manager.shisandb.bean;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class LawEnforcementTask{
    String alarmMan;//报警人
    String eventNature;//事件性质
    String alarmPhone;//报警电话
    String eventAdd;//事发地址
    String eventDetail;//事件详情
    String releaseMan;//上报人
    String releaseType;//上报方式
    String releasePhone;//上报电话
    String deptIds;//接警部门
    String loginName;//我的id
    String myDept;//我的部门id
    String townId;
    String deptId;

    String eventDellMan;//处理人
    String dellPhone;//联系方式
    String eventTime;//事发时间
    String eventPeople;//处置人数

    /**
     * Holds the values copied in at construction, so later changes to the fields are not seen
     * here.
     */
    HashMap<String,String> map = new HashMap<>();

    public LawEnforcementTask(String alarmMan, String eventNature, String alarmPhone, String eventAdd,
                              String eventDetail, String releaseMan, String releaseType, String releasePhone,
                              String deptIds, String loginName, String myDept, String eventTime,
                              String eventPeople, String eventDellMan, String dellPhone,
                              String townId, String deptId) {
        this.alarmMan = alarmMan;
        this.eventNature = eventNature;
        this.alarmPhone = alarmPhone;
        this.eventAdd = eventAdd;
        this.eventDetail = eventDetail;
        this.releaseMan = releaseMan;
        this.releaseType = releaseType;
        this.releasePhone = releasePhone;
        this.deptIds = deptIds;
        this.loginName = loginName;
        this.myDept = myDept;

        this.eventTime = eventTime;
        this.eventPeople = eventPeople;
        this.eventDellMan = eventDellMan;
        this.dellPhone = dellPhone;
        this.townId=townId;
        this.deptId=deptId;
        // Must run after every assignment above, because the map copies each field's value as it
        // stands at this moment.
        setAllFields2Map();
    }

    /**
     * Null arguments become null map values, which HashMap accepts; the one exception is
     * eventPeople, which is defaulted below.
     */
    private void setAllFields2Map(){
        map.put("AlarmPeople", alarmMan);    //报警人
        map.put("EventNature", eventNature);  //事件性质
        map.put("AlarmPhone", alarmPhone); //报警电话
        map.put("EventAdd", eventAdd);  //事发地点
        map.put("TextDetails", eventDetail);   //事件详情
        map.put("ReleasePeople", releaseMan);    //上报人
        map.put("ReleaseType", releaseType);  //上报方式
        map.put("ReleasePhone", releasePhone); //上报电话
        map.put("DeptIds", deptIds);

        map.put("Creater", loginName); //创建人的id
        map.put("ExtendField2", myDept); //所在部门的id

        map.put("EventTime", eventTime); // 事发时间
        // TextUtils.isEmpty is true for null or "", so null or "" becomes "0" while "5" stays "5";
        // the field itself is overwritten too, not only the map entry.
        eventPeople = TextUtils.isEmpty(eventPeople) ? "0" : eventPeople;
        map.put("EventPersonNum", eventPeople);//处置人数
        map.put("DealMan", eventDellMan);// 处理人
        map.put("DealPhone", dellPhone); // 联系电话

        // Keys need not match field names: deptId is stored as ReleaseDept, loginName as Creater
        // and myDept as ExtendField2.
        map.put("townId",townId);
        map.put("ReleaseDept",deptId);

    }

    /**
     * Returns the backing map itself, so a caller's edits also change what toString prints.
     */
    public Map<String, String> getMap() {
        return map;
    }

    @Override
    public String toString() {
        return map.toString();
    }
}

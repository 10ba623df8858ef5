package com.manager.shisandb.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * A department: its id, name and type ("BuMen" or "XiangZhen"), cached from GetAllDept.
 */
@Entity
public class DeptIdBean {
    @Id
    private String id;
    private String name;
    private String type;

    @Generated
    public DeptIdBean(String id, String name, String type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    @Generated
    public DeptIdBean() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

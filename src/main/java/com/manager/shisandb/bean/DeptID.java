/*
 * Maps the department-list reply into two lists of id/name pairs, one for BuMen entries and one
 * for XiangZhen entries, both nested under data. The msg key has no field, so it is dropped on
 * read. getData returns null when the reply has no data object.
 */
package com.manager.shisandb.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/** Reply of GetAllDept / GetLawDept: {status, msg, data:{BuMen:[{id,name}], XiangZhen:[{id,name}]}}. */
public class DeptID {
    private int status;
    private Data data;

    public int getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Gson accepts this list under any of the three spellings when reading, and writes it back
         * as BuMen.
         */
        @SerializedName(value = "BuMen", alternate = {"buMen", "bumen"})
        private List<BuMen> BuMen;
        @SerializedName(value = "XiangZhen", alternate = {"xiangZhen", "xiangzhen"})
        private List<XiangZhen> XiangZhen;

        public List<BuMen> getBuMen() {
            return BuMen;
        }

        public List<XiangZhen> getXiangZhen() {
            return XiangZhen;
        }
    }

    public static class BuMen {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class XiangZhen {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}

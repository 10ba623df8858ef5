/*
 * Maps the login reply into a nested tree. An outer status and msg sit above data, which has its
 * own status and an authInfo block. That block holds the login name, the department short name,
 * the staff name and mobile, and lists of menu names and function-item display names. Each leaf
 * class keeps only the keys it needs, and other keys in the reply are not mapped. Any level is
 * null when its key is absent, so reading a leaf means checking each step down from getData.
 */
package com.manager.shisandb.bean;

import java.util.List;

/** Reply of User/Login: {status, msg, data:{status, authInfo:{user, dept, staff, menus, funcItems}}}. */
public class LoginResult {
    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A second status, separate from the top-level one; reading one says nothing about the
         * other.
         */
        private int status;
        private AuthInfoBean authInfo;

        public int getStatus() {
            return status;
        }

        public AuthInfoBean getAuthInfo() {
            return authInfo;
        }

        public static class AuthInfoBean {
            private UserBean user;
            private DeptBean dept;
            private StaffBean staff;
            private List<MenusBean> menus;
            /**
             * The field and its element type share the name funcItems: the type is the nested
             * class below, and the JSON key comes from the field name.
             */
            private List<funcItems> funcItems;

            public UserBean getUser() {
                return user;
            }

            public DeptBean getDept() {
                return dept;
            }

            public StaffBean getStaff() {
                return staff;
            }

            public List<MenusBean> getMenus() {
                return menus;
            }

            public List<funcItems> getFuncItems() {
                return funcItems;
            }

            public static class UserBean {
                private String loginName;

                public String getLoginName() {
                    return loginName;
                }
            }

            public static class DeptBean {
                private String shortName;

                public String getShortName() {
                    return shortName;
                }
            }

            public static class StaffBean {
                private String staffName;
                private String mobile;

                public String getStaffName() {
                    return staffName;
                }

                public String getMobile() {
                    return mobile;
                }
            }

            public static class MenusBean {
                private String menuName;

                public String getMenuName() {
                    return menuName;
                }
            }

            /**
             * Lower-case class name that matches the field above; renaming the class does not
             * change the JSON key, which follows the field.
             */
            public static class funcItems {
                private String displayName;

                public String getDisplayName() {
                    return displayName;
                }
            }
        }
    }
}

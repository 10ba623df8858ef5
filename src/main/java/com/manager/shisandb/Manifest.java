/*
 * Declares the custom permission name as a compile-time string constant.
 */
package com.manager.shisandb;

public final class Manifest {

    public static final class permission {
        public static final String shisandb = "getui.permission.GetuiService.com.manager.shisandb";
    }
}

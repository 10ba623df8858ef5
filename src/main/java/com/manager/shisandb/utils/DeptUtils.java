/*
 * Puts icons on ImageViews from text values. A department name is looked up by position in the
 * departments string array, and the icon at the same index in departments_head_portrait is used.
 * Names not in the array fall back to a township icon when MyApp reports the type "XiangZhen";
 * otherwise the image is cleared. Two methods map the same eight event labels to a home-page icon
 * set and a chat icon set.
 */
package com.manager.shisandb.utils;

import android.util.Log;
import android.widget.ImageView;

import com.manager.shisandb.MyApp;
import com.manager.shisandb.R;

/**
 * 单位管理类
 *
 */
public class DeptUtils {
    /**
     * 为ListView提供部门的logo图标
     * @param iv ImageView对象
     * @param dept 部门的名称
     */
    public static void setDeptImage(ImageView iv, String dept) {
        Log.d("test", "dept " + dept);
        String[] departments = StringUtil.getStringArray(R.array.departments);
        for (int i = 0; i < departments.length; i++) {
            String department = departments[i];
            // The first matching position wins; a null dept matches nothing and goes on to the
            // fallback below.
            if (department.equals(dept)) {
                // Relies on the icon array having an entry at every index of the departments
                // resource array; a longer resource array would throw
                // ArrayIndexOutOfBoundsException here.
                iv.setImageResource(departments_head_portrait[i]);
                return;
            }
        }
        // The constant is compared first, so a null result from queryDeptTypeByName just leads to
        // the else branch.
        if("XiangZhen".equals(MyApp.queryDeptTypeByName(dept))){
            iv.setImageResource(R.mipmap.icon_xiangzhen);
        }else {
            // Clears any image left from a previous call, so an unknown department shows nothing.
            iv.setImageDrawable(null);
        }

    }

    /**
     * 根据事件属性设置首页图标
     * @param iv
     * @param eventAtt
     */
    public static void setEventAttr(ImageView iv, String eventAtt) {


        // eventAtt must be non-null; a label outside these eight leaves the ImageView's current
        // image unchanged.
        if (eventAtt.equals("斗殴")) {
            iv.setImageResource(R.mipmap.home_douou);
        } else if (eventAtt.equals("非法一日游")) {
            iv.setImageResource(R.mipmap.home_feifa);
        } else if (eventAtt.equals("消费欺诈")) {
            iv.setImageResource(R.mipmap.home_qiaoza);
        } else if (eventAtt.equals("闹事")) {
            iv.setImageResource(R.mipmap.home_naoshi);
        } else if (eventAtt.equals("强制购物")) {
            iv.setImageResource(R.mipmap.home_qiangzhi);
        } else if (eventAtt.equals("逃票")) {
            iv.setImageResource(R.mipmap.home_taopiao);
        } else if (eventAtt.equals("交通事故")) {
            iv.setImageResource(R.mipmap.home_jiaotong);
        } else if (eventAtt.equals("其他")) {
            iv.setImageResource(R.mipmap.home_qita);
        }

    }

    /**
     * Same eight labels and matching rules as setEventAttr, but sets the chat_ icon set.
     */
    public static void setEventAttrIm(ImageView iv, String eventAtt) {


        if (eventAtt.equals("斗殴")) {
            iv.setImageResource(R.mipmap.chat_douou);
        } else if (eventAtt.equals("非法一日游")) {
            iv.setImageResource(R.mipmap.chat_feifa);
        } else if (eventAtt.equals("消费欺诈")) {
            iv.setImageResource(R.mipmap.chat_qiaoza);
        } else if (eventAtt.equals("闹事")) {
            iv.setImageResource(R.mipmap.chat_naoshi);
        } else if (eventAtt.equals("强制购物")) {
            iv.setImageResource(R.mipmap.chat_qiangzhi);
        } else if (eventAtt.equals("逃票")) {
            iv.setImageResource(R.mipmap.chat_taopiao);
        } else if (eventAtt.equals("交通事故")) {
            iv.setImageResource(R.mipmap.chat_jiaotong);
        } else if (eventAtt.equals("其他")) {
            iv.setImageResource(R.mipmap.chat_qita);
        }

    }
    /**
     * Order must follow the departments string array position by position; chat_shuiwu appears at
     * three indexes, so those departments share one icon.
     */
    private static final int[] departments_head_portrait = {
            R.mipmap.chat_public,
            R.mipmap.chat_lvyouwei,
            R.mipmap.chat_scenic,
            R.mipmap.chat_shuiwu,
            R.mipmap.chat_anjianju,
            R.mipmap.chat_gongshang,
            R.mipmap.chat_chengguan,
            R.mipmap.chat_wujia,
            R.mipmap.chat_shiyaojian,
            R.mipmap.chat_huanbaoju,
            R.mipmap.chat_xiaofang,
            R.mipmap.chat_lvhua,
            R.mipmap.chat_wenhuawei,
            R.mipmap.chat_shirongwei,
            R.mipmap.chat_shisanling,
            R.mipmap.chat_shuiwu,
            R.mipmap.chat_shuiwu,
    };
}

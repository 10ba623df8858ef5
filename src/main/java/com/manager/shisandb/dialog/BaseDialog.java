/*
 * Base for the app's dialogs, each built with the myDialog style. In onCreate it inflates the
 * subclass layout, binds annotated views, lets the subclass position the window, widens it to the
 * screen and only then calls initView, so initView can rely on bound views.
 */
package com.manager.shisandb.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.manager.shisandb.R;
import com.manager.shisandb.utils.UiUtils;

/**
 * 封装Dialog,设置布局,屏幕宽度，及找控件
 */
public abstract class BaseDialog extends Dialog {
    /**
     * Owning activity, used by subclasses to inflate views, start activities and request
     * permissions.
     */
    protected Activity act;

    public BaseDialog(Activity act) {
        super(act,R.style.myDialog);
        this.act = act;
    }

    protected abstract int getViewId();     //获取布局文件id

    protected abstract void setLocation();  //设置dialog位置

    protected abstract void initView();     //初始化控件

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getViewId());
        ButterKnife.bind(this);        //ButterKnife找控件
        setLocation();          //设置dialog位置
        UiUtils.setFullWidth(this);         //设置dialog宽度占满屏幕
        initView();
    }
}

/*
 * Base screen that fixes the setup order for every subclass: onCreate registers the activity with
 * MyApp, sets the layout from getContentView, binds ButterKnife views, then runs initView and
 * initData, so both hooks can use the views; onDestroy unbinds them.
 */
package com.manager.shisandb;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * 界面基类: 布局, 控件绑定, 初始化
 */
public abstract class ActivityEx extends AppCompatActivity {
    protected Activity act;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;
        MyApp.getInstance().addActivity(this);
        setContentView(getContentView());
        ButterKnife.bind(this);
        initView();
        initData();
    }

    protected abstract int getContentView();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}

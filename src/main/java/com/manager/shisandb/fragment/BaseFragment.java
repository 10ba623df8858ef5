/*
 * Base for the tab fragments: onCreateView inflates the layout named by getViewId and binds the
 * subclass's annotated views with ButterKnife. It then calls initView and initData in that order,
 * so both can use bound views. When the pager makes the fragment visible and it implements
 * IRefreshData, MyRefresh runs.
 */
package com.manager.shisandb.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.manager.shisandb.interf.IRefreshData;

import butterknife.ButterKnife;

/**
 * 页签基类: 布局, 控件绑定, 初始化; 页签显示时刷新 (IRefreshData)
 */
public abstract class BaseFragment extends Fragment {
    protected Activity act;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        act = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getViewId(), container, false);
        ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    /** ViewPager 切到本页签时调用 */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The act and getView checks skip the refresh when the hint arrives before attach or
        // before the view exists.
        if (isVisibleToUser && act != null && getView() != null && this instanceof IRefreshData) {
            ((IRefreshData) this).MyRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    protected abstract int getViewId();

    protected abstract void initView();

    protected abstract void initData();
}

/*
 * Shows the department's discussion groups as a paged list fetched through
 * OpenAPI.queryLawDiscuss. MyRefresh, called from onResume or the pager, and an EventBus message
 * containing MemberOriID both call reset and then loadData. Scrolling to the bottom calls loadData
 * for the next page while hasMore holds. mDataList, pageIndex and hasMore are the shared paging
 * state, and loadGen tags each request so only answers sent after the latest reset are applied.
 * show marks groups with newer messages and hands the list to the adapter.
 */
package com.manager.shisandb.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.manager.shisandb.MyApp;
import com.manager.shisandb.R;
import com.manager.shisandb.activity.LawDiscussSearchActivity;
import com.manager.shisandb.adapter.LawDiscussAdapter;
import com.manager.shisandb.bean.EventMessageContent;
import com.manager.shisandb.bean.LawDiscussResult;
import com.manager.shisandb.interf.IRefreshData;
import com.manager.shisandb.utils.CacheUtil;
import com.manager.shisandb.utils.OpenAPI;
import com.manager.shisandb.utils.UiUtils;
import com.manager.shisandb.utils.UpPullOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * 第四页签: 本部门的执法讨论群, 每页 15 个; 有新消息的群标红点 (与讨论页离开时存的时间比);
 * 页签显示时隐藏 btn_redpoint3; 收到聊天推送时重新加载.
 */
public class LawDiscussFragment extends BaseFragment implements IRefreshData {

    private static final int TAB_INDEX = 3;
    private ViewPager mainViewPage;
    private RecyclerView recyclerView;
    private ViewSwitcher viewSwitcher;
    private TextView tvEmpty;
    private LawDiscussAdapter adapter;
    private String myDept;
    private String loginName;
    ArrayList<LawDiscussResult.DataBean> mDataList = new ArrayList<>();
    UpPullOnScrollListener mListener;
    boolean hasMore = true;
    int pageIndex = 1;
    /** 只用最近一次 reset 之后发出的请求的结果 */
    private int loadGen;

    @Override
    protected int getViewId() {
        return R.layout.fragment_law_discuss;
    }

    @Override
    protected void initView() {
        // The pager and the extras belong to the host activity; its intent must carry extras, or
        // getExtras returns null here.
        mainViewPage = (ViewPager) getActivity().findViewById(R.id.vp_mainAct);
        Bundle extras = getActivity().getIntent().getExtras();
        loginName = extras.getString("loginName");
        myDept = extras.getString("myDept");
        adapter = new LawDiscussAdapter(act, loginName, myDept);
        // The check avoids the exception EventBus throws on a second register if the view is
        // created again.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.chat_rv_groups);
        viewSwitcher = (ViewSwitcher) view.findViewById(R.id.vs);
        tvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        // 0 空视图, 1 列表
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Child 0 is the empty text and child 1 the list; this runs on each
                // notifyDataSetChanged, so the switcher follows the item count after every show.
                viewSwitcher.setDisplayedChild(adapter.getItemCount() == 0 ? 0 : 1);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(act));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new UpPullOnScrollListener(new UpPullOnScrollListener.OnUpPullCallback() {
            @Override
            public void onUpPull(UpPullOnScrollListener listener) {
                mListener = listener;
                // With no more pages only the toast shows, and loadComplete is still called to end
                // the pull.
                if (hasMore) {
                    loadData();
                } else {
                    listener.loadComplete();
                    UiUtils.showToast("没有更多讨论群了");
                }
            }
        }));
        view.findViewById(R.id.chat_tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LawDiscussSearchActivity.toMe(getActivity(), myDept, loginName, mDataList);
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        MyRefresh();
    }

    @Override
    public void MyRefresh() {
        // Acts only while tab 3 is current, so a resume of a hidden tab does no network work.
        if (mainViewPage != null && mainViewPage.getCurrentItem() == TAB_INDEX) {
            View dot = getActivity().findViewById(R.id.btn_redpoint3);
            if (dot != null) dot.setVisibility(View.GONE);
            reset();
            loadData();
        }
    }

    /** 聊天推送: 重新加载 (红点由 MainActivity 显示) */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(EventMessageContent event) {
        if (event.getMsg() != null && event.getMsg().contains("MemberOriID") && getView() != null) {
            reset();
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void reset() {
        // Bumping loadGen makes onSuccess and onFail ignore answers to requests sent before this
        // reset.
        loadGen++;
        mDataList = new ArrayList<>(); // the adapter keeps the shown list until the new one comes
        pageIndex = 1;
        hasMore = true;
    }

    private void loadData() {
        final int gen = loadGen;
        // Whether this tab is current is decided once at send time, so the callback closes the
        // dialog only if this call opened it.
        final boolean shown = mainViewPage.getCurrentItem() == TAB_INDEX;
        if (shown) UiUtils.showProgressDialog(act, R.string.loading_data);
        OpenAPI.queryLawDiscuss(MyApp.queryDeptIdByName(myDept), "" + pageIndex, new OpenAPI.PageCallback<LawDiscussResult>() {
            @Override
            public void reset() {
                // This reset belongs to the PageCallback, not the fragment; it closes the dialog
                // and ends a pending up-pull.
                if (shown) UiUtils.closeProgressDialog();
                if (mListener != null) mListener.loadComplete();
            }

            @Override
            public void onSuccess(Response<LawDiscussResult> response) {
                // Drops stale answers and any that arrive after the view is gone.
                if (gen != loadGen || getView() == null) return;
                List<LawDiscussResult.DataBean> list = response.body().getData();
                // A page shorter than 15 is taken as the last; e.g. 15 rows keep hasMore true, and
                // a following page of 4 sets it false.
                if (list == null || list.size() < 15) hasMore = false;
                if (list != null) mDataList.addAll(list);
                // The page number advances only once some rows exist, so an empty first answer
                // leads to page 1 being asked again.
                if (!mDataList.isEmpty()) pageIndex++;
                tvEmpty.setText("没有执法讨论群");
                show();
            }

            @Override
            public void onFail() {
                if (gen != loadGen || getView() == null) return;
                tvEmpty.setText("网络异常");
                show();
            }
        });
    }

    /** 红点: 最后一条消息晚于离开该群时存下的时间 (没存过也算未读) */
    private void show() {
        List<Integer> red = new ArrayList<>();
        for (LawDiscussResult.DataBean bean : mDataList) {
            String readTime = CacheUtil.getString(act, String.valueOf(bean.getId()), "");
            String latest = bean.getLatestMsgTime();
            // The two times are compared as strings, so the order matches time order only when
            // both share one fixed-width format.
            if (latest != null && latest.compareTo(readTime) > 0) red.add(bean.getId());
        }
        adapter.setmDatas(mDataList);
        adapter.setRedData(red);
        adapter.notifyDataSetChanged();
    }
}

/*
 * Shows a paged task list in a RecyclerView, fed by a Retrofit request that starts again at page
 * one on resume or refresh, but only while the main ViewPager shows item 1. getWaitLawTask asks
 * for page pageIndex of size PAGE_SIZE, and loadSucess appends that page to mDataList, advances
 * pageIndex and clears hasMore once a page comes back short. Pulling up at the list's end fetches
 * the next page only while hasMore is set. The Handler posts the final notifyDataSetChanged,
 * delayed so the progress dialog stays up for at least a second, and an adapter observer flips the
 * ViewSwitcher between the empty view (child 0) and the list (child 1).
 */
package com.manager.shisandb.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Bind;

import com.google.gson.Gson;
import com.manager.shisandb.MyApp;
import com.manager.shisandb.R;
import com.manager.shisandb.adapter.LawingAdapter;
import com.manager.shisandb.bean.WaitLawResult;
import com.manager.shisandb.interf.IRefreshData;
import com.manager.shisandb.utils.CacheUtil;
import com.manager.shisandb.utils.Constant;
import com.manager.shisandb.utils.UiUtils;
import com.manager.shisandb.utils.UpPullOnScrollListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LawingFragment extends BaseFragment implements IRefreshData {

    private ViewPager mainViewPage;
    /**
     * Kept from the latest pull so the response callbacks can tell it the load has finished.
     */
    UpPullOnScrollListener mListener;

    @Bind(R.id.rv_waitLawing)
    RecyclerView rvWaitLawing;

    private LawingAdapter adapter;
    private LinearLayout llEmpty;
    @Bind(R.id.ll_releaseTase_new)
    LinearLayout llReleaseTask;
    private TextView tvEmptyText;
    /**
     * Accumulates every page loaded since the last reset; each new page is appended, never
     * replaced.
     */
    ArrayList<WaitLawResult.DataBean.Bean> mDataList = new ArrayList<>();
    private String loginName;
    private String myDept;
    @Bind(R.id.vs)
    ViewSwitcher viewSwitcher;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    /**
     * 更新页面的消息
     */
    public static final int MSG_REFRESH_DATA = 3;
    /**
     * 获取当前页面的所有待办事件成功
     */
    public static final int MSG_GETWAITLAWTASK_SUCCESS = 0;
    /**
     * 获取当前页面的所有待办事件失败
     */
    public static final int MSG_GETWAITLAWTASK_FAILE = 1;
    /**
     * 暂无待办事件
     */
    public static final int MSG_GETWAITLAWTASK_EMPTY = 2;

    private Handler mHandler = new Handler() {


        @Override
        public void handleMessage(Message msg) {

            // Messages arriving after the activity is destroyed are ignored, so a delayed refresh
            // cannot touch views that are gone.
            if (!act.isDestroyed()) {

                switch (msg.what) {
                    case MSG_GETWAITLAWTASK_SUCCESS:
                        UiUtils.closeProgressDialog();
                        mDataList.addAll((List<WaitLawResult.DataBean.Bean>) msg.obj);
                        adapter.setmDatas(mDataList);
                        adapter.notifyDataSetChanged();
                        break;
                    case MSG_REFRESH_DATA:
                        UiUtils.closeProgressDialog();

                        adapter.notifyDataSetChanged();
                        break;
                    case MSG_GETWAITLAWTASK_FAILE:
                        UiUtils.closeProgressDialog();
                        UiUtils.showToast("获取待执法任务列表时 网络超时");
                        break;
                    case MSG_GETWAITLAWTASK_EMPTY:
                        UiUtils.closeProgressDialog();
                        if (!mDataList.isEmpty()) {
                            mDataList.clear();
                        }
                        tvEmpty.setText("没有执法中的任务");
                        break;
                }
            }

        }
    };

    /**
     * An item counts as read when its actionNo is one of the comma-joined entries of the cached
     * "eventId_wl" string.
     */
    private int getUnReadNum() {
        // Starts from the full count and subtracts one per item found in the cache; for example, 5
        // items of which 2 actionNos appear in the cached list give 3.
        int number = mDataList.size();
        String eventId_read = CacheUtil.getString(act, "eventId_wl", "");
        for (int i = 0; i < mDataList.size(); i++) {
            String actionNo = mDataList.get(i).getActionNo();
            if (Arrays.asList(eventId_read.split(",")).contains(actionNo)) {
                number--;
            }
        }
        return number;
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_wait_law;
    }

    @Override
    protected void initView() {
        // Requires the hosting activity to have the vp_mainAct pager and intent extras; with no
        // extras, the getString calls below would throw.
        mainViewPage = (ViewPager) getActivity().findViewById(R.id.vp_mainAct);
        Bundle extras = getActivity().getIntent().getExtras();
        loginName = extras.getString("loginName");
        myDept = extras.getString("myDept");

        llReleaseTask.setVisibility(View.GONE);
        adapter = new LawingAdapter(act,loginName,2,myDept);

        // onChanged runs only for notifyDataSetChanged, which is the only notify call used here,
        // so every refresh re-picks the empty view or the list.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (adapter.getItemCount() == 0) {
                    viewSwitcher.setDisplayedChild(0);
                } else {
                    viewSwitcher.setDisplayedChild(1);
                }
            }
        });

        rvWaitLawing.setLayoutManager(new LinearLayoutManager(act));
        rvWaitLawing.setAdapter(adapter);
        loadMore(rvWaitLawing);
    }


    private void loadMore(RecyclerView recyclerView) {
        // Replaces any earlier scroll listener; the callback stores its listener so loadComplete
        // can be called when the request ends.
        recyclerView.setOnScrollListener(new UpPullOnScrollListener(new UpPullOnScrollListener.OnUpPullCallback() {
            @Override
            public void onUpPull(UpPullOnScrollListener listener) {
                mListener = listener;

                Log.d("wisely", ">----loadmore");
                if (hasMore) {
                    getWaitLawTask();
                } else {
                    UiUtils.showToast("没有更多待执法任务了");
                }
            }
        }));
    }

    /**
     * Time the latest request started, read by loadSucess to keep the dialog up for a minimum
     * span.
     */
    private long mCurrentMillisTime;

    private void loadSucess(List<WaitLawResult.DataBean.Bean> data) {
        // A short page ends paging; for example, with a page size of 10, a reply of 7 items sets
        // hasMore to false. A null page leaves hasMore unchanged.
        if (data != null && data.size() < Integer.valueOf(Constant.PAGE_SIZE)) {
            hasMore = false;
        }

        if (data != null && data.size() != 0 ) {
            mDataList.addAll(data);
        }

        // Nothing loaded at all: the empty view is shown and the dialog closed here, since no
        // refresh message is sent on this path.
        if (mDataList.size() == 0) {
            tvEmpty.setText("没有执法中的任务");
            viewSwitcher.setDisplayedChild(0);
            UiUtils.closeProgressDialog();
        } else {
            viewSwitcher.setDisplayedChild(1);
            // Advances even if this page added nothing to a non-empty list. For example, an empty
            // page 2 after a full page 1 moves pageIndex to 3 and also clears hasMore.
            pageIndex++;
            adapter.setmDatas(mDataList);
            long current = System.currentTimeMillis();
            long interval = current - mCurrentMillisTime;

            // keep the progress dialog up for at least one second
            if (interval < 1000) {
                Log.d("wisely", ">-----interval::" + interval);
                mHandler.sendEmptyMessageDelayed(MSG_REFRESH_DATA, 1000 - interval);
            } else {
                mHandler.sendEmptyMessage(MSG_REFRESH_DATA);
            }
        }
    }

    /**
     * Keeps what was already loaded and leaves pageIndex and hasMore alone, so the next pull asks
     * for the same page again.
     */
    private void loadFail() {
        tvEmpty.setText("网络异常");
        adapter.setmDatas(mDataList);
        adapter.notifyDataSetChanged();
        UiUtils.closeProgressDialog();
    }

    @Override
    protected void initData() {
        Log.d("wisely", ">-----initData");
    }

    @Override
    public void onResume() {
        Log.d("wisely", ">------onResume");
        // Reloads only when the pager shows item 1; reset comes first so the request starts at
        // page one with an empty list.
        if (mainViewPage.getCurrentItem() == 1) {
            reset();
            getWaitLawTask();
        }
        super.onResume();
    }

    /**
     * Cleared by a short page and set again only by reset; while false, pulling up shows a toast
     * instead of loading.
     */
    boolean hasMore = true;
    /**
     * Next page to request, starting at 1 and advanced after each page that leaves the list
     * non-empty.
     */
    int  pageIndex=1;
    /** The latest list request: the answer to one that a later reload replaced is dropped. */
    private Call<WaitLawResult> mCall;
    private void getWaitLawTask() {
        // Start time that loadSucess uses to compute how long the dialog has been shown.
        mCurrentMillisTime = System.currentTimeMillis();
        UiUtils.showProgressDialog(act, R.string.loading_data);
        // Sends the department id looked up from its name, the fixed "1", the current month, and
        // the page index and page size as strings.
        Call<WaitLawResult> waitLawTask = MyApp.getNetApi().getWaitLawTask(MyApp.queryDeptIdByName(myDept),
                "1",UiUtils.getMonth(),pageIndex+"",Constant.PAGE_SIZE
                );
        mCall = waitLawTask;

        waitLawTask.enqueue(new Callback<WaitLawResult>() {
            @Override
            public void onResponse(Call<WaitLawResult> call, Response<WaitLawResult> response) {
                // A reload that started a newer call makes this answer stale, so it is dropped
                // before touching the list or the paging state.
                if (call != mCall) {
                    return;
                }

                String json = new Gson().toJson(response.body());
                Log.d("wisely", ">---json_lawingFragment:"+json);
                if (response.body()!=null){
                    if (response.body().getStatus()==0){
                        loadSucess(response.body().getData().getData1());
                    }else {
                        loadFail();
                    }
                }else{
                    loadFail();
                }
                // Ends the pull whatever the outcome, so the scroll listener can trigger the next
                // one.
                if (mListener != null) {
                    mListener.loadComplete();
                }
            }

            @Override
            public void onFailure(Call<WaitLawResult> call, Throwable t) {
                // A transport failure is handled like an error status: loaded items stay and the
                // same page is retried on the next pull.
                loadFail();
                if (mListener != null) {
                    mListener.loadComplete();
                }
            }
        });
    }

    @Override
    public void MyRefresh() {
        // Same reload rule as onResume: only while the pager shows item 1, and always from page
        // one.
        if (mainViewPage.getCurrentItem() == 1) {
            reset();
            getWaitLawTask();
        }
    }

    /**
     * Restarts paging; once getWaitLawTask replaces mCall, any answer still pending from an older
     * request is dropped.
     */
    private void reset(){
        mDataList.clear();
        pageIndex = 1;
        hasMore = true;
    }
}

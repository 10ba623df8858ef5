/*
 * Lists the department's pending events page by page from getWaitLawTask and puts the unread count
 * on the activity's btn_redpoint1. loadData clears mDataList and resets pageIndex and hasMore
 * before getWaitLawTask sends one request; an up-pull sends the next page while hasMore holds.
 * mCall keeps the newest request so the answer to a replaced one is ignored. loadSucess appends
 * the rows, gives the list to the adapter and recounts unread, while loadFail keeps the rows
 * already loaded.
 */
package com.manager.shisandb.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Bind;

import com.manager.shisandb.MyApp;
import com.manager.shisandb.R;
import com.manager.shisandb.activity.ReleaseTaskActivity;
import com.manager.shisandb.adapter.WaitLawingAdapter;
import com.manager.shisandb.bean.WaitLawResult;
import com.manager.shisandb.interf.IRefreshData;
import com.manager.shisandb.utils.CacheUtil;
import com.manager.shisandb.utils.Constant;
import com.manager.shisandb.utils.FileUtil;
import com.manager.shisandb.utils.UiUtils;
import com.manager.shisandb.utils.UpPullOnScrollListener;
import com.manager.shisandb.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 待受理: the department's events waiting for its response (data0 of GetDeptEvent), 15 a page,
 * with unread marks and the count on the first tab's red point. Also the entry to release a task.
 */
public class WaitLawingFragment extends BaseFragment implements IRefreshData {

    private ViewPager mainViewPage;
    UpPullOnScrollListener mListener;

    @Bind(R.id.rv_waitLawing)
    RecyclerView rvWaitLawing;
    @Bind(R.id.ll_releaseTase_new)
    LinearLayout llReleaseTask;
    @Bind(R.id.vs)
    ViewSwitcher viewSwitcher;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;

    private WaitLawingAdapter adapter;
    private Button btnRedPoint;
    ArrayList<WaitLawResult.DataBean.Bean> mDataList = new ArrayList<>();
    private String loginName, myDept, staffName, mobile;
    boolean hasMore = true;
    int pageIndex = 1;
    /** The latest list request: the answer to one that a later reload replaced is dropped. */
    private Call<WaitLawResult> mCall;

    @Override
    protected int getViewId() {
        return R.layout.fragment_wait_law;
    }

    @Override
    protected void initView() {
        // These views belong to the host activity; initView runs after ButterKnife.bind, so the
        // @Bind fields are already set here.
        mainViewPage = (ViewPager) getActivity().findViewById(R.id.vp_mainAct);
        btnRedPoint = (Button) getActivity().findViewById(R.id.btn_redpoint1);
        Bundle extras = getActivity().getIntent().getExtras();
        loginName = extras.getString("loginName");
        myDept = extras.getString("myDept");
        staffName = extras.getString("staffName");
        mobile = extras.getString("mobile");

        llReleaseTask.setVisibility(View.VISIBLE);
        llReleaseTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same extras as MainActivity.startReleaseUI
                Intent intent = new Intent(act, ReleaseTaskActivity.class);
                intent.putExtra("loginName", loginName);
                intent.putExtra("myDept", myDept);
                intent.putExtra("staffName", staffName);
                intent.putExtra("mobile", mobile);
                startActivity(intent);
            }
        });

        adapter = new WaitLawingAdapter(act, loginName, 1, myDept, this);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Child 0 is the empty text and child 1 the list; the switch follows each
                // notifyDataSetChanged.
                viewSwitcher.setDisplayedChild(adapter.getItemCount() == 0 ? 0 : 1);
            }
        });
        rvWaitLawing.setLayoutManager(new LinearLayoutManager(act));
        rvWaitLawing.setAdapter(adapter);
        rvWaitLawing.setOnScrollListener(new UpPullOnScrollListener(new UpPullOnScrollListener.OnUpPullCallback() {
            @Override
            public void onUpPull(UpPullOnScrollListener listener) {
                mListener = listener;
                if (hasMore) {
                    getWaitLawTask();
                } else {
                    UiUtils.showToast("没有更多待受理任务了");
                    listener.loadComplete();
                }
            }
        }));
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        // Reloads only while the main pager shows this tab.
        if (mainViewPage.getCurrentItem() == 0) {
            loadData();
        }
        super.onResume();
    }

    @Override
    public void MyRefresh() {
        // Tab index 0 is this fragment's page; while another tab is shown, the list is left alone.
        if (act != null && mainViewPage.getCurrentItem() == 0) {
            loadData();
        }
    }

    /**
     * Reloads from page 1 (push of a new event, after a withdraw, on showing the tab).
     */
    public void loadData() {
        // The list is emptied before page 1 is asked for again, so the new rows replace the old
        // ones.
        mDataList.clear();
        pageIndex = 1;
        hasMore = true;
        getWaitLawTask();
    }

    private void getWaitLawTask() {
        UiUtils.showProgressDialog(act, R.string.loading_data);
        // loadSucess treats fewer than 15 rows as the last page, so the page size sent here and
        // that number go together.
        Call<WaitLawResult> call = MyApp.getNetApi().getWaitLawTask(MyApp.queryDeptIdByName(myDept),
                "1", UiUtils.getMonth(), pageIndex + "", Constant.PAGE_SIZE);
        // Stored before enqueue, so by the time any answer arrives mCall already names the newest
        // request.
        mCall = call;
        call.enqueue(new Callback<WaitLawResult>() {
            @Override
            public void onResponse(Call<WaitLawResult> call, Response<WaitLawResult> response) {
                // The answer to a request replaced by a later one is discarded; the later answer
                // updates the list and ends the pull.
                if (call != mCall) {
                    return;
                }
                WaitLawResult body = response.body();
                // Only status 0 with data counts as success; any other status, a null body or null
                // data goes to loadFail.
                if (body != null && body.getStatus() == 0 && body.getData() != null) {
                    loadSucess(body.getData());
                } else {
                    loadFail();
                }
                if (mListener != null) {
                    mListener.loadComplete();
                }
            }

            @Override
            public void onFailure(Call<WaitLawResult> call, Throwable t) {
                loadFail();
                if (mListener != null) {
                    mListener.loadComplete();
                }
            }
        });
    }

    private void loadSucess(WaitLawResult.DataBean data) {
        // Nothing is touched once the host activity is destroyed.
        if (act == null || act.isDestroyed()) return;
        // First load of this department: what waits now counts as unread from before the install
        FileUtil.writeStamp2SpOnce(act, data.getC0());
        List<WaitLawResult.DataBean.Bean> list = data.getData0();
        // A page with fewer than 15 rows is the last one: 15 rows keep hasMore true, and the next
        // short or empty page sets it false.
        if (list == null || list.size() < 15) {
            hasMore = false;
        }
        if (list != null) {
            mDataList.addAll(list);
        }
        // The empty text is set only when nothing is loaded at all; with rows, pageIndex moves on,
        // so an empty first page is asked for again as page 1.
        if (mDataList.isEmpty()) {
            tvEmpty.setText("没有待受理的任务");
        } else {
            pageIndex++;
        }
        adapter.setmDatas(mDataList);
        adapter.notifyDataSetChanged();
        UiUtils.closeProgressDialog();
        refreshUnReadNumber();
    }

    private void loadFail() {
        UiUtils.closeProgressDialog();
        // The dialog is closed before the activity check, so it is dismissed even when nothing
        // else is updated.
        if (act == null || act.isDestroyed()) return;
        tvEmpty.setText("网络异常");
        // Pushes the rows kept so far, so the switcher shows either them or the network-error
        // text.
        adapter.setmDatas(mDataList);
        adapter.notifyDataSetChanged();
        UiUtils.showToast("获取待受理任务列表时 网络超时");
    }

    /**
     * Unread = rows released after the install stamp that are not in the read marks, plus the
     * unread number stored at the first load; shown on the first tab's red point.
     */
    public void refreshUnReadNumber() {
        if (act == null || btnRedPoint == null) return;
        // Read marks are a comma-joined list of action numbers stored under the department id plus
        // "eventId_wl"; a row counts only when checkDateisUnReaded accepts it and its action
        // number is not in that list.
        String read = CacheUtil.getString(act, CacheUtil.getString(act, "department_id", "") + "eventId_wl", "");
        // A negative stored count is treated as 0; e.g. -1 stored plus two unread rows gives 2.
        int number = Math.max(FileUtil.readUnReadNumFromSp(act), 0);
        for (WaitLawResult.DataBean.Bean bean : mDataList) {
            if (Utils.checkDateisUnReaded(act, bean) && !Arrays.asList(read.split(",")).contains(bean.getActionNo())) {
                number++;
            }
        }
        btnRedPoint.setText(String.valueOf(number));
        // The red point is hidden when the count is 0.
        btnRedPoint.setVisibility(number > 0 ? View.VISIBLE : View.GONE);
    }
}

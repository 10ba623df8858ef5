/*
 * Searches record events by keyword for the department, user and month passed in the launching
 * intent, and shows pages of results in a RecyclerView with an empty-state panel. A search,
 * started from the keyboard's search action or the search button, clears earlier results and
 * requests page 1 through OpenAPI. Each returned page is appended to mDataList, and scrolling past
 * the end requests the next page while hasMore is set. A progress dialog stays up for at least a
 * second per load, because the refresh is posted to mHandler delayed by whatever remains of that
 * second.
 */
package com.manager.shisandb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.manager.shisandb.ActivityExe;
import com.manager.shisandb.MyApp;
import com.manager.shisandb.R;
import com.manager.shisandb.adapter.RecordingAdapter;
import com.manager.shisandb.bean.RecordResult;
import com.manager.shisandb.utils.Constant;
import com.manager.shisandb.utils.OpenAPI;
import com.manager.shisandb.utils.SystemUtil;
import com.manager.shisandb.utils.UiUtils;
import com.manager.shisandb.utils.UpPullOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends ActivityExe {

    @Bind(R.id.ll_search_empty)
    LinearLayout llSearchEmpty;
    @Bind(R.id.rv_searchAct)
    RecyclerView rvSearch;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.tv_result_search)
    TextView tvResult;
    /**
     * Copied from the launching intent in initView; myDept and loginName also configure the
     * adapter.
     */
    private String myDept;
    private String loginName;
    private RecordingAdapter adapter;
    /**
     * Accumulates every page of the current search; reset empties it.
     */
    private ArrayList<RecordResult.DataBean> mDataList = new ArrayList<>();
    private ArrayList<RecordResult.DataBean> changeDataList = new ArrayList<>();

    /**
     * Start of the current load, which loadSucess uses to keep the progress dialog up for at least
     * a second.
     */
    private long mCurrentMillisTime;
    public static final int MSG_REFRESH_DATA = 1;

    UpPullOnScrollListener mListener;

    String mMonth;

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    /**
     * Runs the refresh on the main thread. The destroyed check skips touching the dialog and
     * adapter when a delayed message arrives after teardown.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!SearchActivity.this.act.isDestroyed()) {
                switch (msg.what) {
                    case MSG_REFRESH_DATA:
                        UiUtils.closeProgressDialog();
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        }
    };

    /**
     * These extra keys must match the ones read in initView.
     */
    public static void toMe(Context context, String myDept, String loginName, String month) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("myDept", myDept);
        intent.putExtra("loginName", loginName);
        intent.putExtra("month", month);
        context.startActivity(intent);
    }


    @Override
    protected void initView() {
        Intent intent = getIntent();
        myDept = intent.getStringExtra("myDept");
        loginName = intent.getStringExtra("loginName");
        mMonth = intent.getStringExtra("month");

        Log.d("wisely", ">------month:" + mMonth);

        rvSearch.setLayoutManager(new LinearLayoutManager(act));
        adapter = new RecordingAdapter(act, loginName, 3, myDept);

        /**
         * 搜索监听
         */
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Returns true for every editor action, so the default handling never runs; only
                // the search action starts a query.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    SystemUtil.hideSoftInput(SearchActivity.this);
                    search();
                }
                return true;
            }
        });

        loadMore(rvSearch);
    }

    private void loadMore(RecyclerView recyclerView) {

        // The listener passes itself to each callback. It is kept so that the page callback's
        // reset can call loadComplete on it.
        recyclerView.setOnScrollListener(new UpPullOnScrollListener(new UpPullOnScrollListener.OnUpPullCallback() {
            @Override
            public void onUpPull(UpPullOnScrollListener listener) {
                mListener = listener;
                Log.d("wisely", ">----loadmore:" + hasMore);
                if (hasMore) {
                    loadData();
                } else {
                    UiUtils.showToast("没有更多相关搜索了");
                }
            }
        }));
    }

    /**
     * Paging state. reset restores it, pageIndex advances only when mDataList holds data, and
     * hasMore drops once a page comes back short.
     */
    boolean hasMore = true;

    int pageIndex = 1;


    private void loadSucess(List<RecordResult.DataBean> list) {

        // A page shorter than PAGE_SIZE is the last. If the page size were 20, a page of 7 rows
        // ends paging, while exactly 20 leaves hasMore set. A null list leaves hasMore unchanged.
        if (list != null && list.size() < Integer.valueOf(Constant.PAGE_SIZE)) {
            hasMore = false;
        }

        if (list != null && list.size() != 0) {
            mDataList.addAll(list);
        }
        // An empty list after appending means no results at all, so the empty panel replaces the
        // list.
        if (mDataList.size() == 0) {
            rvSearch.setVisibility(View.GONE);
            llSearchEmpty.setVisibility(View.VISIBLE);
            tvResult.setVisibility(View.GONE);
            UiUtils.closeProgressDialog();
        } else {
            rvSearch.setVisibility(View.VISIBLE);
            llSearchEmpty.setVisibility(View.GONE);
            tvResult.setVisibility(View.VISIBLE);
            pageIndex++;
            adapter.setmDatas(mDataList);
            rvSearch.setAdapter(adapter);
            long currentTimeMillis = System.currentTimeMillis();
            long interval = currentTimeMillis - mCurrentMillisTime;

            // Keeps the dialog up for at least one second from the start of the load. A response
            // after 300 ms delays the refresh by 700 ms; one after 1500 ms refreshes at once.
            if (interval < 1000) {
                Log.d("wisely", ">-----interval::" + interval);
                mHandler.sendEmptyMessageDelayed(MSG_REFRESH_DATA, 1000 - interval);
            } else {
                mHandler.sendEmptyMessage(MSG_REFRESH_DATA);
            }
        }
    }

    /**
     * A failure shows the empty panel and closes the dialog that loadData opened.
     */
    private void loadFail() {
        rvSearch.setVisibility(View.GONE);
        llSearchEmpty.setVisibility(View.VISIBLE);
        tvResult.setVisibility(View.GONE);
        adapter.setmDatas(mDataList);
        adapter.notifyDataSetChanged();
        UiUtils.closeProgressDialog();
    }

    private void loadData() {
        // Start time for the one-second minimum in loadSucess.
        mCurrentMillisTime = System.currentTimeMillis();
        UiUtils.showProgressDialog(act, "正在加载数据...");
        // Sends the current searchInfo, month and pageIndex. The callback's reset tells the stored
        // scroll listener that the load has finished.
        OpenAPI.searchRecordEvent(SearchActivity.this, searchInfo, mMonth, pageIndex, new OpenAPI.PageCallback<RecordResult>() {

            @Override
            public void reset() {
                if (mListener != null) {
                    mListener.loadComplete();
                }
            }

            @Override
            public void onSuccess(Response<RecordResult> response) {

                // Only successful responses reach loadSucess.
                if (response.isSuccessful()) {
                    RecordResult body = response.body();
                    loadSucess(body.getData().getModel());
                }
            }

            @Override
            public void onFail() {
                loadFail();
            }
        });
    }

    @Override
    protected void initData() {

    }

    private void queryRecording(String month) {
        Call<RecordResult> recordHandled = MyApp.getNetApi().getRecordEvent(MyApp.queryDeptIdByName(myDept),
                mMonth, pageIndex + "", String.valueOf(Integer.MAX_VALUE));
        recordHandled.enqueue(new Callback<RecordResult>() {
            @Override
            public void onResponse(Call<RecordResult> call, Response<RecordResult> response) {
                UiUtils.closeProgressDialog();
                if (response.body() != null) {
                    switchOfResult(response.body());
                }
            }

            @Override
            public void onFailure(Call<RecordResult> call, Throwable t) {
                UiUtils.closeProgressDialog();
                UiUtils.showToast("查询执法记录 超时");
            }
        });
    }

    private void switchOfResult(RecordResult body) {
        switch (body.getStatus()) {
            case 0:
                if (!mDataList.isEmpty()) {
                    mDataList.clear();
                }
                List<RecordResult.DataBean> data = body.getData().getModel();

                mDataList.addAll(data);

                break;
        }
    }

    @OnClick({R.id.tv_search, R.id.iv_return_search})
    public void onClick(View view) {
        // The keyboard is hidden before either button acts.
        SystemUtil.hideSoftInput(this);
        switch (view.getId()) {
            case R.id.tv_search:
                //搜索出对应的结果显示
                search();
                break;
            case R.id.iv_return_search:
                //返回上一个页面 搜索页面销毁
                finish();
                break;
            default:
                break;
        }
    }

    String searchInfo;

    /**
     * Runs a fresh search: reset clears earlier pages, then loadData requests page 1 with the
     * trimmed text.
     */
    private void search() {
        searchInfo = etSearch.getText().toString().trim();

        reset();

        loadData();

        // This visibility is set right after the request is sent, before any page returns;
        // loadSucess or loadFail sets it again when the answer arrives.
        if (changeDataList.isEmpty() || searchInfo.isEmpty()) {
            rvSearch.setVisibility(View.GONE);
            llSearchEmpty.setVisibility(View.VISIBLE);
            tvResult.setVisibility(View.GONE);
        } else {
            rvSearch.setVisibility(View.VISIBLE);
            llSearchEmpty.setVisibility(View.GONE);
            tvResult.setVisibility(View.VISIBLE);

            adapter.setmDatas(changeDataList);
            rvSearch.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Hides the cursor and keyboard and restores paging to page 1 with hasMore set, so a new
     * search never appends to old results.
     */
    private void reset() {
        etSearch.setCursorVisible(false);
        SystemUtil.hideSoftInput(act);
        mDataList.clear();
        pageIndex = 1;
        hasMore = true;
    }

    private void getmDataSub(ArrayList<RecordResult.DataBean> list, String data) {
        if (mDataList != null) {
            int length = mDataList.size();
            for (int i = 0; i < length; i++) {
                Log.d("wisely", ">----mDataList.get(i).getManageID():" + mDataList.get(i).getManageID());
                if (!TextUtils.isEmpty(data)) {
                    if (mDataList.get(i).getEventNature().contains(data) ||
                            mDataList.get(i).getExtendField1().contains(data)) {
                        list.add(mDataList.get(i));
                    }

                } else {
                    list.add(mDataList.get(i));
                }
            }
        }

    }


}

/*
 * Searches discussion groups page by page and shows the matches in a list. A search, started by
 * the keyboard's search action or the search button, stores the query text, clears the result list
 * and paging state, and calls loadData for page one. loadSucess appends each page and advances
 * pageIndex. Pulling up at the end of the list fetches the next page while hasMore holds. After a
 * load, the list refresh goes through mHandler, which delays it so the progress dialog stays up
 * for about a second. An adapter observer swaps the ViewSwitcher between the empty view and the
 * list on each change.
 */
package com.manager.shisandb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Bind;
import butterknife.OnClick;

import com.manager.shisandb.ActivityExe;
import com.manager.shisandb.R;
import com.manager.shisandb.adapter.LawDiscussAdapter;
import com.manager.shisandb.bean.LawDiscussResult;
import com.manager.shisandb.utils.Constant;
import com.manager.shisandb.utils.OpenAPI;
import com.manager.shisandb.utils.SystemUtil;
import com.manager.shisandb.utils.UiUtils;
import com.manager.shisandb.utils.UpPullOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class LawDiscussSearchActivity extends ActivityExe {

    public static final int MSG_QUERYLAWDISCUSS_SUCCESS = 0;
    public static final int MSG_QUERYLAWDISCUSS_FAILE = 1;
    public static final int MSG_QUERYLAWDISCUSS_EMPTY = 2;
    public static final int MSG_SEARCH_SUCCESS = 3;
    public static final int MSG_SEARCH_EMPTY = 4;

    public static final int MSG_REFRESH_DATA = 5;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Delayed messages can arrive after the activity is destroyed, so they are dropped
            // before any view is touched.
            if (act.isDestroyed()) {
                return;
            }

            switch (msg.what) {
                case MSG_SEARCH_SUCCESS:
                    adapter.setmDatas(mDataList);
                    adapter.setRedData(newMsgList);
                    adapter.notifyDataSetChanged();
                    break;
                case MSG_SEARCH_EMPTY:
                    tvEmpty.setText("没有查询到执法讨论群组");
                    recyclerView.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                    break;

                case MSG_REFRESH_DATA:

                    // loadSucess has already given the adapter its data, so only the dialog and
                    // the redraw remain.
                    UiUtils.closeProgressDialog();
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * These lists are static, so all instances share them and they keep their contents after the
     * activity closes, until the next search clears them.
     */
    private static ArrayList<LawDiscussResult.DataBean> mDataList = new ArrayList<>();
    private static ArrayList<LawDiscussResult.DataBean> mTempList = new ArrayList<>();

    @Bind(R.id.rv_searchAct)
    RecyclerView recyclerView;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.vs)
    ViewSwitcher viewSwitcher;
    private LawDiscussAdapter adapter;

    private String myDept;
    private String loginName;
    private ArrayList<Integer> newMsgList = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_lawdiscuss_search;
    }

    public static void toMe(Context context, String myDept, String loginName, ArrayList<LawDiscussResult.DataBean> data_list) {
        Intent intent = new Intent(context, LawDiscussSearchActivity.class);
        intent.putExtra("myDept", myDept);
        intent.putExtra("loginName", loginName);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("list", data_list);
        intent.putExtra("data", mBundle);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        //接收传过来的我的单位和登录账号
        Intent intent = getIntent();
        myDept = intent.getStringExtra("myDept");
        loginName = intent.getStringExtra("loginName");


        adapter = new LawDiscussAdapter(act, loginName, myDept);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // onChanged runs on each notifyDataSetChanged: child 0, the empty view, is shown
                // while the adapter has no items, and child 1, the list, otherwise.
                viewSwitcher.setDisplayedChild(adapter.getItemCount() == 0 ? 0 : 1);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(act));
        recyclerView.setAdapter(adapter);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                }
                // Returning true consumes every editor action, not only the search action.
                return true;
            }
        });
        loadMore(recyclerView);
    }

    @Override
    protected void initData() {
    }

    private void loadMore(RecyclerView recyclerView) {
        recyclerView.setOnScrollListener(new UpPullOnScrollListener(new UpPullOnScrollListener.OnUpPullCallback() {
            @Override
            public void onUpPull(UpPullOnScrollListener listener) {
                // The listener is kept so that the page callback's reset can end its loading
                // state.
                mListener = listener;
                Log.d("wisely", ">----loadmore:" + hasMore);
                if (hasMore) {
                    loadData();
                } else {
                    UiUtils.showToast("没有更多相关搜索");
                }
            }
        }));
    }

    private void loadSucess(List<LawDiscussResult.DataBean> list) {
        // A page shorter than PAGE_SIZE is taken as the last one. With a page size of 10, a page
        // of 7 turns off further paging. A null list leaves hasMore as it was.
        if (list != null && list.size() < Integer.valueOf(Constant.PAGE_SIZE)) {
            hasMore = false;
        }
        if (list != null && list.size() != 0) {
            mDataList.addAll(list);
        }

        // This tests the accumulated list, not the new page. An empty later page keeps the earlier
        // results on screen and still advances pageIndex.
        if (mDataList.size() != 0) {
            recyclerView.setVisibility(View.VISIBLE);
            pageIndex++;
            adapter.setmDatas(mDataList);
            // Worked example: a reply 300 ms after the request delays the refresh by 700 ms, while
            // a reply after 1500 ms refreshes at once.
            long interval = System.currentTimeMillis() - mCurrentMillisTime;
            if (interval < 1000) {
                Log.d("wisely", ">-----interval::" + interval);
                mHandler.sendEmptyMessageDelayed(MSG_REFRESH_DATA, 1000 - interval);
            } else {
                mHandler.sendEmptyMessage(MSG_REFRESH_DATA);
            }
            return;
        }
        // Reached only when no page of this search has returned anything.
        tvEmpty.setText("没有待确认的任务");
        recyclerView.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
        UiUtils.closeProgressDialog();
    }

    private void loadFail() {
        tvEmpty.setText("网络异常");
        recyclerView.setVisibility(View.GONE);
        // The earlier pages stay in the adapter. Because pageIndex is unchanged, the next pull-up
        // asks for the same page again.
        adapter.setmDatas(mDataList);
        adapter.notifyDataSetChanged();
        UiUtils.closeProgressDialog();
    }

    boolean hasMore = true;
    int pageIndex = 1;
    UpPullOnScrollListener mListener;

    private void loadData() {
        // loadSucess reads this start time to work out how long to hold the dialog.
        mCurrentMillisTime = System.currentTimeMillis();
        UiUtils.showProgressDialog(act, "正在加载数据...");

        OpenAPI.searchLawDiscuss(this, mSearchInfo, pageIndex, new OpenAPI.PageCallback<LawDiscussResult>() {
            @Override
            public void reset() {
                // mListener is null until the first pull-up, for example on the first page of a
                // search.
                if (mListener != null) {
                    mListener.loadComplete();
                }
            }

            @Override
            public void onSuccess(Response<LawDiscussResult> response) {
                // A non-successful response is shown as a failure, as a network failure is.
                if (response.isSuccessful()) {
                    LawDiscussResult body = response.body();
                    loadSucess(body.getData());
                } else {
                    loadFail();
                }
            }

            @Override
            public void onFail() {
                loadFail();
            }
        });
    }

    String mSearchInfo;

    private long mCurrentMillisTime;

    @OnClick({R.id.tv_search, R.id.iv_return_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                search();
                break;
            case R.id.iv_return_search:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Every key returns false, so key events are not consumed here.
            finish();
        }
        return false;
    }

    private void search() {
        mSearchInfo = etSearch.getText().toString();
        // The state is reset before loading, so a new query starts at page 1 with an empty list
        // and paging turned back on.
        reset();
        loadData();
    }

    private void reset() {
        etSearch.setCursorVisible(false);
        SystemUtil.hideSoftInput(act);
        mDataList.clear();
        pageIndex = 1;
        hasMore = true;
    }

}

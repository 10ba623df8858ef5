/*
 * Shows the enforcement-record tab of the main ViewPager as a paged RecyclerView filtered by
 * month. initView reads the department and login name from the activity's intent, builds the
 * adapter and wires search and pull-up paging. onResume, MyRefresh and the month popup reset
 * paging and call queryRecording, whose Retrofit callback routes into loadSucess or loadFail.
 * mDataList, pageIndex and hasMore are shared by these paths: each successful non-empty page
 * appends rows and advances pageIndex, and a short page stops pull-up fetches until a reset.
 * Successful pages refresh the adapter through mHandler, which also closes the progress dialog.
 */
package com.manager.shisandb.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.manager.shisandb.MyApp;
import com.manager.shisandb.R;
import com.manager.shisandb.activity.SearchActivity;
import com.manager.shisandb.adapter.PopMonthAdapter;
import com.manager.shisandb.adapter.RecordingAdapter;
import com.manager.shisandb.bean.RecordResult;
import com.manager.shisandb.interf.IRefreshData;
import com.manager.shisandb.interf.OnItemClick;
import com.manager.shisandb.utils.Constant;
import com.manager.shisandb.utils.UiUtils;
import com.manager.shisandb.utils.UpPullOnScrollListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 执法记录
 */
public class RecordFargment extends BaseFragment implements IRefreshData{
    /**
     * 查询 执法记录
     */
    public static final int MSG_QUERYRECORDING_SUCCESS=0;
    /**
     * Message codes handled by mHandler; loadSucess posts MSG_REFRESH_DATA, immediately or
     * delayed.
     */
    public static final int MSG_QUERYRECORDING_FAILE=1;
    public static final int MSG_QUERYRECORDING_EMPTY=2;
    public static final int MSG_REFRESH_DATA=3;
    private RecordingAdapter adapter;
    /**
     * Accumulates rows across pages of the current month; reset empties it, and it is the list
     * passed to the adapter.
     */
    private ArrayList<RecordResult.DataBean> mDataList=new ArrayList<>();
    @Bind(R.id.tv_record_time_month)
    TextView tvRecordTimeMonth;
    @Bind(R.id.tv_record_time_year)
    TextView tvRecordTimeYear;
    @Bind(R.id.tv_number_recordFm)
    TextView tvNumberRecordFm;
    @Bind(R.id.iv_month_recordFm)
    ImageView ivMonthRecordFm;
    @Bind(R.id.rv_recordFm)
    RecyclerView rvRecordFm;
    /**
     * Five "yyyy年MM月" labels for the month popup, rebuilt by getCurrentMonth from today's date
     * with next month first.
     */
    private ArrayList<String> monthList=new ArrayList<>();
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    private String myDept,loginName;//用户信息
    @Bind(R.id.vs)
    ViewSwitcher viewSwitcher;
    private ViewPager mainViewPage;
    private ImageView ivSearch;
    private String mCurrentQueryMonth;//当前查询月份 格式（"yyyy-MM"）
    private long mCurrentMillisTime;//开始查询 时间戳（用于加载时间控制）
    /** The latest query: the answer to one that a later reload replaced is dropped. */
    private Call<RecordResult> mCall;
    /**
     * Delivers UI updates; MSG_REFRESH_DATA can arrive up to a second after the response because
     * loadSucess may delay it.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
          if (!act.isDestroyed()){//activity被摧毁了 消息就不继续处理
              switch(msg.what){
                  // Replaces rather than appends: the list is cleared before msg.obj, which must
                  // be a List of DataBean, is added, and the count shows the list size.
                  case MSG_QUERYRECORDING_SUCCESS:
                      UiUtils.closeProgressDialog();
                      if(!mDataList.isEmpty()){
                          mDataList.clear();
                      }
                      mDataList.addAll((List<RecordResult.DataBean>) msg.obj);
                      tvNumberRecordFm.setText(String.valueOf(mDataList.size()));//案件总数
                      adapter.setmDatas(mDataList);
                      adapter.notifyDataSetChanged();
                      break;
                  case MSG_QUERYRECORDING_FAILE:
                      UiUtils.closeProgressDialog();
                      tvNumberRecordFm.setText(String.valueOf(0));//案件总数
                      UiUtils.showToast("查询执法记录 超时");
                      break;
                  case MSG_QUERYRECORDING_EMPTY:
                      UiUtils.closeProgressDialog();
                      if(!mDataList.isEmpty()){
                          mDataList.clear();
                      }
                      tvEmpty.setText("没有执法中的任务");
                      tvNumberRecordFm.setText(String.valueOf(0));//案件总数
                      break;
                  // Last step of a successful page: the adapter already holds mDataList, and this
                  // notify also makes the data observer choose the empty or list child.
                  case MSG_REFRESH_DATA:
                      UiUtils.closeProgressDialog();
                      adapter.notifyDataSetChanged();
                      break;
              }
          }
        }
    };
    /**
     * hasMore and pageIndex form the paging cursor: loadSucess advances and stops them, reset
     * returns them to true and 1.
     */
    boolean hasMore=true;
    int pageIndex=1;
    /**
     * Total record count reported by the server for the query, shown in place of the number of
     * rows loaded.
     */
    int lawNumber=0;
    /**
     * 布局文件
     */
    @Override
    protected int getViewId() {
        return R.layout.fragment_recording;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        // Only tab index 2 reloads, and always from page 1; mainViewPage is assigned in initView,
        // so that must have run first.
        if (mainViewPage.getCurrentItem()==2){
            reset();
            getData();
        }
        super.onResume();
    }

    /**
     * Fetches page pageIndex of the month being shown, falling back to UiUtils.getMonth() before
     * any month is chosen; it also rebuilds the header and popup months.
     */
    public void getData(){
        if (mainViewPage.getCurrentItem()==2){
            getCurrentMonth();
            queryRecording(mCurrentQueryMonth==null?UiUtils.getMonth():mCurrentQueryMonth);
        }

    }

    UpPullOnScrollListener mListener;
    @Override
    protected void initView() {
        mainViewPage=(ViewPager)getActivity().findViewById(R.id.vp_mainAct);
        ivSearch=(ImageView) getActivity().findViewById(R.id.iv_discuss_search);
        LinearLayout llTitleBar = (LinearLayout) getActivity().findViewById(R.id.ll_im_titleBar);
        //1.获取Intent中Extras对象
        Bundle bundle =getActivity().getIntent().getExtras();
        //2.获取Extras中的值
        myDept = bundle.getString("myDept");
        loginName = bundle.getString("loginName");
        adapter=new RecordingAdapter(act,loginName,3,myDept);
        // notifyDataSetChanged calls this synchronously, so every full refresh picks child 0
        // (empty text) or child 1 (list) from the item count.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver(){
            @Override
            public void onChanged() {
                if (adapter.getItemCount()==0){
                    viewSwitcher.setDisplayedChild(0);//空数据显示
                }else{
                    viewSwitcher.setDisplayedChild(1);
                }
            }
        });
        rvRecordFm.setLayoutManager(new LinearLayoutManager(act));
        rvRecordFm.setAdapter(adapter);
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the search screen the currently queried month, which is null until the
                // first query.
                SearchActivity.toMe(getActivity(),myDept,loginName,mCurrentQueryMonth);
            }
        });

        loadMore(rvRecordFm);
    }

    private void loadMore(RecyclerView recyclerView){
        // The scroll listener calls back when the list is pulled past its end; it is kept in
        // mListener so the query callback can call loadComplete on it.
        recyclerView.setOnScrollListener(new UpPullOnScrollListener(new UpPullOnScrollListener.OnUpPullCallback() {
            @Override
            public void onUpPull(UpPullOnScrollListener listener) {
                mListener=listener;
                Log.d("wisely",">----loadmore");
                // getData reuses the current month and the already advanced pageIndex, so each
                // pull fetches the following page.
                if(hasMore){
                    getData();
                }else{
                    UiUtils.showToast("没有更多执法记录了");
                }

            }
        }));
    }

    /**
     * 加载成功 处理逻辑
     */
    private void loadSucess(List<RecordResult.DataBean> list){
        // Page size is 15, the PAGE_SIZE sent in queryRecording. A shorter page means the last
        // page, so scrolling stops fetching until reset() sets hasMore again.
        if(list!=null&&list.size()<Integer.valueOf(Constant.PAGE_SIZE)){//默认每页加载15条
            hasMore=false;
        }
        // A null or empty page adds nothing; if earlier pages exist, the list branch below still
        // runs and advances pageIndex.
        if(list!=null&&list.size()!=0){
            mDataList.addAll(list);
        }
        // Nothing loaded for the month at all: the empty child is shown and the dialog closed
        // here, since no MSG_REFRESH_DATA is posted on this path.
        if(mDataList.size()==0){
            viewSwitcher.setDisplayedChild(0);
            tvNumberRecordFm.setText(String.valueOf(0));
            tvEmpty.setText("没有执法中的任务");
            UiUtils.closeProgressDialog();
            Log.d("wisely",">------size:");
        }else{
            pageIndex++;//流程保证在Sucess时自增
            tvNumberRecordFm.setText(""+lawNumber+"");//执法记录总数
            adapter.setmDatas(mDataList);
            // Keeps the progress dialog up at least one second from the request: a reply after 300
            // ms posts the refresh with a 700 ms delay, one after 1500 ms posts it at once.
            long interval=System.currentTimeMillis()-mCurrentMillisTime;
            if (interval<1000){//查询时间控制
                Log.d("wisely",">-----interval::"+interval);
                mHandler.sendEmptyMessageDelayed(MSG_REFRESH_DATA,1000-interval);
            }else{
                mHandler.sendEmptyMessage(MSG_REFRESH_DATA);
            }
        }

    }
    /**
     * 加载失败 处理逻辑
     */
    private void loadFail(){
        // The notify lets the observer pick a child first; the setDisplayedChild(0) after it then
        // shows the error text even when earlier pages are still in the adapter.
        adapter.setmDatas(mDataList);
        adapter.notifyDataSetChanged();
        viewSwitcher.setDisplayedChild(0);
        tvNumberRecordFm.setText(String.valueOf(0));
        tvEmpty.setText("网络异常");
        UiUtils.closeProgressDialog();
    }

    /**
     * 查询执法记录
     *
     * @param month 查询月份 格式（"yyyy-MM"）
     */
    private void queryRecording(String month) {
        // The month and start time stored here are read later by getData, the search button and
        // the one-second delay in loadSucess.
        mCurrentQueryMonth = month;
        mCurrentMillisTime = System.currentTimeMillis();
        UiUtils.showProgressDialog(act, R.string.loading_data);
        Log.d("wisely", ">----dataSize_1:" + MyApp.queryDeptIdByName(myDept) + "-----month:" + month + "----pageIndex:" + pageIndex + "----");
        // Sends the value from MyApp.queryDeptIdByName, the month, pageIndex as a string and
        // Constant.PAGE_SIZE.
        Call<RecordResult> call = MyApp.getNetApi().getRecordEvent(MyApp.queryDeptIdByName(myDept), month,pageIndex+"",Constant.PAGE_SIZE);
        mCall = call;
        call.enqueue(new Callback<RecordResult>() {
            @Override
            public void onResponse(Call<RecordResult> call, Response<RecordResult> response) {
                // Each queryRecording replaces mCall, so a reply to an earlier request is dropped
                // before it can append to mDataList or move the paging cursor.
                if (call != mCall) {
                    return;
                }
                Log.d("wisely", ">------body:" + new Gson().toJson(response.body()));
                if (response.body() != null) {
                    // Status 0 is success; lawNumber is set before loadSucess because loadSucess
                    // displays it.
                    if (response.body().getStatus() == 0) {
                        lawNumber=response.body().getData().getCount();
                        loadSucess(response.body().getData().getModel());
                        Log.d("wisely", ">----dataSize:" + response.body().getData().getCount());
                    } else {
                        loadFail();
                    }
                } else {
                    loadFail();
                }
                // Tells the pull-up listener the load ended, whatever the outcome; mListener stays
                // null until the first pull.
                if(mListener!=null){
                    mListener.loadComplete();
                }
            }
            @Override
            public void onFailure(Call<RecordResult> call, Throwable t) {
                loadFail();
                if(mListener!=null){
                    mListener.loadComplete();
                }
            }
        });
    }

    @OnClick(R.id.iv_month_recordFm)
    public void onClick() {
        showPopMonth();
    }

    private void showPopMonth() {
        View view = LayoutInflater.from(act).inflate(R.layout.pop_month, null);
        RecyclerView rvPopMonth = (RecyclerView) view.findViewById(R.id.rv_popMonth_recordFm);
        rvPopMonth.setLayoutManager(new LinearLayoutManager(act));
        PopMonthAdapter popMonthAdapter=new PopMonthAdapter(act,monthList);
        rvPopMonth.setAdapter(popMonthAdapter);
        PopupWindow pw=new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // A background drawable together with focus lets the popup close on an outside touch.
        pw.setBackgroundDrawable(new ColorDrawable());
        pw.setFocusable(true);
        WindowManager wm = act.getWindowManager();
        Display display = wm.getDefaultDisplay();
        int screenWidth = display.getWidth();
        if(screenWidth ==1080){
            pw.showAtLocation(ivMonthRecordFm, Gravity.RIGHT | Gravity.TOP, location[0] + 30, location[1] + 310);
        }
        if(screenWidth ==720){
            pw.showAtLocation(ivMonthRecordFm, Gravity.RIGHT | Gravity.TOP, location[0] + 30, location[1] + 200);
        }
        if(screenWidth ==1440){
            pw.showAtLocation(ivMonthRecordFm, Gravity.RIGHT | Gravity.TOP, location[0] + 50, location[1] + 400);
        }
        else{
            pw.showAtLocation(ivMonthRecordFm, Gravity.RIGHT | Gravity.CENTER_VERTICAL, location[0] + 50, location[1] + 300);
        }
        popMonthAdapter.setOnItemClick(new OnItemClick() {
            @Override
            public void OnItemClick(int position) {
                // Labels are "yyyy年MM月": characters 5–6 are the month and 0–4 the year with 年, so
                // "yyyy年07月" shows "07" and "月/yyyy年" and queries "yyyy-07".
                String time= monthList.get(position);
                String month=time.substring(5,7);
                String year=time.substring(0,5);
                tvRecordTimeMonth.setText(month);
                tvRecordTimeYear.setText("月/"+year);
                String bareYear=time.substring(0,4);
                String queryMonth=bareYear+"-"+month;
                // Choosing a month restarts paging at page 1 and queries directly, without the tab
                // check done in getData.
                reset();
                queryRecording(queryMonth);
                pw.dismiss();
            }
        });
    }


    /**
     * Leaves the adapter and screen untouched; the next load or notify shows the change.
     */
    private void reset() {
        mDataList.clear();
        pageIndex=1;
        hasMore=true;
    }

    private void getCurrentMonth(){
        Calendar calendar = Calendar.getInstance();
        int year=calendar.get(Calendar.YEAR);
        int month=(calendar.get(Calendar.MONTH)+1);
        // The header follows the queried month when one exists, while the popup list below is
        // always built from today's date; months 1–9 are padded, so 3 shows as "03".
        if (mCurrentQueryMonth!=null){
            int tmp_year=Integer.parseInt(mCurrentQueryMonth.substring(0,4));
            int tmp_month=Integer.parseInt(mCurrentQueryMonth.substring(5,7));
            tvRecordTimeMonth.setText(String.valueOf(tmp_month<=9?String.format("%02d",tmp_month):tmp_month));
            tvRecordTimeYear.setText("月/"+tmp_year+"年");
        }else{
            tvRecordTimeMonth.setText(String.valueOf(month<=9?String.format("%02d",month):month));
            tvRecordTimeYear.setText("月/"+year+"年");
        }
        // getPastMonth returns the month before its argument, so month+2 gives next month and
        // month-2 three months back; in January the list is 02, 01, then 12, 11 and 10 of the
        // previous year.
        String m2=getPastMonth(year,month+2);
        String m1=getPastMonth(year,month+1);
        String m=getPastMonth(year,month);
        String lm=getPastMonth(year,month-1);
        String llm=getPastMonth(year,month-2);
        monthList.clear();
        monthList.add(m2);
        monthList.add(m1);
        monthList.add(m);
        monthList.add(lm);
        monthList.add(llm);
    }

    /**
     * 返回 month 的上一个月，格式（"yyyy年MM月"）
     */
    private String getPastMonth(int year, int month) {
        // Covers arguments from -1 to 14: 1 maps to 12 and 0 to 11 of the prior year, 14 maps to 1
        // of the next year, and 13 falls through to 12.
        if(month - 1 < 1){
            month = month+11;
            year = year-1;
        }else if(month - 1 > 12){
            month = month-13;
            year = year+1;
        }else{
            month = month-1;
        }
        // Pads single-digit months so every label keeps the "yyyy年MM月" shape that the popup click
        // handler slices by position.
        if(month<10){
            return year+"年0"+month+"月";
        }else{
            return year+"年"+month+"月";
        }
    }

    @Override
    public void MyRefresh() {
        if (act!=null&&mainViewPage.getCurrentItem()==2){
            reset();
            getData();
        }
    }
}

/*
 * Declares the Retrofit HTTP calls for the event-handling backend: login, town and department
 * lookups, paged event lists and searches, the event actions (respond, claim, assign, submit,
 * review, withdraw, report) and attachment upload and download. Each method only builds a Call,
 * and nothing is sent until the caller runs execute() or enqueue() on it. Relative paths resolve
 * against the base URL of the Retrofit instance that creates this interface, while downLoadFile
 * takes a complete URL through @Url. Most actions return WithDrawResult, so callers read one
 * result shape across different endpoints.
 */
package com.manager.shisandb.interf;

import com.manager.shisandb.bean.AffairEvent;
import com.manager.shisandb.bean.DeptID;
import com.manager.shisandb.bean.DownLoadResult;
import com.manager.shisandb.bean.DownResult;
import com.manager.shisandb.bean.EventAttr;
import com.manager.shisandb.bean.LawTown;
import com.manager.shisandb.bean.ListDownResult;
import com.manager.shisandb.bean.LoginResult;
import com.manager.shisandb.bean.NewEventDetail;
import com.manager.shisandb.bean.RecordResult;
import com.manager.shisandb.bean.ReleaseTaskResult;
import com.manager.shisandb.bean.UnGettingTask;
import com.manager.shisandb.bean.UploadResultBean;
import com.manager.shisandb.bean.WaitLawResult;
import com.manager.shisandb.bean.WithDrawResult;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface NetApi {

    /*****
     * 网络有关接口
     ******/
    //*获取镇
    @GET("api/Lz/GetLawTown")
    Call<LawTown> GetLawTown();


    //*登录接口
    @POST("api/User/Login")
    Call<LoginResult> postLogining(@Query("loginName") String UserName,
                                   @Query("password") String PassWord);

    //*获取所有的部门
    @GET("api/Lz/GetAllDept")
    Call<DeptID> getAllDeptID();

    //*获取执法部门
    @GET("api/Lz/GetLawDept")
    Call<DeptID> getDeptID();

    //*已完成事件任务
    @GET("api/Lz/GetDeptEvent") //已完成
    Call<RecordResult> getRecordEvent(@Query("deptId") String deptId,
                                      @Query("timeStamp") String timeStatmp,
                                      @Query("pageIndex") String pageIndex,
                                      @Query("pageSize") String pageSize);

    //*待处理任务
    @GET("api/Lz/GetDeptEvent")//待处理
    Call<WaitLawResult> getWaitLawTask(@Query("deptId") String deptId,
                                       @Query("isAll") String isAll,
                                       @Query("timeStamp") String timeStamp,
                                       @Query("pageIndex") String pageIndex,
                                       @Query("pageSize") String pageSize);

    //*搜索已完成事件
    @GET("api/Lz/GetDeptEventAndSearchInfo")
    Call<RecordResult> searchRecordEvent(@Query("deptId") String deptId,
                                            @Query("searchInfo") String searchInfo,
                                            @Query("timeStamp") String timeStamp,
                                            @Query("pageIndex") int pageIndex,
                                            @Query("pageSize") int pageSize);

    //*待接收任务
    @GET("api/Lz/GetUnClaimAndUnSsignedEvent")
    Call<UnGettingTask> getUnGettingTask();

    //*认领响应
    @POST("api/Lz/ResponseEvent")
    Call<AffairEvent> postAffirmEvent(@Query("id") String id,
                                      @Query("departId") String departId,
                                      @Query("loginName") String loginName);


    //获取响应的任务
    @POST("api/Lz/ClaimEvent")
    Call<WithDrawResult> postGettingEvent(@Query("id") String id,
                                          @Query("loginName") String loginName,
                                          @Query("orgId") String orgId,
                                          @Query("ids") String ids);

    //*指派部门
    @POST("api/Lz/SsignedEvent")
    Call<WithDrawResult> postPointEvent(@Query("id") String id,
                                        @Query("loginName") String loginName,
                                        @Query("ids") String ids);

    //*提交任务
    @POST("api/Lz/SubmitEvent")
    Call<WithDrawResult> postFillResult(@Query("id") String id,
                                        @Query("text") String text,
                                        @Query("persons") String persons,
                                        @Query("loginName") String loginName);


    //*关键上报任务接口
    @POST("api/Lz/ReportEvent")
    Call<ReleaseTaskResult> postReleaseTask(@Body Map<String, String> map);


    //*复核接口
    @POST("api/Lz/DoNotEvent")
    Call<WithDrawResult> postNoAffirmEvent(@Query("id") String id, @Query("departId") String departId,
                                           @Query("loginName") String loginName);

    //*查看事件详情
    @GET("api/Lz/GetEvent")
    Call<NewEventDetail> getEventDetail(@Query("id") String id);

    //查看事件性质
    @GET("api/Lz/GetEventNatureList")
    Call<EventAttr> getEventNature();


    /**********
     * 文字附件提交接口
     ******/
    //*提交图片附件
    @Multipart
    @POST("api/File/Post")
    Call<UploadResultBean> postUpLoad(@Query("id") String id,
                                      @Query("module") String module,          //Ev_EventReport
                                      @Query("level") String level,
                                      @Query("loginName") String loginName,
                                      @PartMap Map<String, RequestBody> fileRequestBody);

    //*提交非图片文件附件
    @POST("api/File/Post")
    Call<ResponseBody> postFillimage(@Query("id") String id, @Query("module") String module,
                                     @Query("level") String level,
                                     @Query("loginName") String loginName);

    /**
     * Same ResponseEvent path as postAffirmEvent, but without departId, and its reply is parsed as
     * WithDrawResult instead of AffairEvent, so pick the method whose result type the caller
     * reads.
     */
    @POST("api/Lz/ResponseEvent")
    Call<WithDrawResult> postRespondEvent(@Query("id") String id,
                                          @Query("loginName") String loginName);

    /**
     * Sends only the event id and login name as query parameters, and the POST carries no body of
     * its own.
     */
    @POST("api/Lz/WithdrawEvent")
    Call<WithDrawResult> postWithDrawEvent(@Query("id") String id,
                                           @Query("loginName") String loginName);


    /**************
     * ==附件下载接口
     ************/
    //下载图片附件Id
    @GET("api/File/GetFiles")
    Call<ListDownResult> listgetFillimage(@Query("id") String id,
                                          @Query("module") String module);

    /**
     * GetFiles is declared three times with the same id and module keys. The same response is
     * parsed into DownResult, ListDownResult or DownLoadResult depending on which method is
     * called, so the bean chosen must match the JSON fields the caller needs.
     */
    @GET("api/File/GetFiles")
    Call<DownResult> getFillimage(@Query("id") String id,
                                  @Query("module") String module);

    //获取附件列表
    @GET("api/File/GetFiles")
    Call<DownLoadResult> getDownLoad(@Query("id") String id,
                                     @Query("module") String module);


    //下载接口
    @Streaming
    @GET
    Call<ResponseBody> downLoadFile(@Url String url);

    /**
     * Checks the binding between a login name and a device MAC address with a GET; the reply uses
     * the shared WithDrawResult shape.
     */
    @GET("api/Lz/GetPhoneBind")
    Call<WithDrawResult> getPhoneBind(@Query("loginName") String loginName,
                                      @Query("mac") String mac);


}

/*
 * Static helpers that send the app's network requests through the Retrofit services that MyApp
 * provides, and report each result to a caller's callback. Each method builds a call, enqueues it
 * so it runs in the background, and forwards the outcome to onSuccess or onFail. Most methods pass
 * the raw Retrofit Response to onSuccess, so a non-2xx reply reaches onSuccess unless that method
 * checks isSuccessful. Retrofit's onFailure, raised for network or conversion errors, maps to
 * onFail in every caller-facing method. Paging methods also call reset after every outcome, so the
 * caller can clear its loading state.
 */
package com.manager.shisandb.utils;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.manager.shisandb.MyApp;
import com.manager.shisandb.bean.AffairEvent;
import com.manager.shisandb.bean.CheckNewVersionApk;
import com.manager.shisandb.bean.GroupInfoResponse;
import com.manager.shisandb.bean.LawDiscussResult;
import com.manager.shisandb.bean.NewEventDetail;
import com.manager.shisandb.bean.RecordResult;
import com.manager.shisandb.bean.SendMessageResult;
import com.manager.shisandb.bean.TestResult;
import com.manager.shisandb.bean.UploadResultBean;
import com.manager.shisandb.bean.WithDrawResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class OpenAPI {

    /**
     * onSuccess receives the whole Retrofit Response, so the caller must check the HTTP status and
     * a possibly null body. onFail carries no error detail.
     */
    public interface Callback<T> {
        void onSuccess(Response<T> response);
        void onFail();
    }

    /**
     * Supplies a default onFail that shows a network-failure toast, so a subclass only has to
     * implement onSuccess.
     */
    public abstract static class AbstractCallback<T> implements Callback<T> {
        @Override
        public void onFail() {
            UiUtils.showToast("联网失败");
        }
    }
    /**多图上传**/
    public static void uploadFiles(String DeptID, String type, String eventId, String account, List<File> files, Callback callback){
        // Each part key puts a filename attribute after the part name, and the index keeps keys
        // distinct even when two files share a name. For example, index 0 and photo.jpg give the
        // key collection0";filename="photo.jpg, which closes the name value and adds the filename
        // inside a name="..." part header.
        Map<String, RequestBody> fm = new HashMap<>();
        for(int i = 0, len = files.size(); i<len; i++){
            File file = files.get(i);
            // Each file body is declared as multipart/form-data and read from disk when the
            // request is written.
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"),file);
            fm.put("collection"+i + "\";filename=\"" + file.getName(),fileBody);

        }
        Call<UploadResultBean> call = MyApp.getNetApi().postUpLoad(DeptID,type,eventId,account,fm);
        call.enqueue(new retrofit2.Callback<UploadResultBean>() {

            @Override
            public void onResponse(Call<UploadResultBean> call, Response<UploadResultBean> response) {
                // Every HTTP response is forwarded here, error codes included. Only I/O or
                // conversion errors reach onFail.
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(Call<UploadResultBean> call, Throwable t) {
                callback.onFail();
            }
        });
    }


    /**
     * Converts each path to a File without checking that it exists, then delegates to uploadFiles.
     * An empty list sends the request with no file parts.
     */
    public static void uploadFileList(String DeptID, String type, String eventId, String account, List<String> path, Callback callback){
        List<File> files = new ArrayList<File>();
        for(String str : path){
            files.add(new File(str));
        }
        uploadFiles(DeptID, type, eventId, account, files, callback);

    }
    /**给推送发送信息**/
    public static void sendMessage2GeTui(final HashMap<String,String> parameter) {
        Call<SendMessageResult> call = MyApp.getNetApiLawDiscuss().postSendMessageGeTui(parameter);
        call.enqueue(new retrofit2.Callback<SendMessageResult>() {
            @Override
            public void onResponse(Call<SendMessageResult> call, Response<SendMessageResult> response) {
                Log.d("wisely",">-----getui:" + new Gson().toJson(response.body()));
                if(response.body() != null && response.body().getStatus() == 0){
                }
            }

            @Override
            public void onFailure(Call<SendMessageResult> call, Throwable t) {
            UiUtils.showToast("发送失败");
            }
        });

    }
    /**获取推送ID**/
    public static void getGroupInfo(Context context, String workId, final Callback<GroupInfoResponse> callback) {
        // The department id comes from the cache, defaulting to an empty string, so the request is
        // still sent when none is stored.
        String deptId = CacheUtil.getString(context,"department_id","");
        Log.d("wisely", "-------deptId:" + deptId + "-----eventId:" + workId);
        Call<GroupInfoResponse> call = MyApp.getNetApiLawDiscuss().getGroupInfo("lz", workId, deptId);

        call.enqueue(new retrofit2.Callback<GroupInfoResponse>() {
            @Override
            public void onResponse(Call<GroupInfoResponse> call, Response<GroupInfoResponse> response) {
                Log.d("wisely",">----getGroupInfo_json:" + new Gson().toJson(response.body()));
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(Call<GroupInfoResponse> call, Throwable t) {
                callback.onFail();
            }
        });
    }
    /**推送个推**/
    public static void pushPrompt(String Msg, String ids, final Callback<TestResult> callback) {
        // The message and the id list are sent unchanged as the "Msg" and "ids" fields. Any format
        // the ids need is the caller's job.
        Map<String, String> push = new HashMap<String, String>();
        push.put("Msg", Msg);
        push.put("ids", ids);
        Call<TestResult> call = MyApp.getNetApiLawDiscuss().getPushPrompt(push);
        call.enqueue(new retrofit2.Callback<TestResult>() {
            @Override
            public void onResponse(Call<TestResult> call, Response<TestResult> response) {
                Log.d("wisely",">------prompt_json:" + new Gson().toJson(response.body()));
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(Call<TestResult> call, Throwable t) {
                callback.onFail();
            }
        });
    }


    /**讨论**/

    public interface PageCallback<T> extends Callback<T> {
        void reset();
    }

    public static void queryLawDiscuss(String deptId, String pageIndex, final PageCallback<LawDiscussResult> callback) {
        // The page index travels as a string here, with the page size taken from
        // Constant.PAGE_SIZE.
        Call<LawDiscussResult> call = MyApp.getNetApiLawDiscuss().postLawDiscuss(deptId, pageIndex, Constant.PAGE_SIZE);
        call.enqueue(new retrofit2.Callback<LawDiscussResult>() {
            @Override
            public void onResponse(Call<LawDiscussResult> call, Response<LawDiscussResult> response) {
                LawDiscussResult result = response.body();
                // Status 0 means success. Status -1 and a null body mean failure. Any other status
                // calls neither callback, though reset still runs: for example, status 1 leads
                // only to reset.
                if(result != null){
                    if(result.getStatus() == 0){
                        callback.onSuccess(response);
                    }else if(result.getStatus() == -1){
                        callback.onFail();
                    }
                }else {
                    callback.onFail();
                }
                // reset runs after the outcome callback, so onSuccess or onFail still sees the
                // loading state as set.
                callback.reset();

            }
            @Override
            public void onFailure(Call<LawDiscussResult>call, Throwable t) {
                callback.onFail();
                callback.reset();
            }
        });

    }



    /**查看案件详情**/
    public static void getEventDetail(String id, final Callback<NewEventDetail> callback) {
        Call<NewEventDetail> call = MyApp.getNetApi().getEventDetail(id);
        call.enqueue(new retrofit2.Callback<NewEventDetail>() {
            @Override
            public void onResponse(Call<NewEventDetail> call, Response<NewEventDetail> response) {
                // The response is forwarded without checking the status or whether the body is
                // null.
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(Call<NewEventDetail> call, Throwable t) {
                callback.onFail();
            }
        });
    }

    /**案件参执参办点击参办**/
    public static void partakeEvent(String EventIds,String DeptId, String memberName,final Callback<AffairEvent> callback) {
        Call<AffairEvent> call = MyApp.getNetApi().postAffirmEvent(EventIds, DeptId, memberName);

        call.enqueue(new retrofit2.Callback<AffairEvent>() {
            @Override
            public void onResponse(Call<AffairEvent> call, Response<AffairEvent> response) {
                Log.d("wisely",">-----threeDetail——_json:"+new Gson().toJson(response.body()));
                // isSuccessful is true only for 2xx codes, so a reply such as 500 goes to onFail
                // instead of onSuccess.
                if (response.isSuccessful() ) {
                    callback.onSuccess(response);
                } else {
                    callback.onFail();
                }
            }

            @Override
            public void onFailure(Call<AffairEvent> call, Throwable t) {
                callback.onFail();
            }
        });
    }

    /**案件取消参执取消参办**/
    public static void nonpartakeEvent(String EventId, String DeptId, String memberName, final Callback<WithDrawResult> callback) {
        // String.valueOf with a String argument resolves to valueOf(Object), so a null id is sent
        // as the text "null".
        Call<WithDrawResult> call = MyApp.getNetApi().postNoAffirmEvent(String.valueOf(EventId), DeptId, memberName);

        call.enqueue(new retrofit2.Callback<WithDrawResult>() {
            @Override
            public void onResponse(Call<WithDrawResult> call, Response<WithDrawResult> response) {
                Log.d("wisely",">-----nonpartakeEvent——_json:"+new Gson().toJson(response.body()));
                if (response.isSuccessful() ) {
                    callback.onSuccess(response);
                } else {
                    callback.onFail();
                }
            }

            @Override
            public void onFailure(Call<WithDrawResult> call, Throwable t) {
                // This path shows its own toast before calling onFail.
                UiUtils.showToast("联网失败");
                callback.onFail();
            }
        });
    }

    /**搜索讨论记录 **/
    public static void searchLawDiscuss(Context context, String searchInfo, int pageIndex, final PageCallback<LawDiscussResult> callback) {
        String depId = CacheUtil.getString(context,"department_id","");
        Log.d("wisely", ">----searchInfo:" + searchInfo + "------depId:" + depId);
        // Unlike queryLawDiscuss, the page index is passed as an int and the department id is read
        // from the cache.
        Call<LawDiscussResult> call = MyApp.getNetApiLawDiscuss().searchLawDiscuss(depId, searchInfo, pageIndex, Integer.valueOf(Constant.PAGE_SIZE));
        call.enqueue(new retrofit2.Callback<LawDiscussResult>() {
            @Override
            public void onResponse(Call<LawDiscussResult> call, Response<LawDiscussResult> response) {
                Log.d("wisely",">------searchEnfroceLawRecord_json:" + new Gson().toJson(response.body()));
                // There is no status or body check, so the caller receives error replies and null
                // bodies too. reset always follows.
                callback.onSuccess(response);
                callback.reset();

            }

            @Override
            public void onFailure(Call<LawDiscussResult> call, Throwable t) {
                callback.onFail();
                callback.reset();
            }
        });

    }


    /**搜索法律记录**/
    public static void searchRecordEvent(Context context, String searchInfo,String timeStamp, int pageIndex, final PageCallback<RecordResult> callback) {
        String depId = CacheUtil.getString(context,"department_id","");
        Log.d("wisely", ">----searchInfo:" + searchInfo + "------depId:" + depId + "-----timeStamp:" + timeStamp);
        // The timestamp goes along as a string filter together with the search text and the paging
        // values.
        Call<RecordResult> call = MyApp.getNetApi().searchRecordEvent(depId, searchInfo,timeStamp, pageIndex, Integer.valueOf(Constant.PAGE_SIZE));
        call.enqueue(new retrofit2.Callback<RecordResult>() {
            @Override
            public void onResponse(Call<RecordResult> call, Response<RecordResult> response) {
                Log.d("wisely",">------searchEnforceLawChat_json:" + new Gson().toJson(response.body()));
                callback.onSuccess(response);
                callback.reset();
            }

            @Override
            public void onFailure(Call<RecordResult> call, Throwable t) {
                callback.onFail();
                callback.reset();
            }
        });

    }

    /**检查版本**/

    public interface CheckVersionCallback {
        void onSuccess(String url);
        void onFail();
    }

    public static void checkVersion(String versionCode, final CheckVersionCallback callback) {
        // Identifies the app by a fixed name string plus the caller's version code, and the server
        // decides whether an update exists.
        Call<CheckNewVersionApk> call = MyApp.getCheckNetApi().checkVersion("十三陵联合执法APP",versionCode);
        call.enqueue(new retrofit2.Callback<CheckNewVersionApk>() {
            @Override
            public void onResponse(Call<CheckNewVersionApk> call, Response<CheckNewVersionApk> response) {
                Log.d("wisely",">-----json:--"+new Gson().toJson(response.body()));
                // onSuccess needs three things at once: a 2xx reply, a non-null body and
                // isVersionUpdate true. So a caller cannot tell "already current" from a failed
                // request.
                if (null != response && response.isSuccessful()) {
                    CheckNewVersionApk uresult = response.body();
                    if (null != uresult && uresult.isVersionUpdate()) {
                        callback.onSuccess(uresult.getUrl());
                    }else {
                        callback.onFail();
                    }
                }else {
                    callback.onFail();
                }
            }

            @Override
            public void onFailure(Call<CheckNewVersionApk> call, Throwable t) {
                callback.onFail();
            }
        });
    }
}

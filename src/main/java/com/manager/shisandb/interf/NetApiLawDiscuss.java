/*
 * Declares the Retrofit calls for the discussion-group backend: group lists and searches by
 * department, group messages, member lists, group rename, message sending, push prompts, push
 * registration and group details. Each method returns a Call that the caller must execute or
 * enqueue before anything is sent. Calls taking a Map send it as the request body through the
 * converter configured on Retrofit, so the map keys become the body fields. The remaining calls
 * send only query parameters.
 */
package com.manager.shisandb.interf;

import com.manager.shisandb.bean.ChangeNameResult;
import com.manager.shisandb.bean.GroupInfoResponse;
import com.manager.shisandb.bean.LawDiscussDeptResult;
import com.manager.shisandb.bean.LawDiscussResult;
import com.manager.shisandb.bean.MemberIdResult;
import com.manager.shisandb.bean.RegisterResult;
import com.manager.shisandb.bean.SendMessageResult;
import com.manager.shisandb.bean.TestResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Query keys are the server's names, and case matters: postMemberId sends lowercase groupid, while
 * getGroupMessageList sends groupId. getGroupInfo finds a group by associationModule plus
 * associationID and departId rather than by a group id. Paging is pageIndex and pageSize, passed
 * as Strings except in searchLawDiscuss, which takes ints; Retrofit turns both into query text.
 */
public interface NetApiLawDiscuss {

    //获取事件组的聊天记录
    @GET("api/Im/GetGroupMessageList")
    Call<LawDiscussDeptResult> getGroupMessageList(@Query("groupId") String groupId,
                                                @Query("timeStamp") String timeStamp,
                                                @Query("pageIndex") String pageIndex,
                                                @Query("pageSize") String pageSize);

    //获取执法讨论讨论组列表
    @POST("api/Im/GetGroupListByDepartID")
    Call<LawDiscussResult> postLawDiscuss(@Query("departId") String departId,
                                          @Query("pageIndex") String pageIndex,
                                          @Query("pageSize") String pageSize);

    //获取组成员列表
    @POST("api/Im/GetGroupMemberList")
    Call<MemberIdResult> postMemberId(@Query("groupid") String groupid);

    //*推送提示
    @POST("api/Im/PustPrompt")
    Call<TestResult> getPushPrompt(@Body Map<String, String> map);

    //*更新群单位名称
    @POST("api/Im/UpdateGroupName")
    Call<ChangeNameResult> postChangeName(@Query("id") String id,
                                          @Query("groupName") String groupName);

    //回复消息
    @POST("api/Im/SendMessage")
    Call<SendMessageResult> postSendMessage(@Body Map<String, String> map);

    //*发送消息推送(个推)
    @POST("api/Im/SendMessageForGeTui")
    Call<SendMessageResult> postSendMessageGeTui(@Body Map<String, String> map
                                                 );

    //*注册百度推送
    @POST("api/Im/SaveRegisterForBaiduPush")
    Call<RegisterResult> postRegister(@Body Map<String, String> map);

    //执法讨论群搜索
    @POST("api/Im/GetGroupListByDepartIDAndSearchInfo")
    Call<LawDiscussResult> searchLawDiscuss(@Query("departId") String departId,
                                                  @Query("searchInfo") String searchInfo,
                                                  @Query("pageIndex") int pageIndex,
                                                  @Query("pageSize") int pageSize);


    //*获取讨论组详情
    @POST("api/Im/GetGroupInfo")
    Call<GroupInfoResponse> getGroupInfo(@Query("associationModule") String associationModule,
                                         @Query("associationID") String associationID,
                                         @Query("departId") String departId);
}

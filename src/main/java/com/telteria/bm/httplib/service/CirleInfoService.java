/*
 * Declares Retrofit endpoints for group threads and their replies: listing groups and threads,
 * reading a thread and its reply pages, posting, deleting, liking, bookmarking and reporting.
 * Every method takes one map of form fields and returns an unexecuted Call, so nothing reaches the
 * network until the caller executes or enqueues it. Calls that return data have it parsed into a
 * bean inside BaseHttpResultModel, and the rest use the raw model.
 */
package com.telteria.bm.httplib.service;

import com.telteria.bm.httplib.BaseHttpResultModel;
import com.telteria.bm.httplib.beans.CommentListBean;
import com.telteria.bm.httplib.beans.GroupListBean;
import com.telteria.bm.httplib.beans.ImmigrationDetailBean;
import com.telteria.bm.httplib.beans.PostDetailsBean;
import com.telteria.bm.httplib.beans.ReportOptionBean;
import com.telteria.bm.httplib.beans.ThreadListBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit generates the implementation of this interface at runtime, and each relative path such
 * as v10/group/thread is resolved against the base URL of the Retrofit instance that creates it.
 * Each map entry becomes one form field whose value is written through toString by default. A null
 * key or null value in the map makes Retrofit throw when the request is made.
 */
public interface CirleInfoService {

    //订阅列表
    @FormUrlEncoded
    @POST("v10/group/grouplist")
    Call<BaseHttpResultModel<GroupListBean>> groupList(@FieldMap Map<String, Object> maps);

    //获取帖子列表
    @FormUrlEncoded
    @POST("v10/group/threadlist")
    Call<BaseHttpResultModel<ThreadListBean>> threadList(@FieldMap Map<String, Object> maps);

    //获取帖子详情
    @FormUrlEncoded
    @POST("v10/group/thread")
    Call<BaseHttpResultModel<PostDetailsBean>> postDetails(@FieldMap Map<String, Object> maps);

    //发送评论
    @FormUrlEncoded
    @POST("v10/group/postreply")
    Call<BaseHttpResultModel> sendComment(@FieldMap Map<String, Object> maps);


    //编辑收藏
    @FormUrlEncoded
    @POST("v10/my/editfav")
    Call<BaseHttpResultModel> editFav(@FieldMap Map<String, Object> maps);

    //编辑点赞
    @FormUrlEncoded
    @POST("v10/group/editlike")
    Call<BaseHttpResultModel>  editLike(@FieldMap Map<String, Object> maps);

    //帖子评论列表
    @FormUrlEncoded
    @POST("v10/group/threadpost")
    Call<BaseHttpResultModel<CommentListBean>>  commentList(@FieldMap Map<String, Object> maps);

    //移民详情
    @FormUrlEncoded
    @POST("v10/immigration/detail")
    Call<BaseHttpResultModel<ImmigrationDetailBean>>  immigrtionDetail(@FieldMap Map<String, Object> maps);

    //举报选项
    @FormUrlEncoded
    @POST("v10/base/reportoption")
    Call<BaseHttpResultModel<ReportOptionBean>> reportOption(@FieldMap Map<String, Object> maps);

    //举报
    @FormUrlEncoded
    @POST("v10/base/report")
    Call<BaseHttpResultModel> report(@FieldMap Map<String, Object> maps);

    //删除帖子回复
    @FormUrlEncoded
    @POST("v10/group/delpost")
    Call<BaseHttpResultModel>  delpost(@FieldMap Map<String, Object> maps);

    //删除帖子
    @FormUrlEncoded
    @POST("v10/group/delthread")
    Call<BaseHttpResultModel>  delthread(@FieldMap Map<String, Object> maps);

    //发布帖子
    @FormUrlEncoded
    @POST("v10/group/postthread")
    Call<BaseHttpResultModel>  postThread(@FieldMap Map<String, Object> maps);

}

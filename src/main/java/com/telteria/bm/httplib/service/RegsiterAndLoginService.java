/*
 * Declares Retrofit endpoints for account and personal-page requests: SMS codes, sign-up and
 * sign-in, the start-up ad, profile and avatar edits, password recovery and change, and push
 * settings. It also covers the user's own threads, replies, favourites, follows and messages, plus
 * version checks, country lists, feedback and logout. Every method posts its map as
 * form-urlencoded fields and hands back an unexecuted Call. Methods with a bean type get their
 * payload parsed into that bean inside BaseHttpResultModel, while the rest use the raw model and
 * give the caller no typed payload.
 */
package com.telteria.bm.httplib.service;

import com.telteria.bm.httplib.BaseHttpResultModel;
import com.telteria.bm.httplib.beans.AboutMeBean;
import com.telteria.bm.httplib.beans.ArticlesBean;
import com.telteria.bm.httplib.beans.ChatBean;
import com.telteria.bm.httplib.beans.CheckNeedOldPwBean;
import com.telteria.bm.httplib.beans.CheckUpDataBean;
import com.telteria.bm.httplib.beans.CommentBean;
import com.telteria.bm.httplib.beans.FollowAndFansBean;
import com.telteria.bm.httplib.beans.MyFavimmigrationBean;
import com.telteria.bm.httplib.beans.MyFavthreadBean;
import com.telteria.bm.httplib.beans.MyPushBean;
import com.telteria.bm.httplib.beans.PushStatusBean;
import com.telteria.bm.httplib.beans.RegisterInfoBean;
import com.telteria.bm.httplib.beans.SplashBean;
import com.telteria.bm.httplib.beans.TargetCountryBean;
import com.telteria.bm.httplib.beans.UserInfoBean;
import com.telteria.bm.httplib.beans.YunXinIMBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Sign-up and sign-in both read their reply into RegisterInfoBean, so code that stores the result
 * of either can share one handler. The password requests findpass, checkneedoldpw and editpw are
 * separate calls, and the interface ties none of them to another, so any order between them is
 * left to the caller and the server. Methods returning the raw BaseHttpResultModel erase its type
 * parameter, so reading a payload from them needs an unchecked cast. The paths fall under four
 * prefixes, v10/user, v10/my, v10/start and v10/base, all relative to the Retrofit base URL. Each
 * Call may be executed or enqueued only once, so clone it to repeat a request, for example when
 * retrying getCode.
 */
public interface RegsiterAndLoginService {
    //注册获取验证码的Api
    @FormUrlEncoded
    @POST("v10/user/sms")
    Call<BaseHttpResultModel> getCode(@FieldMap Map<String, Object> maps);

    //用户注册的Api
    @FormUrlEncoded
    @POST("v10/user/signup")
    Call<BaseHttpResultModel<RegisterInfoBean>> userRegister(@FieldMap Map<String, Object> maps);

    //用户登陆的Api
    @FormUrlEncoded
    @POST("v10/user/signin")
    Call<BaseHttpResultModel<RegisterInfoBean>> userLogin(@FieldMap Map<String, Object> maps);

    //欢迎页的Api
    @FormUrlEncoded
    @POST("v10/base/startad")
    Call<BaseHttpResultModel<SplashBean>> startad(@FieldMap Map<String, Object> maps);

    //个人资料的Api
    @FormUrlEncoded
    @POST("v10/my/myinfo")
    Call<BaseHttpResultModel<UserInfoBean>> userInfo(@FieldMap Map<String, Object> maps);
    //忘记密码
    @FormUrlEncoded
    @POST("v10/user/findpass")
    Call<BaseHttpResultModel> findPass(@FieldMap Map<String, Object> maps);
    //检查是否需要旧密码
    @FormUrlEncoded
    @POST("v10/user/checkneedoldpw")
    Call<BaseHttpResultModel<CheckNeedOldPwBean>> checkNeedOldpw(@FieldMap Map<String, Object> maps);
    //修改密码
    @FormUrlEncoded
    @POST("v10/user/editpw")
    Call<BaseHttpResultModel> changePwd(@FieldMap Map<String, Object> maps);
    //修改头像
    @FormUrlEncoded
    @POST("v10/my/editavatar")
    Call<BaseHttpResultModel> changeImgHead(@FieldMap Map<String, Object> maps);
    //修改个人资料
    @FormUrlEncoded
    @POST("v10/my/edituserinfo")
    Call<BaseHttpResultModel> changeProfile(@FieldMap Map<String, Object> maps);

    //推送设置状态
    @FormUrlEncoded
    @POST("v10/my/pushstatus")
    Call<BaseHttpResultModel<PushStatusBean>> pushStatus(@FieldMap Map<String, Object> maps);

    //编辑推送
    @FormUrlEncoded
    @POST("v10/my/editpush")
    Call<BaseHttpResultModel> editPush(@FieldMap Map<String, Object> maps);

    //我的帖子
    @FormUrlEncoded
    @POST("v10/my/mythread")
    Call<BaseHttpResultModel<ArticlesBean>> myArticles(@FieldMap Map<String, Object> maps);

    //我的评论
    @FormUrlEncoded
    @POST("v10/my/mypost")
    Call<BaseHttpResultModel<CommentBean>> myComment(@FieldMap Map<String, Object> maps);

    //我的收藏帖子
    @FormUrlEncoded
    @POST("v10/my/myfavthread")
    Call<BaseHttpResultModel<MyFavthreadBean>> myFavthread(@FieldMap Map<String, Object> maps);

    //我的收藏移民
    @FormUrlEncoded
    @POST("v10/my/myfavimmigration")
    Call<BaseHttpResultModel<MyFavimmigrationBean>> myFavimmigration(@FieldMap Map<String, Object> maps);

    //关于我们
    @FormUrlEncoded
    @POST("v10/start/about")
    Call<BaseHttpResultModel<AboutMeBean>> about(@FieldMap Map<String, Object> maps);

    //检测升级
    @FormUrlEncoded
    @POST("v10/base/checkversion")
    Call<BaseHttpResultModel<CheckUpDataBean>> checkUpdata(@FieldMap Map<String, Object> maps);

    //目标国家
    @FormUrlEncoded
    @POST("v10/base/country")
    Call<BaseHttpResultModel<TargetCountryBean>> targetCountry(@FieldMap Map<String, Object> maps);

    //我的关注和粉丝
    @FormUrlEncoded
    @POST("v10/my/myfollowfan")
    Call<BaseHttpResultModel<FollowAndFansBean>> myFollowOrFans(@FieldMap Map<String, Object> maps);

    //创建会话
    @FormUrlEncoded
    @POST("v10/user/createchat")
    Call<BaseHttpResultModel<YunXinIMBean>> createChat(@FieldMap Map<String, Object> maps);

    //聊天列表
    @FormUrlEncoded
    @POST("v10/user/talklist")
    Call<BaseHttpResultModel<ChatBean>> talkList(@FieldMap Map<String, Object> maps);

    //我的推送
    @FormUrlEncoded
    @POST("v10/my/mypush")
    Call<BaseHttpResultModel<MyPushBean>> myPush(@FieldMap Map<String, Object> maps);

    //意见反馈
    @FormUrlEncoded
    @POST("v10/my/feedback")
    Call<BaseHttpResultModel> feedBack(@FieldMap Map<String, Object> maps);

    //退出登录
    @FormUrlEncoded
    @POST("v10/user/logout")
    Call<BaseHttpResultModel> logout(@FieldMap Map<String, Object> maps);



}

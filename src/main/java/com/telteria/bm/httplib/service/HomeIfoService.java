/*
 * Declares Retrofit POST endpoints for the start page, immigration project lists, hot activities,
 * experts, the immigration test and custom plan, news, work visas and activity sign-up. Each
 * method sends its map as form-urlencoded fields and returns a Call whose body is parsed into the
 * named bean wrapped in BaseHttpResultModel.
 */
package com.telteria.bm.httplib.service;

import com.telteria.bm.httplib.BaseHttpResultModel;
import com.telteria.bm.httplib.beans.ActivityBean;
import com.telteria.bm.httplib.beans.CustomBean;
import com.telteria.bm.httplib.beans.ExpertInfoBean;
import com.telteria.bm.httplib.beans.HomeImmigrationProjectBean;
import com.telteria.bm.httplib.beans.HomeInfoBean;
import com.telteria.bm.httplib.beans.HomeMidelBottomBean;
import com.telteria.bm.httplib.beans.HomeVisaBean;
import com.telteria.bm.httplib.beans.HotFragmentBean;
import com.telteria.bm.httplib.beans.ImmigrantTestBean;
import com.telteria.bm.httplib.beans.NewsFlashBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * getNewsFlashInfo and getBottomMidleInfo post to the same path, v10/start/newslist. What the
 * server returns to each therefore depends only on the fields the caller puts in the map, and each
 * method reads that reply into a different bean. Each call on the generated implementation builds
 * a new Call that can be executed once.
 */
public interface HomeIfoService {
    @FormUrlEncoded
    @POST("v10/start/index")
    Call<BaseHttpResultModel<HomeInfoBean>> getHomeInfo(@FieldMap Map<String, Object> maps);

    //移民项目的Api
    @FormUrlEncoded
    @POST("v10/immigration/immigrationlist")
    Call<BaseHttpResultModel<HomeImmigrationProjectBean>> getImmigrationInfo(@FieldMap Map<String, Object> maps);

    //热门详情的Api
    @FormUrlEncoded
    @POST("v10/immigration/hotactivity")
    Call<BaseHttpResultModel<HotFragmentBean>> getHotInfo(@FieldMap Map<String, Object> maps);

    //专家信息的Api
    @FormUrlEncoded
    @POST("v10/start/expert")
    Call<BaseHttpResultModel<ExpertInfoBean>> getExpertInfo(@FieldMap Map<String, Object> maps);

    //获取移民测试Api
    @FormUrlEncoded
    @POST("v10/immigration/options")
    Call<BaseHttpResultModel<ImmigrantTestBean>> getImmigrantTestInfo(@FieldMap Map<String, Object> maps);

    //订制移民的Api
    @FormUrlEncoded
    @POST("v10/immigration/custom")
    Call<BaseHttpResultModel<CustomBean>> getCustomInfo(@FieldMap Map<String, Object> maps);

    //获取快讯的Api
    @FormUrlEncoded
    @POST("v10/start/newslist")
    Call<BaseHttpResultModel<NewsFlashBean>> getNewsFlashInfo(@FieldMap Map<String, Object> maps);

    //获取工作签证
    @FormUrlEncoded
    @POST("v10/visa/visalist")
    Call<BaseHttpResultModel<HomeVisaBean>> getVisaInfo(@FieldMap Map<String, Object> maps);

    //获取中介圈和百科

    @FormUrlEncoded
    @POST("v10/start/newslist")
    Call<BaseHttpResultModel<HomeMidelBottomBean>> getBottomMidleInfo(@FieldMap Map<String, Object> maps);

    //活动报名API
    @FormUrlEncoded
    @POST("v10/start/activitylist")
    Call<BaseHttpResultModel<ActivityBean>> activitylist(@FieldMap Map<String, Object> maps);


}

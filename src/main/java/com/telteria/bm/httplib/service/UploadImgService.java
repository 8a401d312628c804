/*
 * Declares a multipart POST that uploads an image file together with its width and height, each
 * passed as a separate MultipartBody.Part built by the caller.
 */
package com.telteria.bm.httplib.service;

import com.telteria.bm.httplib.BaseHttpResultModel;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Retrofit adds the parts to the request body in parameter order: file, width, height.
 */
public interface UploadImgService {
    //上传图片，使用完整地址而非基础地址
    @Multipart
    @POST("http://img.test.example/uploadimg.php")
    Call<BaseHttpResultModel<Object>> upLoadPic(@Part MultipartBody.Part file,
                                                   @Part MultipartBody.Part width,
                                                   @Part MultipartBody.Part height
                                                   );

}

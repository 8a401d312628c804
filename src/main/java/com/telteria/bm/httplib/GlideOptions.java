package com.telteria.bm.httplib;

import com.bumptech.glide.request.RequestOptions;

/**
 * 本应用的图片请求选项（GlideRequests 把其他选项转成这个类型）
 */
public final class GlideOptions extends RequestOptions {
}

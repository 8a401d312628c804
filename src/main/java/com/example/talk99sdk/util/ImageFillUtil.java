/*
 * Fills ImageViews using Glide. An empty URL shows the failure icon; any other value loads as a
 * network URL or a local file with shared request options.
 */
package com.example.talk99sdk.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.talk99sdk.R;

public class ImageFillUtil {
    //填充图片视图
    public static void setGlideImage(Context mContext, ImageView imageView, String url) {
        // A null or empty url loads the failure icon directly, without the placeholder or crop
        // options.
        if (TextUtils.isEmpty(url)) {
            Glide.with(mContext).load(R.drawable.icon_image_load_failed).into(imageView);
        } else {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                Glide.with(mContext).load(url).apply(glideOptions()).into(imageView);
            } else {
                Glide.with(mContext).load("file://" + url).apply(glideOptions()).into(imageView);
            }
        }
    }
    /**
     * Shows a placeholder while loading and the failure icon on error, center-crops, and caches
     * both original and transformed data on disk.
     */
    public static RequestOptions glideOptions() {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.image_placeholder)
                .error(R.drawable.icon_image_load_failed)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        return options;
    }

}

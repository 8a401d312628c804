package com.example.talk99sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.example.talk99sdk.util.ImageFillUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看聊天里的图片（翻页在 talk99-media 中补上，这里显示点中的那张）
 */
public class PicturePreviewActivity extends Activity {

    public static void startImagePagerActivity(Activity activity, List<String> urls, int index) {
        Intent intent = new Intent(activity, PicturePreviewActivity.class);
        intent.putStringArrayListExtra("urls", new ArrayList<>(urls));
        intent.putExtra("index", index);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        setContentView(image);
        ArrayList<String> urls = getIntent().getStringArrayListExtra("urls");
        ImageFillUtil.setGlideImage(this, image, urls.get(getIntent().getIntExtra("index", 0)));
    }
}

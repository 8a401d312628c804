package com.example.talk99sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 选择图片，结果为 outputList（文件路径）。选择界面在 talk99-media 中补上，这里不选任何图片
 */
public class ImageSelectorActivity extends Activity {

    public static void start(Activity activity, int maxSelectNum, int mode, boolean showCamera, boolean enablePreview,
                             boolean enableCrop, int requestCode) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra("maxSelectNum", maxSelectNum);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}

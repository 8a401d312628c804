/*
 * Middle step between the chat screen and the system content picker. start() passes the limit and
 * mode, and onCreate opens an image picker. onActivityResult gathers the returned URIs, copies up
 * to the limit into local files and returns their paths. The caller gets RESULT_OK only when at
 * least one copy succeeded.
 */
package com.example.talk99sdk.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.example.talk99sdk.util.FileUtil;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 选择图片：交给系统的图片选择器，把选中的图片（最多 maxSelectNum 张）存成文件，结果 outputList 为文件路径。
 * 相机、预览和裁剪由聊天页面自己做，这里不用
 */
public class ImageSelectorActivity extends Activity {
    private static final int REQUEST_PICK = 1;

    public static void start(Activity activity, int maxSelectNum, int mode, boolean showCamera, boolean enablePreview,
                             boolean enableCrop, int requestCode) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra("maxSelectNum", maxSelectNum);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation, for example rotation, the picker is already open and its result still
        // arrives, so it is not launched again.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            // mode 1 为多选
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra("mode", 1) == 1);
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<Uri> picked = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            // Multiple picks come back in ClipData; a single pick may arrive only through
            // getData(), which is used when the clip gave nothing.
            ClipData clip = data.getClipData();
            for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
                picked.add(clip.getItemAt(i).getUri());
            }
            if (picked.isEmpty() && data.getData() != null) {
                picked.add(data.getData());
            }
        }
        ArrayList<String> outputList = new ArrayList<>();
        // Default limit is 9, and failed copies do not count. With a limit of 2 and picks A, B, C
        // where B cannot be read, the result holds the copies of A and C.
        int max = getIntent().getIntExtra("maxSelectNum", 9);
        for (int i = 0; i < picked.size() && outputList.size() < max; i++) {
            String path = copy(picked.get(i));
            if (path != null) {
                outputList.add(path);
            }
        }
        // The extra is attached even when cancelled, so callers get an empty list rather than
        // none.
        setResult(outputList.isEmpty() ? RESULT_CANCELED : RESULT_OK, new Intent().putStringArrayListExtra("outputList", outputList));
        finish();
    }

    /** 把选中的图片存到 Talk99/Image 下，返回文件路径，读不出时为 null */
    private String copy(Uri uri) {
        String path = FileUtil.getImagePath();
        // Both streams close automatically. If opening or reading fails, null is returned; a read
        // failure leaves the partly written file on disk.
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(path)) {
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            return path;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

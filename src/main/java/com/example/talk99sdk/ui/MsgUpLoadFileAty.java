/*
 * Screen for a file message. It builds its own layout of name, progress bar and one button, starts
 * downloading as soon as it is created, and opens the file in an external viewer once the download
 * succeeds. The button works as retry while file is null and as open afterwards. The download runs
 * on a BgThread, and view and field updates are posted back with runOnUiThread.
 */
package com.example.talk99sdk.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.talk99sdk.base.BgThread;
import com.example.talk99sdk.bean.MsgOtherBean;
import com.example.talk99sdk.manager.DownLoadManager;
import com.example.talk99sdk.util.FileUtil;

import java.io.File;

/**
 * 文件消息：下载到 Talk99/Download 下（显示进度），下载完打开；失败时点按钮重试
 */
public class MsgUpLoadFileAty extends Activity {
    private MsgOtherBean fileBean;
    private ProgressBar progress;
    private Button action;
    /**
     * Set only on the UI thread after a download returns; null means not downloaded yet or failed.
     */
    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fileBean = (MsgOtherBean) getIntent().getSerializableExtra("fileBean");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(40, 40, 40, 40);
        TextView name = new TextView(this);
        name.setText(fileBean.getName());
        progress = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        action = new Button(this);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (file != null) {
                    openFile();
                } else {
                    download();
                }
            }
        });
        layout.addView(name);
        layout.addView(progress);
        layout.addView(action);
        setContentView(layout);
        download();
    }

    private void download() {
        // Disabling the button keeps a second download from starting while one runs.
        action.setEnabled(false);
        action.setText("下载中...");
        // The file keeps the message's own name inside the download folder, so the same name
        // always targets the same path.
        final File target = new File(FileUtil.getDownloadPath(), fileBean.getName());
        new BgThread() {
            @Override
            public void doTask() {
                File got = null;
                try {
                    got = DownLoadManager.getFileFromServer(fileBean.getUrl(), target, progress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A final copy is needed because got is assigned twice, and an anonymous class can
                // capture only effectively final locals.
                final File downloaded = got;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        action.setEnabled(true);
                        file = downloaded;
                        if (file == null) {
                            action.setText("下载失败，点击重试");
                        } else {
                            action.setText("打开文件");
                            openFile();
                        }
                    }
                });
            }
        }.start();
    }

    private void openFile() {
        // From API 24 a file URI handed to another app throws FileUriExposedException. A
        // FileProvider content URI with authority packageName plus .provider is used instead, and
        // that provider must be declared in the manifest.
        Uri uri = Build.VERSION.SDK_INT < 24 ? Uri.fromFile(file)
                : FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        String name = file.getName();
        // The lower-cased text after the last dot picks the MIME type: report.PDF gives pdf and
        // then application/pdf. A name without a dot uses the whole name, which usually matches
        // nothing and falls back to the any-type value.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type == null ? "*/*" : type)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可以打开此文件的应用", Toast.LENGTH_SHORT).show();
        }
    }
}

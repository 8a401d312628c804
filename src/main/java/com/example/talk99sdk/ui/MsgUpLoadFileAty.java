package com.example.talk99sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.example.talk99sdk.bean.MsgOtherBean;

/**
 * 文件消息（下载与打开在 talk99-media 中补上，这里显示文件名）
 */
public class MsgUpLoadFileAty extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView name = new TextView(this);
        setContentView(name);
        MsgOtherBean bean = (MsgOtherBean) getIntent().getSerializableExtra("fileBean");
        name.setText(bean.getName());
    }
}

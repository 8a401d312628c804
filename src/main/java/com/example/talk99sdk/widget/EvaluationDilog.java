package com.example.talk99sdk.widget;

import android.app.Activity;
import android.app.Dialog;

/**
 * 评价对话框（打分与提交在 talk99-media 中补上）
 */
public class EvaluationDilog extends Dialog {

    public EvaluationDilog(Activity activity) {
        super(activity);
        setTitle("评价");
    }
}

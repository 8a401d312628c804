/*
 * Builds and shows a non-cancellable progress dialog and remembers the last one in a static field.
 * showDialog can show that dialog again, and closeDialog dismisses whichever dialog it is given.
 */
package com.example.talk99sdk.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框
 */
public class WeiboDialogUtils {
    private static Dialog lastDialog;

    public static Dialog createLoadingDialog(Context context, String msg) {
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(msg);
        layout.addView(text);
        Dialog dialog = new Dialog(context);
        // Back presses and outside taps cannot close it; it stays until closeDialog or dismiss is
        // called.
        dialog.setCancelable(false);
        dialog.setContentView(layout);
        dialog.show();
        lastDialog = dialog;
        return dialog;
    }

    public static void showDialog() {
        if (lastDialog != null) {
            lastDialog.show();
        }
    }

    public static void closeDialog(Dialog dialog) {
        // Null and already-hidden dialogs are ignored.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

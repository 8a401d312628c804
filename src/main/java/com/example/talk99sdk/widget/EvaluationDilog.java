/*
 * Shows a rating dialog from the talk99_evaluation layout, with a star score and a comment field.
 * The submit button disables itself, then sends the trimmed text and whole-star score through
 * MsgSocketEcho with a callback. Either a reply or an error leads to done, which shows a matching
 * toast and closes the dialog.
 */
package com.example.talk99sdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import com.example.talk99sdk.R;
import com.example.talk99sdk.socket.MsgSocketEcho;
import com.example.talk99sdk.socket.UserSocketSendDao;
import com.example.talk99sdk.socket.WebSocketBean;
import com.example.talk99sdk.socket.WebSocketInteractor;

/**
 * 评价对话框：选分数（1-5 星）、写评语，提交后通过消息 socket 发给客服
 */
public class EvaluationDilog extends Dialog {

    public EvaluationDilog(final Activity activity) {
        super(activity);
        setTitle("评价");
        setContentView(R.layout.talk99_evaluation);
        final RatingBar score = (RatingBar) findViewById(R.id.talk99_evaluation_score);
        final EditText desc = (EditText) findViewById(R.id.talk99_evaluation_desc);
        findViewById(R.id.talk99_evaluation_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                // The int cast drops the fraction of the rating, so 3.5 stars is sent as 3.
                MsgSocketEcho.sendMsgToServer(UserSocketSendDao.getInstance().evaluationDialogue(desc.getText().toString().trim(),
                        (int) score.getRating()), new WebSocketBean(new WebSocketInteractor() {
                    @Override
                    public void onGetMessage(long key, String text) {
                        done(activity, "感谢您的评价");
                    }

                    @Override
                    public void onError() {
                        done(activity, "评价提交失败，请稍后再试");
                    }
                }));
            }
        });
    }

    /**
     * The socket callbacks may run off the UI thread, so the toast and dismiss are posted through
     * runOnUiThread.
     */
    private void done(final Activity activity, final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                dismiss();
            }
        });
    }
}

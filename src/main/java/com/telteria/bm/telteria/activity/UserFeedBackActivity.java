/*
 * Collects feedback text and an optional contact number and submits them with the stored token
 * through a FeedBackPresent. The submit listener trims both fields and stops with a toast when the
 * content is empty; otherwise it calls feedBack. The presenter answers through
 * showFeedBackSuccess, which closes the screen, or showFeedBackError, which only logs. The
 * listener reads present at click time, so assigning the presenter after the listener is attached,
 * still inside onCreate, is enough.
 */
package com.telteria.bm.telteria.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.telteria.bm.baselib.BaseActivity;
import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.telteria.R;
import com.telteria.bm.telteria.busiss.contract.FeedBackContract;
import com.telteria.bm.telteria.busiss.present.FeedBackPresent;
import com.telteria.bm.telteria.utils.SharedPreferencesUtils;

/**
 * 意见反馈：反馈内容与联系电话
 */
public class UserFeedBackActivity extends BaseActivity implements FeedBackContract.View {
    private FeedBackContract.Present present;
    private EditText etContent, etMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        etContent = findViewById(R.id.et_content);
        etMobile = findViewById(R.id.et_mobile);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of the trim, whitespace-only input such as "   " counts as empty.
                String content = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(UserFeedBackActivity.this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the content is checked, so the mobile number is sent even when blank.
                present.feedBack(SharedPreferencesUtils.getInstance().getString("token"), content,
                        etMobile.getText().toString().trim());
            }
        });
        setPresenter(new FeedBackPresent(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the presenter's work when the screen goes away.
        present.destroy();
    }

    @Override
    public void showFeedBackSuccess(Object object) {
        finish();
    }

    @Override
    public void showFeedBackError(InvokedError invokedError) {
        // The user sees nothing on failure: the screen stays open with the input intact, and the
        // message only reaches the log.
        Log.e("sjl", "意见反馈失败：" + invokedError);
    }

    @Override
    public void setPresenter(FeedBackContract.Present presenter) {
        this.present = presenter;
    }
}

/*
 * Lets the user pick a circle, enter a title and body, and publish a thread through
 * CircleInfoPresent. The circle list is requested once in onCreate, and showGroupListSuccess turns
 * it into one radio button per circle, each tagged with its forum id. Publishing requires a
 * selected circle and a title and content that are non-empty after trimming. The selected button's
 * tag is sent as the circle id, and the screen closes on success; the other contract callbacks are
 * empty.
 */
package com.telteria.bm.telteria.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telteria.bm.baselib.BaseActivity;
import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.beans.GroupListBean;
import com.telteria.bm.httplib.beans.ThreadListBean;
import com.telteria.bm.telteria.R;
import com.telteria.bm.telteria.busiss.contract.CirclrInfoContract;
import com.telteria.bm.telteria.busiss.present.CircleInfoPresent;
import com.telteria.bm.telteria.utils.SharedPreferencesUtils;
import com.telteria.bm.utillib.ToastUtils;

/**
 * 发帖：选择圈子，写标题和内容，发布
 */
public class SendPostActivity extends BaseActivity implements CirclrInfoContract.View, View.OnClickListener {

    private CirclrInfoContract.Present present;
    private RadioGroup rgGroup;
    private EditText etTitle;
    private EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_post);
        setPresenter(new CircleInfoPresent(this));
        rgGroup = findViewById(R.id.rg_group);
        etTitle = findViewById(R.id.et_title);
        etContent = findViewById(R.id.et_content);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.tv_send).setOnClickListener(this);
        // Asks for offset 0 with a page size of 100 in a single call; no further page is
        // requested, and the last argument is empty.
        present.requestGroupListData(SharedPreferencesUtils.getInstance().getString("token"), 0, 100, "");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_back) {
            finish();
            return;
        }
        // When nothing is checked the id is -1 (View.NO_ID), for which findViewById returns null;
        // the check below catches that.
        RadioButton group = findViewById(rgGroup.getCheckedRadioButtonId());
        String title = etTitle.getText().toString().trim();
        String content = etContent.getText().toString().trim();
        if (group == null) {
            ToastUtils.showToast("请选择圈子");
        } else if (title.isEmpty() || content.isEmpty()) {
            ToastUtils.showToast("标题和内容不能为空");
        } else {
            // The tag set in showGroupListSuccess holds the forum id and is cast to String here.
            present.requestPostThreadData(SharedPreferencesUtils.getInstance().getString("token"), (String) group.getTag(), title, content);
        }
    }

    @Override
    public void setPresenter(CirclrInfoContract.Present presenter) {
        present = presenter;
    }

    @Override
    public void showGroupListSuccess(GroupListBean listBean) {
        // Old buttons are cleared first so a repeated response does not duplicate the circles.
        rgGroup.removeAllViews();
        for (GroupListBean.GroupList group : listBean.getList()) {
            RadioButton button = new RadioButton(this);
            // Each button needs its own id so RadioGroup can track the checked one and onClick can
            // find it again.
            button.setId(View.generateViewId());
            button.setText(group.getName());
            button.setTag(group.getForum_id());
            rgGroup.addView(button);
        }
    }

    @Override
    public void showGroupListError(InvokedError invokedError) {
    }

    @Override
    public void showThreadListSuccess(ThreadListBean listBean) {
    }

    @Override
    public void showThreadListError(InvokedError invokedError) {
    }

    @Override
    public void showPostThreadSuccess(Object object) {
        // Closes only on success; on error the input stays so the user can try again.
        finish();
    }

    @Override
    public void showPostThreadError(InvokedError invokedError) {
    }

    @Override
    public void showDelThreadSuccess(Object object) {
    }

    @Override
    public void showDelThreadError(InvokedError invokedError) {
    }

    @Override
    public void showPostFavSuccess(Object object) {
    }

    @Override
    public void showPostFavError(InvokedError invokedError) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        present.destroy();
    }
}

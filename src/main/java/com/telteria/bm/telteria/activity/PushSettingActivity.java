/*
 * Shows and edits two push switches, group and ask, through EditPushPresent. The current status is
 * requested on creation and applied in showPushStatusSuccess, which also enables both switches.
 * After that, each tap on either switch sends both current states together. Failures are only
 * logged, and a switch is not reverted when a change fails.
 */
package com.telteria.bm.telteria.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Switch;

import com.telteria.bm.baselib.BaseActivity;
import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.beans.PushStatusBean;
import com.telteria.bm.telteria.R;
import com.telteria.bm.telteria.busiss.contract.EditPushContract;
import com.telteria.bm.telteria.busiss.present.EditPushPresent;
import com.telteria.bm.telteria.utils.SharedPreferencesUtils;

/**
 * 推送设置（由设置页打开）：圈子消息（group）与问答消息（ask）的开关
 */
public class PushSettingActivity extends BaseActivity implements EditPushContract.EditPushView, View.OnClickListener {
    private EditPushContract.Present present;
    private Switch swGroup, swAsk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_setting);
        swGroup = findViewById(R.id.sw_group);
        swAsk = findViewById(R.id.sw_ask);
        swGroup.setOnClickListener(this);
        swAsk.setOnClickListener(this);
        setPresenter(new EditPushPresent(this));
        // The token is read from shared preferences at call time.
        present.requestPushStatus(SharedPreferencesUtils.getInstance().getString("token"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        present.destroy();
    }

    @Override
    public void onClick(View v) {
        // 接口的参数顺序：token, group, ask
        present.requestEditPush(SharedPreferencesUtils.getInstance().getString("token"),
                swGroup.isChecked() ? "1" : "0", swAsk.isChecked() ? "1" : "0");
    }

    @Override
    public void showPushStatusSuccess(PushStatusBean pushStatusBean) {
        // Only the exact string "1" counts as on; any other value, including null, leaves the
        // switch off.
        swGroup.setChecked("1".equals(pushStatusBean.getGroup()));
        swAsk.setChecked("1".equals(pushStatusBean.getAsk()));
        swGroup.setEnabled(true);
        swAsk.setEnabled(true);
    }

    @Override
    public void showPushStatusError(InvokedError invokedError) {
        Log.e("sjl", "获取推送设置失败：" + invokedError);
    }

    @Override
    public void showEditPushSuccess(Object object) {
    }

    @Override
    public void showEditPushError(InvokedError invokedError) {
        Log.e("sjl", "推送设置失败：" + invokedError);
    }

    @Override
    public void setPresenter(EditPushContract.Present presenter) {
        this.present = presenter;
    }
}

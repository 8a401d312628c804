/*
 * Password-change screen driven by a ChangePwdContract presenter. On creation it asks the server
 * whether this account needs its old password and shows or hides that field from the answer. The
 * OK button sends the stored token with all three fields, success closes the screen, and both
 * kinds of error are only logged.
 */
package com.telteria.bm.telteria.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.telteria.bm.baselib.BaseActivity;
import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.beans.CheckNeedOldPwBean;
import com.telteria.bm.telteria.R;
import com.telteria.bm.telteria.busiss.contract.ChangePwdContract;
import com.telteria.bm.telteria.busiss.present.ChangePwdPresent;
import com.telteria.bm.telteria.utils.SharedPreferencesUtils;

/**
 * 修改密码（由设置页打开）：有密码的账号要输入原密码
 */
public class ChangePwdActivity extends BaseActivity implements ChangePwdContract.ChangePwdView {
    private ChangePwdContract.Present present;
    private EditText etOldpw, etNewpw, etRenewpw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        etOldpw = findViewById(R.id.et_oldpw);
        etNewpw = findViewById(R.id.et_newpw);
        etRenewpw = findViewById(R.id.et_renewpw);
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends old, new and repeated new password in that order; the old-password text is
                // sent even when its field is hidden.
                present.requestChangePwd(SharedPreferencesUtils.getInstance().getString("token"),
                        etOldpw.getText().toString(), etNewpw.getText().toString(), etRenewpw.getText().toString());
            }
        });
        // The presenter has to be set here, before the check request on the next line and before
        // any tap, since both go through present.
        setPresenter(new ChangePwdPresent(this));
        present.requestcheckNeedOldpw(SharedPreferencesUtils.getInstance().getString("token"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // present is never null here, because onCreate always sets it before returning.
        present.destroy();
    }

    @Override
    public void showcheckNeedOldpwSuccess(CheckNeedOldPwBean needOldPwBean) {
        // Only the exact string 1 shows the old-password field; any other value, null included,
        // hides it.
        etOldpw.setVisibility("1".equals(needOldPwBean.getNeedoldpw()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showcheckNeedOldpwError(InvokedError invokedError) {
        Log.e("sjl", "检查是否需要原密码失败：" + invokedError);
    }

    @Override
    public void showChangePwdSuccess(Object object) {
        finish();
    }

    @Override
    public void showChangePwdError(InvokedError invokedError) {
        Log.e("sjl", "修改密码失败：" + invokedError);
    }

    @Override
    public void setPresenter(ChangePwdContract.Present presenter) {
        this.present = presenter;
    }
}

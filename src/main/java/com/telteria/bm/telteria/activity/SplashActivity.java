/*
 * Shows a launch image fetched from the server, then moves on to MainActivity after a fixed delay.
 * onCreate schedules openMain on the image view 3000 ms ahead. It then installs a SplashPresent
 * and requests data with the stored token. A successful reply loads the returned image into that
 * same view, and an error leaves the view as laid out. onDestroy cancels the pending runnable and
 * releases the presenter.
 */
package com.telteria.bm.telteria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.telteria.bm.baselib.BaseActivity;
import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.beans.SplashBean;
import com.telteria.bm.telteria.MainActivity;
import com.telteria.bm.telteria.R;
import com.telteria.bm.telteria.apihelper.GlideUtils;
import com.telteria.bm.telteria.busiss.contract.SplashContract;
import com.telteria.bm.telteria.busiss.present.SplashPresent;
import com.telteria.bm.telteria.utils.SharedPreferencesUtils;

/**
 * 启动页：显示启动广告，3 秒后进入首页
 */
public class SplashActivity extends BaseActivity implements SplashContract.View {
    private SplashContract.Present present;
    private ImageView ivAd;
    /**
     * Posted on ivAd so the same view can cancel it in onDestroy; finish() keeps back from
     * returning to this screen.
     */
    private final Runnable openMain = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ivAd = findViewById(R.id.iv_ad);
        // The delay counts from onCreate, not from the image load, so a slow or failed request
        // still reaches the main screen after 3000 ms.
        ivAd.postDelayed(openMain, 3000);
        // Must run before requestData, because present stays null until setPresenter assigns it.
        setPresenter(new SplashPresent(this));
        present.requestData(SharedPreferencesUtils.getInstance().getString("token"));
    }

    @Override
    public void showGetDataSuccess(SplashBean splashBean) {
        GlideUtils.loadProductPicture(this, splashBean.getImg(), ivAd);
    }

    @Override
    public void showGetDataError(InvokedError invokedError) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, a screen closed within the 3 seconds would still open MainActivity later.
        ivAd.removeCallbacks(openMain);
        present.destroy();
    }

    @Override
    public void setPresenter(SplashContract.Present presenter) {
        this.present = presenter;
    }
}

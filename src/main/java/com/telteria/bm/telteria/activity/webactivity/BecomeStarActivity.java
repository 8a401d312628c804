/*
 * Opens a web page whose address is not known at start. WebActivity.onCreate calls getUrl, which
 * sets the title, creates a UserInfoPresent, requests user info with the stored token and returns
 * null. That first load therefore only fills the title bar. When the user info arrives,
 * showGetUsetInfoSuccess passes its h5_url_auth to load, which fills the WebView. The other
 * contract callbacks do nothing here.
 */
package com.telteria.bm.telteria.activity.webactivity;

import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.beans.AboutMeBean;
import com.telteria.bm.httplib.beans.RegisterInfoBean;
import com.telteria.bm.httplib.beans.UserInfoBean;
import com.telteria.bm.httplib.beans.YunXinIMBean;
import com.telteria.bm.telteria.busiss.contract.UserInfoContract;
import com.telteria.bm.telteria.busiss.present.UserInfoPresent;
import com.telteria.bm.telteria.utils.SharedPreferencesUtils;

/**
 * 网页：成为达人，地址是用户信息里的 h5_url_auth
 */
public class BecomeStarActivity extends WebActivity implements UserInfoContract.UserInfoView {
    private UserInfoContract.Present present;

    @Override
    protected String getUrl() {
        // Set before returning, because WebActivity.load copies getTitle() into the title bar.
        setTitle("成为达人");
        setPresenter(new UserInfoPresent(this));
        present.requestUserInfo(SharedPreferencesUtils.getInstance().getString("token"), "");
        // null makes load skip loadUrl; the page follows once the user info arrives.
        return null;
    }

    @Override
    public void showGetUsetInfoSuccess(UserInfoBean userInfoBean) {
        load(userInfoBean.getH5_url_auth());
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before super.onDestroy, which destroys the WebView.
        present.destroy();
        super.onDestroy();
    }

    @Override
    public void setPresenter(UserInfoContract.Present presenter) {
        this.present = presenter;
    }

    @Override
    public void showGetUsetInfoError(InvokedError invokedError) {
    }

    @Override
    public void showLoginSuccess(RegisterInfoBean registerInfoBean) {
    }

    @Override
    public void showLoginError(InvokedError invokedError) {
    }

    @Override
    public void showCreateCharSuccess(YunXinIMBean yunXinIMBean) {
    }

    @Override
    public void showCreateCharError(InvokedError invokedError) {
    }

    @Override
    public void showAboutSuccess(AboutMeBean aboutMeBean) {
    }

    @Override
    public void showAboutFavError(InvokedError invokedError) {
    }

    @Override
    public void showPostFavSuccess(Object postFavBean) {
    }

    @Override
    public void showPostFavError(InvokedError invokedError) {
    }
}

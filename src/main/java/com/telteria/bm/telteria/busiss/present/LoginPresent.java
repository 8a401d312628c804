/*
 * Presenter for the login screen. requestLogin sends type, mobile, code and device through
 * LoginApiHelper, and requestData asks RegisterGetCodeApiHelper for a code using mobile, type and
 * oauth. Each success or failure goes to the matching LoginView method. start is empty, so the
 * view must trigger both requests itself, and destroy runs cancelAllCall on both helpers.
 */
package com.telteria.bm.telteria.busiss.present;

import com.telteria.bm.telteria.busiss.apihelper.LoginApiHelper;
import com.telteria.bm.telteria.busiss.apihelper.RegisterGetCodeApiHelper;
import com.telteria.bm.telteria.busiss.contract.LoginContract;
import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.ListenCallback;
import com.telteria.bm.httplib.beans.RegisterInfoBean;

public class LoginPresent implements LoginContract.Present {

    private LoginApiHelper loginApiHelper = new LoginApiHelper();
    private RegisterGetCodeApiHelper registerGetCodeApiHelper = new RegisterGetCodeApiHelper();
    private LoginContract.LoginView view;

    public LoginPresent(LoginContract.LoginView view) {
        this.view = view;
    }

    @Override
    public void requestLogin(String type, String mobile, String code, String device) {
        // The arguments are forwarded in the order type, mobile, code, device. requestData uses
        // mobile first and then type, so take care when swapping calls between the two methods.
        loginApiHelper.usetLogin(type, mobile, code, device, new ListenCallback<RegisterInfoBean>() {
            @Override
            public void onSuccess(RegisterInfoBean registerInfoBean) {
                view.showLoginSuccess(registerInfoBean);
            }

            @Override
            public void onFailure(InvokedError invokedError) {
                view.showLoginError(invokedError);
            }
        });
    }

    @Override
    public void requestData(String mobile, String type, String oauth) {
        // This is a raw ListenCallback, so the success value arrives as a plain Object and is
        // passed to showGetDataSuccess without a cast.
        registerGetCodeApiHelper.getCodeInfo(mobile, type, oauth, new ListenCallback() {
            @Override
            public void onSuccess(Object o) {
                view.showGetDataSuccess(o);
            }

            @Override
            public void onFailure(InvokedError invokedError) {
                view.showGetDataError(invokedError);
            }
        });
    }

    @Override
    public void start() {
    }

    @Override
    public void destroy() {
        // Both helpers are cancelled, because either request may still be pending when the screen
        // goes away.
        loginApiHelper.cancelAllCall();
        registerGetCodeApiHelper.cancelAllCall();
    }
}

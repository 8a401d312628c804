/*
 * View and presenter pair for sign-in in two steps: request a verification code, then log in with
 * it. The code request reports an untyped Object, and login success yields a RegisterInfoBean.
 */
package com.telteria.bm.telteria.busiss.contract;

import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.beans.RegisterInfoBean;
import com.telteria.bm.mvp.BasePresenter;
import com.telteria.bm.mvp.BaseView;

public class LoginContract {
    public interface LoginView extends BaseView<Present> {
        //                    获取验证码成功
        void showGetDataSuccess(Object object);

        void showGetDataError(InvokedError invokedError);

        //                   登录成功
        void showLoginSuccess(RegisterInfoBean registerInfoBean);

        void showLoginError(InvokedError invokedError);
    }

    /**
     * requestData takes mobile before type, but requestLogin takes type first; every argument is a
     * String, so a swap compiles silently.
     */
    public interface Present extends BasePresenter {
        // 请求获取验证码
        void requestData(String mobile, String type,String oauth);

        //        请求登录
        void requestLogin(String type, String mobile,String code,String device);
    }
}

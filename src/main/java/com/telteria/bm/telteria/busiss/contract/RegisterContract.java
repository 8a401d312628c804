/*
 * View and presenter pair for registration and password recovery. Both take a code, which
 * requestData requests first. Registration success yields a RegisterInfoBean, while the code
 * request and password recovery report an untyped Object.
 */
package com.telteria.bm.telteria.busiss.contract;

import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.beans.RegisterInfoBean;
import com.telteria.bm.mvp.BasePresenter;
import com.telteria.bm.mvp.BaseView;

public class RegisterContract {
    public interface RegisterView extends BaseView<Present> {
//                    获取验证码成功
        void showGetDataSuccess(Object object);

        void showGetDataError(InvokedError invokedError);

//        注册成功
        void showRegisterSuccess(RegisterInfoBean registerInfoBean);

        void showRegisterError(InvokedError invokedError);
//        忘记密码成功
        void showFindPassSuccess(Object object);

        void showFindPassError(InvokedError invokedError);
    }

    /**
     * Argument orders differ: requestRegister starts with mobile and requestFindPass with type,
     * and every argument is a String, so a swap compiles silently.
     */
    public interface Present extends BasePresenter {
// 请求获取验证码
        void requestData(String mobile,String type,String oauth);
//        注册
        void requestRegister(String mobile,String code,String type,String pw,String device);
//        忘记密码
        void requestFindPass(String type,String mobile,String code,String newPw,String reNewPw);

    }
}

/*
 * Pairs a view and a presenter interface for the password change screen. The view is typed by the
 * nested Present through BaseView, each presenter request has a success and an error callback on
 * the view, and errors come as InvokedError.
 */
package com.telteria.bm.telteria.busiss.contract;

import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.beans.CheckNeedOldPwBean;
import com.telteria.bm.mvp.BasePresenter;
import com.telteria.bm.mvp.BaseView;

public class ChangePwdContract {
    public interface ChangePwdView extends BaseView<Present> {
        //     请求验证是否需要账号老密码
        void showcheckNeedOldpwSuccess(CheckNeedOldPwBean needOldPwBean);
        void showcheckNeedOldpwError(InvokedError invokedError);

        //   请求换账号密码的接口
        void showChangePwdSuccess(Object object);
        /**
         * The success callback takes a plain Object, so the view gets no typed fields here, unlike
         * the old-password check, which yields a CheckNeedOldPwBean.
         */
        void showChangePwdError(InvokedError invokedError);

    }

    public interface Present extends BasePresenter {
        //   请求是否需要账号密码
        void requestcheckNeedOldpw(String token);
        //   请求换账号密码的接口
        void requestChangePwd(String token,String oldpw,String pw,String pw_repeat);

    }
}

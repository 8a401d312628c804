/*
 * View and presenter pair for an account screen with two requests that take only a token: an
 * update check answered with a CheckUpDataBean, and a logout answered with an untyped Object. Each
 * has its own error callback.
 */
package com.telteria.bm.telteria.busiss.contract;

import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.beans.CheckUpDataBean;
import com.telteria.bm.mvp.BasePresenter;
import com.telteria.bm.mvp.BaseView;

public class LogoutContract {
    public interface LogoutView extends BaseView<Present> {
        //                    ckeck是否需要更新
        void showCheckUpDataSuccess(CheckUpDataBean checkUpDataBean);

        void showCheckUpDataError(InvokedError invokedError);

        //                   退出账号
        void showLogoutSuccess(Object object);

        void showLogoutError(InvokedError invokedError);
    }

    public interface Present extends BasePresenter {
        // 请求ckeck是否需要更新
        void checkUpData(String token);

        //        请求退出账号
        void logout(String token);
    }
}

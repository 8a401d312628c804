/*
 * View and presenter pair for a splash screen with one request that takes only a token, answered
 * with a SplashBean or an InvokedError.
 */
package com.telteria.bm.telteria.busiss.contract;

import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.beans.SplashBean;
import com.telteria.bm.mvp.BasePresenter;
import com.telteria.bm.mvp.BaseView;

public class SplashContract {
    public interface View extends BaseView<Present> {
         void showGetDataSuccess(SplashBean splashBean);
         void showGetDataError(InvokedError invokedError);

    }

    public interface Present extends BasePresenter {
        //        请求页面
        void requestData(String token);

    }
}

/*
 * Presenter for a splash screen that makes a single token-based request through SplashApiHelper.
 * It hands the resulting SplashBean, or an InvokedError, to the view. start does nothing, so the
 * view must call requestData itself, and destroy cancels the helper's calls.
 */
package com.telteria.bm.telteria.busiss.present;

import com.telteria.bm.telteria.busiss.apihelper.SplashApiHelper;
import com.telteria.bm.telteria.busiss.contract.SplashContract;
import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.ListenCallback;
import com.telteria.bm.httplib.beans.SplashBean;

public class SplashPresent implements SplashContract.Present {
    private SplashContract.View view;
    private SplashApiHelper splashApiHelper=new SplashApiHelper();
    public SplashPresent(SplashContract.View view) {
        this.view = view;
    }

    @Override
    public void requestData(String token) {
        // The outcome reaches the view only through these two callbacks; requestData itself
        // returns nothing.
        splashApiHelper.startSplash(token, new ListenCallback<SplashBean>() {
            @Override
            public void onSuccess(SplashBean bean) {
                view.showGetDataSuccess(bean);
            }

            @Override
            public void onFailure(InvokedError error) {
                view.showGetDataError(error);
            }
        });

    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        splashApiHelper.cancelAllCall();
    }
}

/*
 * Presenter for an expert list that loads a page through an API helper and hands the
 * ExpertInfoBean or the error to the view. start triggers the first load itself, so the view
 * receives data without calling requestData.
 */
package com.telteria.bm.telteria.busiss.present;

import com.telteria.bm.telteria.busiss.apihelper.ExpertApiHelper;
import com.telteria.bm.telteria.busiss.contract.ExpertContract;
import com.telteria.bm.telteria.utils.SharedPreferencesUtils;
import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.ListenCallback;
import com.telteria.bm.httplib.beans.ExpertInfoBean;

public class ExpertPresent implements ExpertContract.Present{
    private ExpertApiHelper expertApiHelper = new ExpertApiHelper();
    private ExpertContract.View view;

    public ExpertPresent(ExpertContract.View view){
        this.view = view;
    }

    @Override
    public void requestData(int page, int size, String token) {
        expertApiHelper.getExpertInfo(page, size, token, new ListenCallback<ExpertInfoBean>() {
            @Override
            public void onSuccess(ExpertInfoBean expertInfoBean) {
                view.showGetDataSuccess(expertInfoBean);
            }

            @Override
            public void onFailure(InvokedError invokedError) {
                view.showGetDataError(invokedError);
            }
        });
    }

    @Override
    public void start() {
        // The first load uses page 0 and size 10, with the token read from shared preferences
        // under the "token" key. Later pages need explicit requestData calls with another page
        // number.
        requestData(0, 10, SharedPreferencesUtils.getInstance().getString("token"));
    }

    @Override
    public void destroy() {
        // Cancel calls on the single helper.
        expertApiHelper.cancelAllCall();
    }
}

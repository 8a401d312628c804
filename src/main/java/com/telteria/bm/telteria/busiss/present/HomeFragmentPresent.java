/*
 * Presenter for the home screen that fetches home info with a token through an API helper and
 * hands the result or the error to the view. start is empty, so the view must call requestData
 * itself; destroy cancels the helper's calls.
 */
package com.telteria.bm.telteria.busiss.present;

import com.telteria.bm.telteria.busiss.apihelper.HomeInfoApiHelper;
import com.telteria.bm.telteria.busiss.contract.HomeFragmentContract;
import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.ListenCallback;
import com.telteria.bm.httplib.beans.HomeInfoBean;

public class HomeFragmentPresent implements HomeFragmentContract.Present{

    private HomeInfoApiHelper homeInfoApiHelper = new HomeInfoApiHelper();
    private HomeFragmentContract.View view;

    public HomeFragmentPresent(HomeFragmentContract.View view){
        this.view = view;
    }
    @Override
    public void requestData(String token) {
        // The token is the only input. The typed callback delivers a HomeInfoBean on success.
        homeInfoApiHelper.getHomeIfo(token, new ListenCallback<HomeInfoBean>() {
            @Override
            public void onSuccess(HomeInfoBean homeInfoBean) {
                view.showGetDataSuccess(homeInfoBean);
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
        homeInfoApiHelper.cancelAllCall();
    }
}

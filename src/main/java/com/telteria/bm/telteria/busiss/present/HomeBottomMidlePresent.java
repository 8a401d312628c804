/*
 * Presenter that loads activity entries for one id through an API helper and passes the
 * ActivityBean or the error to the view. The id is set separately and read when a request is made.
 * setId must therefore come before start or requestData, or the request carries a null id.
 */
package com.telteria.bm.telteria.busiss.present;

import com.telteria.bm.telteria.busiss.apihelper.HomeBottomMidleApiHelper;
import com.telteria.bm.telteria.busiss.contract.HomeBottomMidleContract;
import com.telteria.bm.telteria.utils.SharedPreferencesUtils;
import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.ListenCallback;
import com.telteria.bm.httplib.beans.ActivityBean;

public class HomeBottomMidlePresent implements HomeBottomMidleContract.Present {
    private HomeBottomMidleApiHelper apiHelper = new HomeBottomMidleApiHelper();
    private HomeBottomMidleContract.View view;
    /**
     * Read on every request rather than fixed at construction, so changing it affects later
     * requests only.
     */
    private String id;

    public HomeBottomMidlePresent(HomeBottomMidleContract.View view) {
        this.view = view;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void requestData(int offset, int count, String token) {
        apiHelper.getHomeBottomMidleInfo(id, offset, count, token, new ListenCallback<ActivityBean>() {
            @Override
            public void onSuccess(ActivityBean activityBean) {
                view.showGetDataSuccess(activityBean);
            }

            @Override
            public void onFailure(InvokedError invokedError) {
                view.showGetDataError(invokedError);
            }
        });
    }

    @Override
    public void start() {
        // The first load uses offset 0, count 10, and the token from the "token" key in shared
        // preferences.
        requestData(0, 10, SharedPreferencesUtils.getInstance().getString("token"));
    }

    @Override
    public void destroy() {
        apiHelper.cancelAllCall();
    }
}

/*
 * Presenter for a screen that offers logout and a check-up-data request. Each method hands the
 * token to its own API helper and routes success or failure to the matching LogoutView method.
 * start is empty, so the view must call logout or checkUpData itself. destroy runs cancelAllCall
 * on both helpers.
 */
package com.telteria.bm.telteria.busiss.present;

import com.telteria.bm.telteria.busiss.apihelper.CheckUpDataApiHelper;
import com.telteria.bm.telteria.busiss.apihelper.LogoutApiHelper;
import com.telteria.bm.telteria.busiss.contract.LogoutContract;
import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.ListenCallback;
import com.telteria.bm.httplib.beans.CheckUpDataBean;

public class LogoutPresent implements LogoutContract.Present {
    private LogoutApiHelper logoutApiHelper = new LogoutApiHelper();
    private CheckUpDataApiHelper checkUpDataApiHelper = new CheckUpDataApiHelper();
    private LogoutContract.LogoutView view;

    public LogoutPresent(LogoutContract.LogoutView view) {
        this.view = view;
    }

    @Override
    public void logout(String token) {
        // This is a raw ListenCallback, so the logout result is an untyped Object and is passed to
        // the view as it is.
        logoutApiHelper.logout(token, new ListenCallback() {
            @Override
            public void onSuccess(Object o) {
                view.showLogoutSuccess(o);
            }

            @Override
            public void onFailure(InvokedError invokedError) {
                view.showLogoutError(invokedError);
            }
        });
    }

    @Override
    public void checkUpData(String token) {
        // This callback is typed, so the view receives a CheckUpDataBean directly, with no casting
        // needed on its side.
        checkUpDataApiHelper.checkUpData(token, new ListenCallback<CheckUpDataBean>() {
            @Override
            public void onSuccess(CheckUpDataBean checkUpDataBean) {
                view.showCheckUpDataSuccess(checkUpDataBean);
            }

            @Override
            public void onFailure(InvokedError invokedError) {
                view.showCheckUpDataError(invokedError);
            }
        });
    }

    @Override
    public void start() {
    }

    @Override
    public void destroy() {
        // The helpers are independent, so the order of these two cancel calls does not matter.
        checkUpDataApiHelper.cancelAllCall();
        logoutApiHelper.cancelAllCall();
    }
}

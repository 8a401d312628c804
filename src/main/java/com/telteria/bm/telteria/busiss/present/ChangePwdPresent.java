/*
 * Presenter for a password-change screen that sends two requests through their own API helpers and
 * passes each helper's success or failure straight to the view given at construction. One request
 * asks whether the old password is needed, and the other submits the change. Neither result is
 * stored here, so the view holds all state. destroy cancels calls on both helpers.
 */
package com.telteria.bm.telteria.busiss.present;

import com.telteria.bm.telteria.busiss.apihelper.ChangePwdApiHelper;
import com.telteria.bm.telteria.busiss.apihelper.CheckNeedOldPwApiHelper;
import com.telteria.bm.telteria.busiss.contract.ChangePwdContract;
import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.ListenCallback;
import com.telteria.bm.httplib.beans.CheckNeedOldPwBean;

public class ChangePwdPresent implements ChangePwdContract.Present{
    private ChangePwdApiHelper changePwdApiHelper = new ChangePwdApiHelper();
    private CheckNeedOldPwApiHelper checkNeedOldPwApiHelper = new CheckNeedOldPwApiHelper();
    ChangePwdContract.ChangePwdView view;

    public ChangePwdPresent(ChangePwdContract.ChangePwdView view) {
        this.view = view;
    }

    @Override
    public void requestChangePwd(String token, String old_password, String new_password, String confirm_password) {
        // The raw ListenCallback gives onSuccess a plain Object, which goes to the view unchanged.
        // All four password strings go to the helper exactly as given.
        changePwdApiHelper.changePwd(token, old_password, new_password, confirm_password, new ListenCallback() {
            @Override
            public void onSuccess(Object baseBean) {
                view.showChangePwdSuccess(baseBean);
            }

            @Override
            public void onFailure(InvokedError invokedError) {
                view.showChangePwdError(invokedError);
            }
        });
    }

    @Override
    public void requestcheckNeedOldpw(String token) {
        // The typed callback hands the view a CheckNeedOldPwBean on success, or the InvokedError
        // on failure.
        checkNeedOldPwApiHelper.checkNeedOldPwData(token, new ListenCallback<CheckNeedOldPwBean>() {
            @Override
            public void onSuccess(CheckNeedOldPwBean checkNeedOldPwBean) {
                view.showcheckNeedOldpwSuccess(checkNeedOldPwBean);
            }

            @Override
            public void onFailure(InvokedError invokedError) {
                view.showcheckNeedOldpwError(invokedError);
            }
        });
    }

    /**
     * start is empty, so nothing is requested until the view calls one of the request methods.
     */
    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        // Both helpers are cancelled, one per request type this presenter can start.
        changePwdApiHelper.cancelAllCall();
        checkNeedOldPwApiHelper.cancelAllCall();
    }
}

/*
 * Presenter for push settings. It reads the current push status and sends updates, each through
 * its own API helper, and passes every result to the view. Nothing is cached here, so after an
 * edit the view must request the status again to see it from the server.
 */
package com.telteria.bm.telteria.busiss.present;

import com.telteria.bm.telteria.busiss.apihelper.EditPushApiHelper;
import com.telteria.bm.telteria.busiss.apihelper.PushStatusApiHelper;
import com.telteria.bm.telteria.busiss.contract.EditPushContract;
import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.ListenCallback;
import com.telteria.bm.httplib.beans.PushStatusBean;

public class EditPushPresent implements EditPushContract.Present {

    private EditPushApiHelper editPushApiHelper = new EditPushApiHelper();
    private PushStatusApiHelper pushStatusApiHelper = new PushStatusApiHelper();
    private EditPushContract.EditPushView view;

    public EditPushPresent(EditPushContract.EditPushView view) {
        this.view = view;
    }

    @Override
    public void requestEditPush(String token, String group, String ask) {
        // group and ask are passed through unchanged, and the untyped reply reaches the view as an
        // Object.
        editPushApiHelper.editPush(token, group, ask, new ListenCallback() {
            @Override
            public void onSuccess(Object baseBean) {
                view.showEditPushSuccess(baseBean);
            }

            @Override
            public void onFailure(InvokedError invokedError) {
                view.showEditPushError(invokedError);
            }
        });
    }

    @Override
    public void requestPushStatus(String token) {
        // The typed callback gives the view a PushStatusBean on success.
        pushStatusApiHelper.pushStatus(token, new ListenCallback<PushStatusBean>() {
            @Override
            public void onSuccess(PushStatusBean pushStatusBean) {
                view.showPushStatusSuccess(pushStatusBean);
            }

            @Override
            public void onFailure(InvokedError invokedError) {
                view.showPushStatusError(invokedError);
            }
        });
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        // Cancel calls on both helpers.
        editPushApiHelper.cancelAllCall();
        pushStatusApiHelper.cancelAllCall();
    }
}

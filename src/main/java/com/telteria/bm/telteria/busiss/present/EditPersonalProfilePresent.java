/*
 * Presenter for editing a profile. It sends a field edit and an avatar change through two API
 * helpers and passes each reply or error to the view. Edits are described by a type string and a
 * value string, so one method serves every kind of edit it is given. No result is stored, and
 * destroy cancels calls on both helpers.
 */
package com.telteria.bm.telteria.busiss.present;

import com.telteria.bm.telteria.busiss.apihelper.ChangeImgHeadApiHelper;
import com.telteria.bm.telteria.busiss.apihelper.EditPersonalProfileApiHelper;
import com.telteria.bm.telteria.busiss.contract.EditPresonalProfileContract;
import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.ListenCallback;

public class EditPersonalProfilePresent implements EditPresonalProfileContract.Present{

    private EditPersonalProfileApiHelper editPersonalProfileApiHelper = new EditPersonalProfileApiHelper();
    private ChangeImgHeadApiHelper changeImgHeadApiHelper = new ChangeImgHeadApiHelper();
    private EditPresonalProfileContract.EditPresonalProfileView view;

    public EditPersonalProfilePresent(EditPresonalProfileContract.EditPresonalProfileView view) {
        this.view = view;
    }

    @Override
    public void requestEditPresonalProfile(String token, String type, String value) {
        // type and value go to the helper unchanged, and the untyped reply reaches the view as an
        // Object.
        editPersonalProfileApiHelper.editPersonalProfile(token, type, value, new ListenCallback() {
            @Override
            public void onSuccess(Object baseBean) {
                view.showEditPresonalProfileSuccess(baseBean);
            }

            @Override
            public void onFailure(InvokedError invokedError) {
                view.showEditPresonalProfileError(invokedError);
            }
        });
    }

    @Override
    public void requestChangeImgHead(String token, String avatar) {
        // avatar is forwarded as the string given. Whatever it must contain is the caller's and
        // the helper's concern.
        changeImgHeadApiHelper.changeImgHead(token, avatar, new ListenCallback() {
            @Override
            public void onSuccess(Object baseBean) {
                view.showChangeImgHeadSuccess(baseBean);
            }

            @Override
            public void onFailure(InvokedError invokedError) {
                view.showChangeImgHeadError(invokedError);
            }
        });
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        // Cancel calls on both helpers when the presenter is torn down.
        changeImgHeadApiHelper.cancelAllCall();
        editPersonalProfileApiHelper.cancelAllCall();
    }
}

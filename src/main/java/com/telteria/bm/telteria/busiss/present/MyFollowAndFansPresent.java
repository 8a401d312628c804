/*
 * Presenter that loads one page of a user's follow or fans list through MyFollowAndFansApiHelper.
 * It reports the result or error to MyFollowAndFansView. start is empty, so the view drives the
 * requests, and destroy runs cancelAllCall on the helper.
 */
package com.telteria.bm.telteria.busiss.present;

import com.telteria.bm.telteria.busiss.apihelper.MyFollowAndFansApiHelper;
import com.telteria.bm.telteria.busiss.contract.MyFollowAndFansContract;
import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.ListenCallback;
import com.telteria.bm.httplib.beans.FollowAndFansBean;

public class MyFollowAndFansPresent implements MyFollowAndFansContract.Present {
    private MyFollowAndFansApiHelper myFollowAndFansApiHelper = new MyFollowAndFansApiHelper();
    private MyFollowAndFansContract.MyFollowAndFansView view;

    public MyFollowAndFansPresent(MyFollowAndFansContract.MyFollowAndFansView view) {
        this.view = view;
    }

    @Override
    public void requestFollowAndFans(String token, int page, int pageSize, String uid, String type) {
        // type is forwarded untouched. This presenter does not check its value, so whichever list
        // it selects is decided by the caller and the helper.
        myFollowAndFansApiHelper.myFollowAndFans(token, page, pageSize, uid, type, new ListenCallback<FollowAndFansBean>() {
            @Override
            public void onSuccess(FollowAndFansBean followAndFansBean) {
                view.showFollowAndFansSuccess(followAndFansBean);
            }

            @Override
            public void onFailure(InvokedError invokedError) {
                view.showFollowAndFansError(invokedError);
            }
        });
    }


    @Override
    public void start() {
    }

    @Override
    public void destroy() {
        myFollowAndFansApiHelper.cancelAllCall();
    }
}

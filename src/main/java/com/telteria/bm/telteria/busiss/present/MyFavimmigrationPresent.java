/*
 * Presenter that loads one page of a user's immigration favourites through
 * MyFavimmigrationApiHelper. It reports the result or error to MyFavimmigrationView. start is
 * empty, so the view must request each page, and destroy runs cancelAllCall on the helper.
 */
package com.telteria.bm.telteria.busiss.present;

import com.telteria.bm.telteria.busiss.apihelper.MyFavimmigrationApiHelper;
import com.telteria.bm.telteria.busiss.contract.MyFavimmigrationContract;
import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.ListenCallback;
import com.telteria.bm.httplib.beans.MyFavimmigrationBean;

public class MyFavimmigrationPresent implements MyFavimmigrationContract.Present {

    private MyFavimmigrationApiHelper myFavimmigrationApiHelper = new MyFavimmigrationApiHelper();
    private MyFavimmigrationContract.MyFavimmigrationView view;

    public MyFavimmigrationPresent(MyFavimmigrationContract.MyFavimmigrationView view) {
        this.view = view;
    }

    @Override
    public void requestMyFavimmigration(int page, int pageSize, String uid) {
        // Like the collection request, this call takes only page, pageSize and uid, with no token.
        // The typed callback hands the view a MyFavimmigrationBean directly.
        myFavimmigrationApiHelper.myFavimmigration(page, pageSize, uid, new ListenCallback<MyFavimmigrationBean>() {
            @Override
            public void onSuccess(MyFavimmigrationBean myFavimmigrationBean) {
                view.showMyFavimmigrationSuccess(myFavimmigrationBean);
            }

            @Override
            public void onFailure(InvokedError invokedError) {
                view.showMyFavimmigrationError(invokedError);
            }
        });
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        myFavimmigrationApiHelper.cancelAllCall();
    }
}

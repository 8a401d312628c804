/*
 * Presenter that loads one page of a user's collection through MyCollectionApiHelper. It passes
 * the result or error to MyCollectionView. start is empty, so the view must request each page, and
 * destroy runs cancelAllCall on the helper.
 */
package com.telteria.bm.telteria.busiss.present;

import com.telteria.bm.telteria.busiss.apihelper.MyCollectionApiHelper;
import com.telteria.bm.telteria.busiss.contract.MyCollectionContract;
import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.ListenCallback;
import com.telteria.bm.httplib.beans.MyFavthreadBean;

public class MyCollectionPresenter implements MyCollectionContract.Present {

    private MyCollectionApiHelper myCollectionApiHelper = new MyCollectionApiHelper();
    private MyCollectionContract.MyCollectionView view;

    public MyCollectionPresenter(MyCollectionContract.MyCollectionView view){
        this.view = view;
    }

    @Override
    public void requestMyCollection(int page, int pageSize, String uid) {
        // No token is sent with this request, only page, pageSize and uid. This differs from the
        // article and comment presenters, which also forward a token.
        myCollectionApiHelper.myCollection(page, pageSize, uid, new ListenCallback<MyFavthreadBean>() {
            @Override
            public void onSuccess(MyFavthreadBean myFavthreadBean) {
                view.showMyCollectionSuccess(myFavthreadBean);
            }

            @Override
            public void onFailure(InvokedError invokedError) {
                view.showMyCollectionError(invokedError);
            }
        });
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        myCollectionApiHelper.cancelAllCall();
    }
}

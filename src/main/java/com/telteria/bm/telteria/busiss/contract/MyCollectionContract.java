/*
 * View and presenter pair for a paged favorites list, with results typed as MyFavthreadBean.
 */
package com.telteria.bm.telteria.busiss.contract;

import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.beans.MyFavthreadBean;
import com.telteria.bm.mvp.BasePresenter;
import com.telteria.bm.mvp.BaseView;

public class MyCollectionContract {
    public interface MyCollectionView extends BaseView<Present> {
        //                    获取我的收藏数据成功
        void showMyCollectionSuccess(MyFavthreadBean myFavthreadBean);

        void showMyCollectionError(InvokedError invokedError);

    }

    /**
     * Unlike most requests in these contracts, requestMyCollection takes no token, only paging
     * values and a uid.
     */
    public interface Present extends BasePresenter {
        //      我的收藏
        void requestMyCollection(int offset, int pageSize, String uid);
    }
}

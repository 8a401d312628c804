/*
 * View and presenter pair for a paged list of favorited immigration projects, with results typed
 * as MyFavimmigrationBean.
 */
package com.telteria.bm.telteria.busiss.contract;

import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.beans.MyFavimmigrationBean;
import com.telteria.bm.mvp.BasePresenter;
import com.telteria.bm.mvp.BaseView;

public class MyFavimmigrationContract {
    public interface MyFavimmigrationView extends BaseView<Present> {
        //                    获取收藏的移民项目数据成功
        void showMyFavimmigrationSuccess(MyFavimmigrationBean myFavimmigrationBean);

        void showMyFavimmigrationError(InvokedError invokedError);

    }

    /**
     * No token is passed, only offset, pageSize and uid, the same shape as MyCollectionContract's
     * request.
     */
    public interface Present extends BasePresenter {
        //      我的收藏移民项目
        void requestMyFavimmigration(int offset, int pageSize, String uid);
    }
}

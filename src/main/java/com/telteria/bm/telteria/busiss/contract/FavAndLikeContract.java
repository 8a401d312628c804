/*
 * View and presenter sides of an immigration project detail page with three requests: loading the
 * detail, favoriting and liking. Each request has its own success and error callback on the view.
 */
package com.telteria.bm.telteria.busiss.contract;

import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.beans.ImmigrationDetailBean;
import com.telteria.bm.mvp.BasePresenter;
import com.telteria.bm.mvp.BaseView;

public class FavAndLikeContract {
    public interface View extends BaseView<Present> {
        //        详情页面数据
        void showImmigrationDetailSuccess(ImmigrationDetailBean detailBean);
        void showImmigrationDetailError(InvokedError invokedError);
        //        收藏成功
        void showFavSuccess(Object object);
        void showFavError(InvokedError invokedError);
        //        点赞成功
        void showLikeSuccess(Object object);
        void showLikeError(InvokedError invokedError);

    }

    public interface Present extends BasePresenter {
//      详情页面数据
        void requestImmigrationDetail(String token,String immigration_project_id);
//收藏
        void requestFav(String token,String type,String id, String action);
        /**
         * Liking takes only a token and an id, with no type or action as requestFav has; its
         * success callback receives an untyped Object.
         */
        void requestLike(String token,String id);

    }
}

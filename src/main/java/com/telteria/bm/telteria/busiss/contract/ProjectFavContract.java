/*
 * Minimal view and presenter pair for one favorite request taking token, type, id and action,
 * answered by an untyped Object or an InvokedError.
 */
package com.telteria.bm.telteria.busiss.contract;

import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.mvp.BasePresenter;
import com.telteria.bm.mvp.BaseView;

public class ProjectFavContract {
    public interface View extends BaseView<Present> {

//        收藏成功
        void showPostFavSuccess(Object object);
        void showPostFavError(InvokedError invokedError);
    }

    public interface Present extends BasePresenter {
        void requestPostFavData(String token,String type,String id, String action);
    }
}

/*
 * View and presenter pair for a paged activity list: one request taking offset, pageSize and
 * token, with an ActivityBean success callback and an InvokedError callback.
 */
package com.telteria.bm.telteria.busiss.contract;

import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.beans.ActivityBean;
import com.telteria.bm.mvp.BasePresenter;
import com.telteria.bm.mvp.BaseView;

public class HomeBottomMidleContract {
    public interface View extends BaseView<Present> {
//        活动数据
        void showGetDataSuccess(ActivityBean activityBean);
        void showGetDataError(InvokedError invokedError);

    }

    public interface Present extends BasePresenter {
        void requestData( int offset,int pageSize,String token);
    }
}

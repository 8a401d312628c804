/*
 * View and presenter pair whose single request takes only a token and no paging values, with a
 * HomeInfoBean success callback and an InvokedError callback.
 */
package com.telteria.bm.telteria.busiss.contract;

import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.beans.HomeInfoBean;
import com.telteria.bm.mvp.BasePresenter;
import com.telteria.bm.mvp.BaseView;

public class HomeFragmentContract {
    public interface View extends BaseView<Present> {
//        中间栏数据
        void showGetDataSuccess(HomeInfoBean infoBean);
        void showGetDataError(InvokedError invokedError);

    }

    public interface Present extends BasePresenter {
        //请求中间栏数据
        void requestData(String token);
    }
}

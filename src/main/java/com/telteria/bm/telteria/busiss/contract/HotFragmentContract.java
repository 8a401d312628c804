/*
 * View and presenter pair for a paged hot list; offset and pageSize come before the token, and
 * results are typed as HotFragmentBean or InvokedError.
 */
package com.telteria.bm.telteria.busiss.contract;

import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.beans.HotFragmentBean;
import com.telteria.bm.mvp.BasePresenter;
import com.telteria.bm.mvp.BaseView;

public class HotFragmentContract {
    public interface View extends BaseView<Present> {
//        热点Fragment数据
        void showGetDataSuccess(HotFragmentBean hotFragmentBean);
        void showGetDataError(InvokedError invokedError);

    }

    public interface Present extends BasePresenter {
        //        请求热点
        void requestData( int offset,int pageSize,String token);
    }
}

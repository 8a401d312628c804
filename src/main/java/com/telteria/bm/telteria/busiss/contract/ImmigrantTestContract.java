/*
 * View and presenter pair for a self-assessment: one request loads the test as an
 * ImmigrantTestBean, and another submits the chosen options as a single string without a token.
 */
package com.telteria.bm.telteria.busiss.contract;

import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.beans.ImmigrantTestBean;
import com.telteria.bm.mvp.BasePresenter;
import com.telteria.bm.mvp.BaseView;

public class ImmigrantTestContract {
    public interface View extends BaseView<Present> {
//        数据
        void showGetDataSuccess(ImmigrantTestBean testBean);
        void showGetDataError(InvokedError invokedError);
//        提交选项成功
        void showGetTestSuccess();
        void showGetTestError(InvokedError invokedError);


    }

    public interface Present extends BasePresenter {
        void requestData( String token);
        //        提交移民自测选项
        void requestCustom(String options);
    }
}

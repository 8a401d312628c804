/*
 * View and presenter pair for a paged expert list; the single request has one success callback
 * carrying an ExpertInfoBean and one error callback.
 */
package com.telteria.bm.telteria.busiss.contract;

import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.beans.ExpertInfoBean;
import com.telteria.bm.mvp.BasePresenter;
import com.telteria.bm.mvp.BaseView;

public class ExpertContract {
    public interface View extends BaseView<Present> {
        //                    获取专家数据成功
        void showGetDataSuccess(ExpertInfoBean infoBean);
        //                    获取专家数据失败
        void showGetDataError(InvokedError invokedError);
    }

    /**
     * The two paging ints come before the token here, and a swap of offset and pageSize would
     * still compile.
     */
    public interface Present extends BasePresenter {
        // 请求专家数据
        void requestData( int offset,int pageSize,String token);
    }
}

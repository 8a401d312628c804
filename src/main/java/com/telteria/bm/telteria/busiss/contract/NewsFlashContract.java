/*
 * View and presenter pair for a paged news flash list, with offset and pageSize before the token
 * and results typed as NewsFlashBean or InvokedError.
 */
package com.telteria.bm.telteria.busiss.contract;

import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.beans.NewsFlashBean;
import com.telteria.bm.mvp.BasePresenter;
import com.telteria.bm.mvp.BaseView;

public class NewsFlashContract {
    public interface View extends BaseView<Present> {
        //                    获取快讯数据成功
        void showGetDataSuccess(NewsFlashBean infoBean);

        void showGetDataError(InvokedError invokedError);

    }

    public interface Present extends BasePresenter {
        // 请求快讯数据
        void requestData( int offset,int pageSize,String token);
    }
}

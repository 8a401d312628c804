/*
 * Single-request view and presenter pair for sending feedback text with a mobile number; success
 * reports an untyped Object and failure an InvokedError.
 */
package com.telteria.bm.telteria.busiss.contract;

import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.mvp.BasePresenter;
import com.telteria.bm.mvp.BaseView;

public class FeedBackContract {
    public interface View extends BaseView<Present> {
//        意见反馈成功
        void showFeedBackSuccess(Object object);
        void showFeedBackError(InvokedError invokedError);
    }

    public interface Present extends BasePresenter {
        void feedBack(String token,String content,String mobile);

    }
}

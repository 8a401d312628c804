/*
 * View and presenter pair for a user's comment list, paged with offset and pageSize, selected by
 * uid and returned as a CommentBean or an InvokedError.
 */
package com.telteria.bm.telteria.busiss.contract;

import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.beans.CommentBean;
import com.telteria.bm.mvp.BasePresenter;
import com.telteria.bm.mvp.BaseView;

public class MyCommentContract {
    public interface MyCommentView extends BaseView<Present> {
        //                    获取我的评论数据成功
        void showMyCommentSuccess(CommentBean commentBean);

        void showMyCommentError(InvokedError invokedError);

    }

    public interface Present extends BasePresenter {
        //       我的评论
        void requestMyComment(String token, int offset, int pageSize, String uid);
    }
}

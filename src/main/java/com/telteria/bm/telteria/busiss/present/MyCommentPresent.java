/*
 * Presenter that loads one page of a user's comments through MyCommentApiHelper. It forwards the
 * result or error to MyCommentView. start is empty, so page requests come from the view, and
 * destroy runs cancelAllCall on the helper.
 */
package com.telteria.bm.telteria.busiss.present;

import com.telteria.bm.telteria.busiss.apihelper.MyCommentApiHelper;
import com.telteria.bm.telteria.busiss.contract.MyCommentContract;
import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.ListenCallback;
import com.telteria.bm.httplib.beans.CommentBean;

public class MyCommentPresent implements MyCommentContract.Present {

    /**
     * The view reference has package access and is set only in the constructor.
     */
    MyCommentContract.MyCommentView view;
    private MyCommentApiHelper myCommentApiHelper = new MyCommentApiHelper();

    public MyCommentPresent(MyCommentContract.MyCommentView view) {
        this.view = view;
    }


    @Override
    public void requestMyComment(String token, int page, int pageSize, String userId) {
        // All four arguments pass straight through, so the same page can be requested again simply
        // by repeating the call.
        myCommentApiHelper.myComment(token, page, pageSize, userId, new ListenCallback<CommentBean>() {
            @Override
            public void onSuccess(CommentBean commentBean) {
                view.showMyCommentSuccess(commentBean);
            }

            @Override
            public void onFailure(InvokedError invokedError) {
                view.showMyCommentError(invokedError);
            }
        });
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        myCommentApiHelper.cancelAllCall();
    }
}

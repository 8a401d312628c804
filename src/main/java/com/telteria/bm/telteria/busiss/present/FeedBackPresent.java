/*
 * Presenter that submits a feedback text and a contact string through one API helper and passes
 * the untyped reply or the InvokedError to the view. start does nothing, so the request runs only
 * when feedBack is called. destroy cancels the helper's calls.
 */
package com.telteria.bm.telteria.busiss.present;

import com.telteria.bm.telteria.busiss.apihelper.FeedBackApiHelper;
import com.telteria.bm.telteria.busiss.contract.FeedBackContract;
import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.ListenCallback;

public class FeedBackPresent implements FeedBackContract.Present{
    private FeedBackApiHelper feedBackApiHelper = new FeedBackApiHelper();
    private FeedBackContract.View view;
    public FeedBackPresent(FeedBackContract.View view){
        this.view = view;
    }

    @Override
    public void feedBack(String token, String feedback, String contact) {
        // No checks are done here, so empty or null strings go to the helper as they are.
        feedBackApiHelper.feedBack(token, feedback, contact, new ListenCallback() {
            @Override
            public void onSuccess(Object baseBean) {
                view.showFeedBackSuccess(baseBean);
            }

            @Override
            public void onFailure(InvokedError invokedError) {
                view.showFeedBackError(invokedError);
            }
        });
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        feedBackApiHelper.cancelAllCall();
    }
}

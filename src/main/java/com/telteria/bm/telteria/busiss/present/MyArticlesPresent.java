/*
 * Presenter that loads one page of articles for a friend id through the MyArtivlesApiHelper API
 * helper. The result or error goes to MyArticlesView. start is empty, so the view drives every
 * page request, and destroy runs cancelAllCall on the helper.
 */
package com.telteria.bm.telteria.busiss.present;

import com.telteria.bm.telteria.busiss.apihelper.MyArtivlesApiHelper;
import com.telteria.bm.telteria.busiss.contract.MyArticlesContract;
import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.ListenCallback;
import com.telteria.bm.httplib.beans.ArticlesBean;

public class MyArticlesPresent implements MyArticlesContract.Present {

    /**
     * This field has package access, unlike the private view fields in sibling presenters.
     */
    MyArticlesContract.MyArticlesView view;
    private MyArtivlesApiHelper myArtivlesApiHelper = new MyArtivlesApiHelper();

    public MyArticlesPresent(MyArticlesContract.MyArticlesView view) {
        this.view = view;
    }

    @Override
    public void requestMyArticles(String token, int page, int pageSize, String friendId) {
        // token, page, pageSize and friendId are forwarded unchanged, so paging and any range
        // checks are left to the caller and the helper.
        myArtivlesApiHelper.myArticles(token, page, pageSize, friendId, new ListenCallback<ArticlesBean>() {
            @Override
            public void onSuccess(ArticlesBean articlesBean) {
                view.showMyArticlesSuccess(articlesBean);
            }

            @Override
            public void onFailure(InvokedError invokedError) {
                view.showMyArticlesError(invokedError);
            }
        });
    }

    @Override
    public void start() {
    }

    @Override
    public void destroy() {
        myArtivlesApiHelper.cancelAllCall();
    }
}

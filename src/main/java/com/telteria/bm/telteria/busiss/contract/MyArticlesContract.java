/*
 * View and presenter pair for a user's article list, paged by offset and pageSize, selected by
 * uid, and typed as ArticlesBean or InvokedError.
 */
package com.telteria.bm.telteria.busiss.contract;

import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.beans.ArticlesBean;
import com.telteria.bm.mvp.BasePresenter;
import com.telteria.bm.mvp.BaseView;

public class MyArticlesContract {
    public interface MyArticlesView extends BaseView<Present> {
        //                    获取我的文章数据成功
        void showMyArticlesSuccess(ArticlesBean articlesBean);

        void showMyArticlesError(InvokedError invokedError);

    }

    public interface Present extends BasePresenter {
        //       我的文章
        void requestMyArticles(String token, int offset, int pageSize, String uid);
    }
}

/*
 * Presenter for a news-flash list. It requests pages of news through NewsFlashApiHelper and passes
 * the result or error to the contract's View. start loads the first page itself using the token
 * stored in shared preferences, and destroy runs cancelAllCall on the helper.
 */
package com.telteria.bm.telteria.busiss.present;

import com.telteria.bm.telteria.busiss.apihelper.NewsFlashApiHelper;
import com.telteria.bm.telteria.busiss.contract.NewsFlashContract;
import com.telteria.bm.telteria.utils.SharedPreferencesUtils;
import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.ListenCallback;
import com.telteria.bm.httplib.beans.NewsFlashBean;

public class NewsFlashPresent implements NewsFlashContract.Present {
    private NewsFlashApiHelper newsFlashApiHelper = new NewsFlashApiHelper();
    private NewsFlashContract.View view;

    public NewsFlashPresent(NewsFlashContract.View view) {
        this.view = view;
    }

    @Override
    public void requestData(int page, int pageSize, String token) {
        // page, pageSize and token pass through unchanged, so later pages come from the view
        // calling this method again with a new page number.
        newsFlashApiHelper.getNewsFlahInfo(page, pageSize, token, new ListenCallback<NewsFlashBean>() {
            @Override
            public void onSuccess(NewsFlashBean newsFlashBean) {
                view.showGetDataSuccess(newsFlashBean);
            }

            @Override
            public void onFailure(InvokedError invokedError) {
                view.showGetDataError(invokedError);
            }
        });
    }

    @Override
    public void start() {
        // The token is read fresh from the "token" preference each time start runs.
        String token = SharedPreferencesUtils.getInstance().getString("token");
        // The first load always asks for page 0 with 10 items. The first page is therefore index 0
        // here, and later calls should count up from 0.
        requestData(0,10, token);
    }

    @Override
    public void destroy() {
        newsFlashApiHelper.cancelAllCall();
    }
}

/*
 * Presenter that fetches a TargetCountryBean through one API helper and passes it, or an
 * InvokedError, to the view. Unlike the other presenters shown, its start method triggers the
 * request itself, using a token read from the shared preferences singleton. destroy cancels the
 * helper's calls.
 */
package com.telteria.bm.telteria.busiss.present;

import com.telteria.bm.telteria.busiss.apihelper.TargetCountryApiHelper;
import com.telteria.bm.telteria.busiss.contract.TargetCountryContract;
import com.telteria.bm.telteria.utils.SharedPreferencesUtils;
import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.ListenCallback;
import com.telteria.bm.httplib.beans.TargetCountryBean;

public class TargetCountryPresent implements TargetCountryContract.Present {
    private TargetCountryContract.TargetCountryView view;
    private TargetCountryApiHelper targetCountryApiHelper = new TargetCountryApiHelper();

    public TargetCountryPresent(TargetCountryContract.TargetCountryView view) {
        this.view = view;
    }

    /**
     * 获取国家、语言和身份角色
     *
     * @param token
     * @param type
     * @param targetCountryPage
     * @param pagesize
     */
    @Override
    public void requestTargetCountry(String token, String type, int targetCountryPage, int pagesize) {
        // All four arguments are forwarded unchanged. The typed callback delivers a
        // TargetCountryBean to the view.
        targetCountryApiHelper.targetCountry(token, type, targetCountryPage, pagesize, new ListenCallback<TargetCountryBean>() {
            @Override
            public void onSuccess(TargetCountryBean bean) {
                view.showTargetCountrySuccess(bean);
            }

            @Override
            public void onFailure(InvokedError error) {
                view.showTargetCountryError(error);
            }
        });
    }


    @Override
    public void start() {
        // For example, start sends type "all" with page 0 and page size 1000. No check is made
        // here that a "token" entry is stored; whatever getString returns is sent as it is.
        requestTargetCountry(SharedPreferencesUtils.getInstance().getString("token"), "all", 0, 1000);

    }

    @Override
    public void destroy() {
        targetCountryApiHelper.cancelAllCall();

    }
}

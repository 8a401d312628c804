/*
 * Presenter for a country's home content. It loads immigration projects and then visa entries
 * through one API helper and reports each to its own view method. The two loads are chained: the
 * visa request starts only after the immigration request succeeds, and both failures go to one
 * shared error method. The country id is set before start, which reads it to make the first
 * request.
 */
package com.telteria.bm.telteria.busiss.present;

import com.telteria.bm.telteria.busiss.apihelper.HomeContentApiHelper;
import com.telteria.bm.telteria.busiss.contract.HomeContentContract;
import com.telteria.bm.telteria.utils.SharedPreferencesUtils;
import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.ListenCallback;
import com.telteria.bm.httplib.beans.HomeImmigrationProjectBean;
import com.telteria.bm.httplib.beans.HomeVisaBean;

public class HomeContentPresent implements HomeContentContract.Present {
    private HomeContentApiHelper homeContentApiHelper = new HomeContentApiHelper();
    private HomeContentContract.View view;

    private String countryId;
    public HomeContentPresent(HomeContentContract.View view) {
        this.view = view;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    @Override
    public void requestData(String countryId, int offset, int count, String token) {
        homeContentApiHelper.getImmigrationInfo(countryId, offset, count, token, new ListenCallback<HomeImmigrationProjectBean>() {
            @Override
            public void onSuccess(HomeImmigrationProjectBean homeImmigrationProjectBean) {
                // The visa request starts before the immigration data is shown and reuses the same
                // country, offset, count and token. If the immigration load fails, no visa request
                // is made.
                getVisaData(countryId, offset, count, token);
                view.showGetImmigrationDataSuccess(homeImmigrationProjectBean);
            }

            @Override
            public void onFailure(InvokedError invokedError) {
                view.showGetDataError(invokedError);
            }
        });
    }

    private void getVisaData(String countryId, int offset, int count, String token) {
        homeContentApiHelper.getVisaInfo(countryId, offset, count, token, new ListenCallback<HomeVisaBean>() {
            @Override
            public void onSuccess(HomeVisaBean homeVisaBean) {
                view.showGetVisaDataSucess(homeVisaBean);
            }

            @Override
            public void onFailure(InvokedError invokedError) {
                // This uses the same error method as the immigration failure, so the call alone
                // does not tell the view which of the two loads failed.
                view.showGetDataError(invokedError);
            }
        });
    }

    @Override
    public void start() {
        // This reads the countryId field, so setCountryId must run first. With offset 0 and count
        // Integer.MAX_VALUE, both chained loads ask for up to that many entries.
        requestData(countryId, 0, Integer.MAX_VALUE, SharedPreferencesUtils.getInstance().getString("token"));
    }

    @Override
    public void destroy() {
        // One helper serves both loads, so this single cancel covers them.
        homeContentApiHelper.cancelAllCall();
    }
}

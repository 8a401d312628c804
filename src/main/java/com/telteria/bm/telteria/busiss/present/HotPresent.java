/*
 * Presenter for a hot list that loads entries through an API helper and passes the HotFragmentBean
 * or the error to the view. start fires the first load with the token from shared preferences, so
 * the view gets data without calling requestData directly.
 */
package com.telteria.bm.telteria.busiss.present;

import com.telteria.bm.telteria.busiss.apihelper.HotApiHelper;
import com.telteria.bm.telteria.busiss.contract.HotFragmentContract;
import com.telteria.bm.telteria.utils.SharedPreferencesUtils;
import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.ListenCallback;
import com.telteria.bm.httplib.beans.HotFragmentBean;

public class HotPresent implements HotFragmentContract.Present {

    private HotApiHelper apiHelper = new HotApiHelper();
    private HotFragmentContract.View view;

    public HotPresent(HotFragmentContract.View view) {
        this.view = view;
    }

    @Override
    public void requestData(int offset, int count, String token) {
        apiHelper.getHotInfo(offset, count, token, new ListenCallback<HotFragmentBean>() {
            @Override
            public void onSuccess(HotFragmentBean hotFragmentBean) {
                view.showGetDataSuccess(hotFragmentBean);
            }

            @Override
            public void onFailure(InvokedError invokedError) {
                view.showGetDataError(invokedError);
            }
        });
    }

    @Override
    public void start() {
        // Offset 0 with count Integer.MAX_VALUE asks for up to that many entries in one request. A
        // caller that wants pages passes its own offset and count to requestData.
        requestData(0, Integer.MAX_VALUE, SharedPreferencesUtils.getInstance().getString("token"));
    }

    @Override
    public void destroy() {
        // Cancel calls on the single helper.
        apiHelper.cancelAllCall();
    }
}

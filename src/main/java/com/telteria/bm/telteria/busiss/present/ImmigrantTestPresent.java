/*
 * Presenter for an immigrant-test screen. It loads test info through ImmigrantTestApiHelper and
 * submits a custom test through CustomTestApiHelper, and it reports each outcome to the contract's
 * View. The token comes from the caller of requestData, or from the shared-preferences entry
 * "token" in start and requestCustom. Construct it with a view, call start to trigger the first
 * load, and call destroy to run cancelAllCall on both helpers.
 */
package com.telteria.bm.telteria.busiss.present;

import com.telteria.bm.telteria.busiss.apihelper.CustomTestApiHelper;
import com.telteria.bm.telteria.busiss.apihelper.ImmigrantTestApiHelper;
import com.telteria.bm.telteria.busiss.contract.ImmigrantTestContract;
import com.telteria.bm.telteria.utils.SharedPreferencesUtils;
import com.telteria.bm.httplib.BaseHttpResultModel;
import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.ListenCallback;
import com.telteria.bm.httplib.beans.CustomBean;
import com.telteria.bm.httplib.beans.ImmigrantTestBean;
import com.telteria.bm.utillib.ToastUtils;

public class ImmigrantTestPresent implements ImmigrantTestContract.Present {
    private ImmigrantTestApiHelper immigrantTestApiHelper = new ImmigrantTestApiHelper();
    private CustomTestApiHelper customTestApiHelper = new CustomTestApiHelper();
    private ImmigrantTestContract.View view;

    public ImmigrantTestPresent(ImmigrantTestContract.View view) {
        this.view = view;
    }

    @Override
    public void requestData(String token) {
        immigrantTestApiHelper.getImmigrantTestInfo(token, new ListenCallback<ImmigrantTestBean>() {
            @Override
            public void onSuccess(ImmigrantTestBean immigrantTestBean) {
                // The bean returned by the helper goes to the view unchanged, and no fields are
                // checked here.
                view.showGetDataSuccess(immigrantTestBean);
            }

            @Override
            public void onFailure(InvokedError invokedError) {
                view.showGetDataError(invokedError);
            }
        });
    }

    @Override
    public void requestCustom(String options) {
        // The token is read on each call rather than cached in a field. A token saved after this
        // presenter was built is therefore still used.
        String token = SharedPreferencesUtils.getInstance().getString("token");
        customTestApiHelper.getCuostomTest(token, options, new ListenCallback<CustomBean>() {
            // This typed callback is left empty on purpose, because success for this request is
            // decided from the raw result code in onSuccessResponseBody.
            @Override
            public void onSuccess(CustomBean customBean) {

            }

            @Override
            public void onSuccessResponseBody(BaseHttpResultModel<CustomBean> resultModel) {
                // The super call keeps whatever base handling ListenCallback does before the code
                // check runs.
                super.onSuccessResponseBody(resultModel);
                // Only result codes "2" and "1" count as success. Any other code produces no view
                // call, for example "0"; so does a null code, because equals is called on the
                // literal. Reverse the operands and a null code would throw instead.
                if ("2".equals(resultModel.getCode()) || "1".equals(resultModel.getCode())) {
                    view.showGetTestSuccess();
                }
            }

            @Override
            public void onFailure(InvokedError invokedError) {
                // A failure is shown twice: it goes to the view and also appears as a toast with
                // the error message.
                view.showGetTestError(invokedError);
                ToastUtils.showToast(invokedError.getMessage());
            }
        });
    }

    @Override
    public void start() {
        String token = SharedPreferencesUtils.getInstance().getString("token");
        requestData(token);
    }

    @Override
    public void destroy() {
        immigrantTestApiHelper.cancelAllCall();
        customTestApiHelper.cancelAllCall();
    }
}

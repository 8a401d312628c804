/*
 * View and presenter pair for a country's content list. The one request, requestData, has two
 * success callbacks, one for visa data and one for project data, and a single shared error
 * callback.
 */
package com.telteria.bm.telteria.busiss.contract;

import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.beans.HomeImmigrationProjectBean;
import com.telteria.bm.httplib.beans.HomeVisaBean;
import com.telteria.bm.mvp.BasePresenter;
import com.telteria.bm.mvp.BaseView;

public class HomeContentContract {
    public interface View extends BaseView<Present> {
//         签证列表数据
        void showGetVisaDataSucess(HomeVisaBean visaBean);
//         项目列表数据
        void showGetImmigrationDataSuccess(HomeImmigrationProjectBean projectBean);
        /**
         * Errors for both the visa list and the project list share this one callback, so the
         * callback alone does not tell the view which list failed.
         */
        void showGetDataError(InvokedError invokedError);

    }

    public interface Present extends BasePresenter {
        //        请求签证列表数据
        void requestData(String countryId, int offset, int pageSize, String token);
    }
}

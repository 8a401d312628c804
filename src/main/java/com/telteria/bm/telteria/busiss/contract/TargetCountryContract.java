/*
 * View and presenter pair for a paged target country list, filtered by a type string.
 */
package com.telteria.bm.telteria.busiss.contract;

import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.beans.TargetCountryBean;
import com.telteria.bm.mvp.BasePresenter;
import com.telteria.bm.mvp.BaseView;

public class TargetCountryContract {
    public interface TargetCountryView extends BaseView<Present> {
        //                    获取目标国家数据成功
        void showTargetCountrySuccess(TargetCountryBean infoBean);

        void showTargetCountryError(InvokedError invokedError);

    }

    /**
     * Here type comes before offset and pageSize, unlike the other paged requests in these
     * contracts, where any such string comes after the paging values.
     */
    public interface Present extends BasePresenter {
        //       目标国家
        void requestTargetCountry(String token, String type, int offset, int pageSize);
    }
}

/*
 * View and presenter pair for one paged request that takes a type string besides the uid and the
 * paging values.
 */
package com.telteria.bm.telteria.busiss.contract;

import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.beans.FollowAndFansBean;
import com.telteria.bm.mvp.BasePresenter;
import com.telteria.bm.mvp.BaseView;

public class MyFollowAndFansContract {
    public interface MyFollowAndFansView extends BaseView<Present> {
        //                   关注用户和粉丝数据
        void showFollowAndFansSuccess(FollowAndFansBean followAndFansBean);
        void showFollowAndFansError(InvokedError invokedError);
    }

    /**
     * A single success callback typed FollowAndFansBean serves every type value, so the view must
     * keep its own record of which type it asked for.
     */
    public interface Present extends BasePresenter {
        //        关注用户和粉丝
        void requestFollowAndFans(String token,int offset,int pageSize,String uid,String type);

    }
}

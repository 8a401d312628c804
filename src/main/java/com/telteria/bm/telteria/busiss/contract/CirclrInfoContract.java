/*
 * Splits a forum screen into view and presenter interfaces with five kinds of request: group list,
 * thread list, posting, deleting and favoriting. Each presenter request lines up with a success
 * and error pair on the view, and every failure callback takes an InvokedError.
 */
package com.telteria.bm.telteria.busiss.contract;

import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.beans.GroupListBean;
import com.telteria.bm.httplib.beans.ThreadListBean;
import com.telteria.bm.mvp.BasePresenter;
import com.telteria.bm.mvp.BaseView;

public class CirclrInfoContract {
    public interface View extends BaseView<Present> {
        //        圈子数据
        void showGroupListSuccess(GroupListBean listBean);
        void showGroupListError(InvokedError invokedError);

       //        帖子数据
        void showThreadListSuccess(ThreadListBean listBean);
        void showThreadListError(InvokedError invokedError);

        //        发布帖子成功
        void showPostThreadSuccess(Object object);
        void showPostThreadError(InvokedError invokedError);

        //        删除帖子成功
        void showDelThreadSuccess(Object object);
        void showDelThreadError(InvokedError invokedError);

        //        收藏成功
        void showPostFavSuccess(Object object);
        void showPostFavError(InvokedError invokedError);
    }

    /**
     * Both list requests page with offset and pageSize; the group list also takes a type string,
     * and the thread list takes a forumId and an orderby string.
     */
    public interface Present extends BasePresenter {
//        圈子信息
        void requestGroupListData(String token, int offset, int pageSize, String type);
//        帖子信息
        void requestThreadListData( String token,int offset, int pageSize, String forumId,String orderby);

//        发布帖子
        void requestPostThreadData( String token,String forumId,String title,String content);
//        删除帖子
        void requestDelThreadData(String token,String thread_id);
        /**
         * Favorite request with no comment of its own; it takes a type, a target id and an action
         * string, and it lines up with showPostFavSuccess and showPostFavError.
         */
        void requestPostFavData(String token,String type,String id, String action);
    }
}

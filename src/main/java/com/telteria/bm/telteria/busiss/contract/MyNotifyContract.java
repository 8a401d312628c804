/*
 * View and presenter pair for a messages screen with three requests: a paged push notification
 * list, creating a chat with a user given by uid, and a paged chat list. Each request has its own
 * typed success callback and its own error callback.
 */
package com.telteria.bm.telteria.busiss.contract;

import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.beans.ChatBean;
import com.telteria.bm.httplib.beans.MyPushBean;
import com.telteria.bm.httplib.beans.YunXinIMBean;
import com.telteria.bm.mvp.BasePresenter;
import com.telteria.bm.mvp.BaseView;

public class MyNotifyContract {
    public interface MyNotifyView extends BaseView<Present> {
        //                    获取列表数据成功
        void showMyNotifySuccess(MyPushBean pushBean);
        void showMyNotifyError(InvokedError invokedError);

        //                    创建聊天成功
        void showCreateCharSuccess(YunXinIMBean yunXinIMBean);
        void showCreateCharError(InvokedError invokedError);
        //                    获取聊天列表成功
        void showChatSuccess(ChatBean chatBean);
        void showChatError(InvokedError invokedError);

    }

    /**
     * The two list requests take token, offset and pageSize in the same order, while
     * requestCreateChat takes a uid instead of paging values.
     */
    public interface Present extends BasePresenter {
        //      推送消息列表数据
        void requestMyNotify(String token,int offset,int pageSize);
        //      创建聊天
        void requestCreateChat(String token,String uid);

        //      获取聊天列表
        void requestChat(String token,int offset,int pageSize);
    }
}

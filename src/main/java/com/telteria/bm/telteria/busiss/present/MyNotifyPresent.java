/*
 * Presenter for a messages screen. It serves three independent requests: a page of notifications
 * from MyNotifyApiHelper, a page of chats from ChatApiHelper's talkList, and creating a chat with
 * a uid through CreateChatApiHelper. Each request has its own pair of success and error methods on
 * MyNotifyView. start is empty, so the view triggers every request, and destroy runs cancelAllCall
 * on all three helpers.
 */
package com.telteria.bm.telteria.busiss.present;

import com.telteria.bm.telteria.busiss.apihelper.ChatApiHelper;
import com.telteria.bm.telteria.busiss.apihelper.CreateChatApiHelper;
import com.telteria.bm.telteria.busiss.apihelper.MyNotifyApiHelper;
import com.telteria.bm.telteria.busiss.contract.MyNotifyContract;
import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.ListenCallback;
import com.telteria.bm.httplib.beans.ChatBean;
import com.telteria.bm.httplib.beans.MyPushBean;
import com.telteria.bm.httplib.beans.YunXinIMBean;

public class MyNotifyPresent implements MyNotifyContract.Present {
    private MyNotifyApiHelper myNotifyApiHelper = new MyNotifyApiHelper();
    private ChatApiHelper chatApiHelper = new ChatApiHelper();
    private CreateChatApiHelper createChatApiHelper = new CreateChatApiHelper();
    private MyNotifyContract.MyNotifyView view;

    public MyNotifyPresent(MyNotifyContract.MyNotifyView view) {
        this.view = view;
    }

    @Override
    public void requestMyNotify(String token, int page, int pageSize) {
        // Notifications and chats are paged the same way, by token, page and pageSize, but each
        // uses its own helper. Loading one list therefore never cancels or replaces the other.
        myNotifyApiHelper.myNotify(token, page, pageSize, new ListenCallback<MyPushBean>() {
            @Override
            public void onSuccess(MyPushBean myPushBean) {
                view.showMyNotifySuccess(myPushBean);
            }

            @Override
            public void onFailure(InvokedError invokedError) {
                view.showMyNotifyError(invokedError);
            }
        });
    }

    @Override
    public void requestChat(String token, int page, int pageSize) {
        // The chat list result goes to showChatSuccess, separately from the notification
        // callbacks, so the view can track the two lists apart.
        chatApiHelper.talkList(token, page, pageSize, new ListenCallback<ChatBean>() {
            @Override
            public void onSuccess(ChatBean chatBean) {
                view.showChatSuccess(chatBean);
            }

            @Override
            public void onFailure(InvokedError invokedError) {
                view.showChatError(invokedError);
            }
        });
    }

    @Override
    public void requestCreateChat(String token, String uid) {
        // The created chat comes back as a YunXinIMBean and goes to showCreateCharSuccess. The
        // view method names are used exactly as the contract declares them.
        createChatApiHelper.createChat(token, uid, new ListenCallback<YunXinIMBean>() {
            @Override
            public void onSuccess(YunXinIMBean yunXinIMBean) {
                view.showCreateCharSuccess(yunXinIMBean);
            }

            @Override
            public void onFailure(InvokedError invokedError) {
                view.showCreateCharError(invokedError);
            }
        });
    }

    @Override
    public void start() {
    }

    @Override
    public void destroy() {
        // All three helpers are cancelled, since any mix of the three requests may still be
        // pending.
        chatApiHelper.cancelAllCall();
        createChatApiHelper.cancelAllCall();
        myNotifyApiHelper.cancelAllCall();
    }
}

/*
 * View and presenter pair for push settings: one request reads the current state as a
 * PushStatusBean, and the other writes a change and reports an untyped Object.
 */
package com.telteria.bm.telteria.busiss.contract;

import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.beans.PushStatusBean;
import com.telteria.bm.mvp.BasePresenter;
import com.telteria.bm.mvp.BaseView;

public class EditPushContract {
    public interface EditPushView extends BaseView<Present> {

//       请求推送消息管理状态1
        void showPushStatusSuccess(PushStatusBean pushStatusBean);
        void showPushStatusError(InvokedError invokedError);
        //       请求推送消息管理状态2
        void showEditPushSuccess(Object object);
        void showEditPushError(InvokedError invokedError);
    }

    /**
     * Reading and writing are separate calls, and the write does not return a new PushStatusBean,
     * so the screen learns the new state only by requesting it again.
     */
    public interface Present extends BasePresenter {
        //       请求推送消息管理状态1
        void requestPushStatus(String token);
        //       请求推送消息管理状态2
        void requestEditPush(String token,String group,String ask);
    }
}

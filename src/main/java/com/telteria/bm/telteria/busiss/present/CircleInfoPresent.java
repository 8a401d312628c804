/*
 * Presenter behind a circle page that owns five API helpers, one per action: loading the thread
 * list, loading the group list, posting a thread, changing a favourite and deleting a thread. Each
 * request method hands its arguments to its helper and sends the outcome to a matching pair of
 * view methods, one for success and one for error. No result is kept. The requests are
 * independent, so several can be in flight at once and the view must match each reply to its
 * action. destroy cancels calls on all five helpers.
 */
package com.telteria.bm.telteria.busiss.present;

import com.telteria.bm.telteria.busiss.apihelper.CircleInfoApiHelper;
import com.telteria.bm.telteria.busiss.apihelper.DelThreadApiHelper;
import com.telteria.bm.telteria.busiss.apihelper.EditFavApiHelper;
import com.telteria.bm.telteria.busiss.apihelper.GroupListApiHelper;
import com.telteria.bm.telteria.busiss.apihelper.PostThreadApiHelper;
import com.telteria.bm.telteria.busiss.contract.CirclrInfoContract;
import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.ListenCallback;
import com.telteria.bm.httplib.beans.GroupListBean;
import com.telteria.bm.httplib.beans.ThreadListBean;

public class CircleInfoPresent implements CirclrInfoContract.Present{
    private CircleInfoApiHelper circleInfoApiHelper = new CircleInfoApiHelper();
    private GroupListApiHelper groupListApiHelper = new GroupListApiHelper();
    private PostThreadApiHelper postThreadApiHelper = new PostThreadApiHelper();
    private DelThreadApiHelper delThreadApiHelper = new DelThreadApiHelper();
    private EditFavApiHelper editFavApiHelper = new EditFavApiHelper();
    /**
     * Set once in the constructor. Every callback below calls it without a null check.
     */
    private CirclrInfoContract.View view;

    public CircleInfoPresent(CirclrInfoContract.View view) {
        this.view = view;
    }

    @Override
    public void requestThreadListData(String token, int page, int size, String forumId, String orderby) {
        // page, size, forumId and orderby pass through unchanged. This class does no paging of its
        // own, so the caller tracks which page comes next.
        circleInfoApiHelper.circleInfo(token, page, size, forumId, orderby, new ListenCallback<ThreadListBean>() {
            @Override
            public void onSuccess(ThreadListBean threadListBean) {
                view.showThreadListSuccess(threadListBean);
            }

            @Override
            public void onFailure(InvokedError invokedError) {
                view.showThreadListError(invokedError);
            }
        });
    }

    @Override
    public void requestGroupListData(String token, int page, int size, String type) {
        // Group list request. On success the view receives a GroupListBean.
        groupListApiHelper.groupList(token, page, size, type, new ListenCallback<GroupListBean>() {
            @Override
            public void onSuccess(GroupListBean groupListBean) {
                view.showGroupListSuccess(groupListBean);
            }

            @Override
            public void onFailure(InvokedError invokedError) {
                view.showGroupListError(invokedError);
            }
        });
    }

    @Override
    public void requestPostThreadData(String token, String group_id, String title, String body) {
        // The raw callback delivers the post reply to the view as a plain Object. group_id, title
        // and body are sent as given.
        postThreadApiHelper.postThread(token, group_id, title, body, new ListenCallback() {
            @Override
            public void onSuccess(Object baseBean) {
                view.showPostThreadSuccess(baseBean);
            }

            @Override
            public void onFailure(InvokedError invokedError) {
                view.showPostThreadError(invokedError);
            }
        });
    }

    @Override
    public void requestPostFavData(String token, String type, String id, String action) {
        // action is passed through unchanged, so whatever it selects is decided by the caller. The
        // reply reaches the view untyped.
        editFavApiHelper.editFavInfo(token, type, id, action, new ListenCallback() {
            @Override
            public void onSuccess(Object baseBean) {
                view.showPostFavSuccess(baseBean);
            }

            @Override
            public void onFailure(InvokedError invokedError) {
                view.showPostFavError(invokedError);
            }
        });
    }

    @Override
    public void requestDelThreadData(String token, String thread_id) {
        // The delete reply is untyped, so the view learns only whether it succeeded or gets the
        // InvokedError.
        delThreadApiHelper.delThread(token, thread_id, new ListenCallback() {
            @Override
            public void onSuccess(Object baseBean) {
                view.showDelThreadSuccess(baseBean);
            }

            @Override
            public void onFailure(InvokedError invokedError) {
                view.showDelThreadError(invokedError);
            }
        });
    }

    /**
     * start is empty, so nothing loads until the view calls a request method.
     */
    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        // Each of the five helpers is cancelled in turn. Any helper added to this class needs its
        // own line here.
        circleInfoApiHelper.cancelAllCall();
        groupListApiHelper.cancelAllCall();
        postThreadApiHelper.cancelAllCall();
        delThreadApiHelper.cancelAllCall();
        editFavApiHelper.cancelAllCall();
    }
}

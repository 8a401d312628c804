/*
 * Presenter for a post detail screen. Each request method hands its arguments to one dedicated API
 * helper and passes the outcome to the view: a success result goes to a show...Success method, and
 * a failure, as an InvokedError, goes to the matching show...Error method. Nothing is returned to
 * the caller and no response data is kept here, so the view is the only receiver. One helper per
 * kind of request is created with the presenter, and destroy cancels the calls of all eight.
 */
package com.telteria.bm.telteria.busiss.present;

import com.telteria.bm.telteria.busiss.apihelper.CommentListApiHelper;
import com.telteria.bm.telteria.busiss.apihelper.DelCommentApiHelper;
import com.telteria.bm.telteria.busiss.apihelper.EditFavApiHelper;
import com.telteria.bm.telteria.busiss.apihelper.EditLikeApiHelper;
import com.telteria.bm.telteria.busiss.apihelper.PostDetailsApiHelper;
import com.telteria.bm.telteria.busiss.apihelper.ReportApiHelper;
import com.telteria.bm.telteria.busiss.apihelper.ReportOptionApiHelper;
import com.telteria.bm.telteria.busiss.apihelper.SendCommentApiHelper;
import com.telteria.bm.telteria.busiss.contract.PostDetailsContract;
import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.ListenCallback;
import com.telteria.bm.httplib.beans.CommentListBean;
import com.telteria.bm.httplib.beans.PostDetailsBean;
import com.telteria.bm.httplib.beans.ReportOptionBean;

public class PostDetailsPresent implements PostDetailsContract.Present {
    /**
     * Set once in the constructor and never null-checked, so every callback assumes the view
     * passed in can still be called when its response arrives.
     */
    private PostDetailsContract.View view;

    /**
     * Each helper belongs to this presenter alone and is reused for repeated calls, which is why
     * destroy can reach every one of them through these fields.
     */
    private CommentListApiHelper commentListApiHelper = new CommentListApiHelper();
    private ReportOptionApiHelper reportOptionApiHelper = new ReportOptionApiHelper();
    private ReportApiHelper reportApiHelper = new ReportApiHelper();
    private EditFavApiHelper editFavApiHelper = new EditFavApiHelper();
    private EditLikeApiHelper editLikeApiHelper = new EditLikeApiHelper();
    private SendCommentApiHelper sendCommentApiHelper = new SendCommentApiHelper();
    private PostDetailsApiHelper postDetailsApiHelper = new PostDetailsApiHelper();
    private DelCommentApiHelper delCommentApiHelper = new DelCommentApiHelper();

    public PostDetailsPresent(PostDetailsContract.View view) {
        this.view = view;
    }


    /**
     * 帖子详情页点赞
     *
     * @param token
     * @param threadId 帖子id
     */
    @Override
    public void requestPostLikeData(String token, String threadId) {
        // Only the token and thread id are sent. The raw ListenCallback gives the view an untyped
        // Object on success.
        editLikeApiHelper.editLikeInfo(token, threadId, new ListenCallback() {
            @Override
            public void onSuccess(Object bean) {
                view.showPostLikeSuccess(bean);
            }

            @Override
            public void onFailure(InvokedError error) {
                view.showPostLikeError(error);
            }
        });
    }

    /**
     * 帖子详情页收藏
     *
     * @param token
     * @param id       帖子id
     * @param action   0：取消收藏 1：加收藏
     */
    @Override
    public void requestPostFavData(String token, String type, String id, String action) {
        // type, id and action pass through unchanged. UserInfoPresent calls the same editFavInfo
        // with the same four arguments, but with a user id as id.
        editFavApiHelper.editFavInfo(token, type, id, action, new ListenCallback() {
            @Override
            public void onSuccess(Object bean) {
                view.showPostFavSuccess(bean);
            }

            @Override
            public void onFailure(InvokedError error) {
                view.showPostFavError(error);
            }
        });
    }

    /**
     * 帖子详情页发表评论
     *
     * @param token
     * @param threadId  帖子id
     * @param _content  评论内容
     * @param commentId 评论id
     */
    @Override
    public void requestSendCommentData(String token, String threadId, String _content, String commentId) {
        // The helper takes commentId before _content, the reverse of this method's parameter
        // order. Swapping them here would send the comment text as the comment id.
        sendCommentApiHelper.sendComment(token, threadId, commentId, _content, new ListenCallback() {
            @Override
            public void onSuccess(Object bean) {
                view.showSendCommentSuccess(bean);
            }

            @Override
            public void onFailure(InvokedError error) {
                view.showSendCommentError(error);
            }
        });
    }

    /**
     * 帖子举报选项
     *
     * @param token
     */
    @Override
    public void requestReportOptionData(String token) {
        // The callback is typed, so the view receives a ReportOptionBean rather than an untyped
        // Object.
        reportOptionApiHelper.reportOption(token, new ListenCallback<ReportOptionBean>() {
            @Override
            public void onSuccess(ReportOptionBean bean) {
                view.showReportOptionSuccess(bean);
            }

            @Override
            public void onFailure(InvokedError error) {
                view.showReportOptionError(error);
            }
        });
    }

    /**
     * 举报
     *
     * @param token
     * @param type
     * @param id
     * @param reason
     */
    @Override
    public void requestReportData(String token, String type, String id, String reason) {
        // type, id and reason reach the helper in the order they arrive. The outcome goes to
        // showRepotrSuccess or showRepotrError, as the view contract names them.
        reportApiHelper.report(token, type, id, reason, new ListenCallback() {
            @Override
            public void onSuccess(Object bean) {
                view.showRepotrSuccess(bean);
            }

            @Override
            public void onFailure(InvokedError error) {
                view.showRepotrError(error);
            }
        });
    }

    /**
     * 评论列表
     *
     * @param token
     * @param page
     * @param pagesize
     * @param threadId 主贴id
     * @param postId   评论id
     */
    @Override
    public void requestCommentListData(String token, int page, int pagesize, String threadId, String postId) {
        // page and pagesize are forwarded with no bounds check, so which index is the first page
        // and how large a page may be are decided by the helper or the server. Both threadId and
        // postId are always sent.
        commentListApiHelper.commentList(token, page, pagesize, threadId, postId, new ListenCallback<CommentListBean>() {
            @Override
            public void onSuccess(CommentListBean bean) {
                view.showCommentListSuccess(bean);
            }

            @Override
            public void onFailure(InvokedError error) {
                view.showCommentListError(error);
            }
        });
    }

    /**
     * 帖子详情
     *
     * @param token
     * @param aid   帖子id
     */
    @Override
    public void requestPostDetailsData(String token, String aid) {
        // Success goes to showPostDetailsSuccess, while failure goes to showPostDetailError, the
        // singular name the view contract declares.
        postDetailsApiHelper.postDetails(token, aid, new ListenCallback<PostDetailsBean>() {
            @Override
            public void onSuccess(PostDetailsBean bean) {
                view.showPostDetailsSuccess(bean);
            }

            @Override
            public void onFailure(InvokedError error) {
                view.showPostDetailError(error);
            }
        });
    }

    /**
     * 删除评论
     *
     * @param token
     * @param _postId
     */
    @Override
    public void requestDelCommentData(String token, String _postId) {
        // Besides the token, only _postId identifies the comment to delete.
        delCommentApiHelper.delComment(token, _postId, new ListenCallback() {
            @Override
            public void onSuccess(Object bean) {
                view.showDelCommentSuccess(bean);
            }

            @Override
            public void onFailure(InvokedError error) {
                view.showDelCommentError(error);
            }
        });
    }


    /**
     * Empty, so nothing is requested automatically; the view must call requestPostDetailsData and
     * the other request methods itself.
     */
    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        // Every helper field is cancelled here. A helper added to this class without its own line
        // here would not have its calls cancelled on destroy.
        commentListApiHelper.cancelAllCall();
        delCommentApiHelper.cancelAllCall();
        editFavApiHelper.cancelAllCall();
        editLikeApiHelper.cancelAllCall();
        postDetailsApiHelper.cancelAllCall();

        reportApiHelper.cancelAllCall();
        reportOptionApiHelper.cancelAllCall();
        sendCommentApiHelper.cancelAllCall();

    }
}

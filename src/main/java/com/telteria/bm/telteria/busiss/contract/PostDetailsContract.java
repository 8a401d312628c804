/*
 * View and presenter sides of a post detail page with eight requests: detail, comment list,
 * sending and deleting comments, liking, favoriting, report options and report. Reporting takes
 * two steps, fetching the options as a ReportOptionBean and then submitting a report with a
 * reason. Every request has a matching success and error callback on the view; only the detail,
 * the comment list and the report options return typed beans, and the rest report an untyped
 * Object.
 */
package com.telteria.bm.telteria.busiss.contract;

import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.beans.CommentListBean;
import com.telteria.bm.httplib.beans.PostDetailsBean;
import com.telteria.bm.httplib.beans.ReportOptionBean;
import com.telteria.bm.mvp.BasePresenter;
import com.telteria.bm.mvp.BaseView;

public class PostDetailsContract {
    public interface View extends BaseView<Present> {
        //        帖子详情数据
        void showPostDetailsSuccess(PostDetailsBean detailsBean);
        void  showPostDetailError(InvokedError invokedError);

//        评论列表数据
        void showCommentListSuccess(CommentListBean listBean);
        void  showCommentListError(InvokedError invokedError);

        //        发布评论成功
        void showSendCommentSuccess(Object object);
        void  showSendCommentError(InvokedError invokedError);

        //            点赞成功
        void showPostLikeSuccess(Object object);
        void  showPostLikeError(InvokedError invokedError);

        //            收藏成功
        void showPostFavSuccess(Object object);
        void  showPostFavError(InvokedError invokedError);

        //        删除评论成功
        void showDelCommentSuccess(Object object);
        void  showDelCommentError(InvokedError invokedError);

//           帖子举报选项
        void showReportOptionSuccess(ReportOptionBean optionBean);
        void  showReportOptionError(InvokedError invokedError);

        //        举报成功
        void showRepotrSuccess(Object object);
        void  showRepotrError(InvokedError invokedError);

    }

    /**
     * Paging values follow the token in requestCommentListData, unlike the paged home lists, where
     * the token comes last.
     */
    public interface Present extends BasePresenter {
//       帖子详情页
        void requestPostDetailsData( String token,String threadId);
//       帖子评论
        void requestCommentListData(String token,int offset, int pageSize, String threadId, String postId);
        //「发送评论」帖子详情页
        void requestSendCommentData(String token, String threadId, String content,String commentId);

        //「点赞」
        void requestPostLikeData(String token, String threadId);

        //「收藏」
        void requestPostFavData(String token,String type,String id, String action);
//       删除评论
        void requestDelCommentData(String token,String comment_id);
//       Report Options
        void requestReportOptionData( String token);
        /**
         * Report submission, paired with showRepotrSuccess and showRepotrError; the reason string
         * goes with a type and an id, the same target shape that requestPostFavData uses.
         */
        void requestReportData(String token,String type,String id,String reason);

    }
}

/*
 * Shows one thread with its paged comments, all through PostDetailsPresent. The user can comment
 * or reply, delete a comment, like, favourite, report and share. onCreate shows the poster name
 * and avatar from the extras, then requests the details and the first comment page.
 * showPostDetailsSuccess overwrites that header and seeds liked, likes and faved, which the
 * buttons flip locally after each successful call. A send or delete reloads comments from offset
 * 0, while load-more appends. Every action except back and share sends a logged-out user to
 * LoginActivity.
 */
package com.telteria.bm.telteria.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telteria.bm.baselib.BaseActivity;
import com.telteria.bm.httplib.DreamHttp;
import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.beans.CommentListBean;
import com.telteria.bm.httplib.beans.PostDetailsBean;
import com.telteria.bm.httplib.beans.ReportOptionBean;
import com.telteria.bm.loadmorelib.LoadMoreHelper;
import com.telteria.bm.loadmorelib.OnLoadMoreListener;
import com.telteria.bm.scrolllayoutlib.ScrollableLayout;
import com.telteria.bm.telteria.DreamApplication;
import com.telteria.bm.telteria.R;
import com.telteria.bm.telteria.adapter.PostCommentdapter;
import com.telteria.bm.telteria.apihelper.GlideUtils;
import com.telteria.bm.telteria.busiss.contract.PostDetailsContract;
import com.telteria.bm.telteria.busiss.present.PostDetailsPresent;
import com.telteria.bm.telteria.busiss.view.dialog.SelectSharePlatformDialog;
import com.telteria.bm.telteria.utils.SharedPreferencesUtils;
import com.telteria.bm.utillib.ToastUtils;

/**
 * 帖子详情：帖子、评论（可回复、删除自己的）、点赞、收藏、举报、分享。
 * extras: threadid 帖子id, status 1, avatar / username 发帖人（详情回来之前先显示）
 */
public class PostDetailsActivity extends BaseActivity implements PostDetailsContract.View, View.OnClickListener {

    private PostDetailsContract.Present present;
    private String threadId;
    /**
     * Null until showPostDetailsSuccess runs; share does nothing before then.
     */
    private PostDetailsBean detail;
    /**
     * liked, likes and faved are local copies of the server state. They are set from the details
     * and then toggled after each successful like or favourite call rather than read again.
     */
    private boolean liked;
    private int likes;
    private boolean faved;
    private PostCommentdapter adapter;
    private LoadMoreHelper loadMoreHelper;
    private EditText etComment;
    /**
     * Offset of the last requested comment page; loadComments resets it to 0.
     */
    private int offset = 0;
    private int pagesize = 10;
    // 回复的评论，"0" 为直接评论帖子
    private String replyPostId = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_details);
        // The presenter is created first because the rest of onCreate and the adapter callbacks
        // call through present.
        setPresenter(new PostDetailsPresent(this));
        threadId = getIntent().getStringExtra("threadid");
        ((TextView) findViewById(R.id.tv_username)).setText(getIntent().getStringExtra("username"));
        GlideUtils.loadAvatar(this, getIntent().getStringExtra("avatar"), (ImageView) findViewById(R.id.img_avatar));
        etComment = findViewById(R.id.et_comment);
        // All six buttons route to onClick, which dispatches on the view id.
        for (int id : new int[]{R.id.tv_back, R.id.tv_share, R.id.tv_report, R.id.tv_like, R.id.tv_fav, R.id.tv_send}) {
            findViewById(id).setOnClickListener(this);
        }

        RecyclerView recyclerView = findViewById(R.id.recyclerview_comment);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((ScrollableLayout) findViewById(R.id.scrollablelayout)).getHelper().setCurrentScrollableContainer(recyclerView);
        adapter = new PostCommentdapter(this);
        adapter.setmOnItemClickListener(new PostCommentdapter.OnItemClickReply() {
            @Override
            public void onItemClick(String postid, boolean replytype, String floor, String replyname) {
                // The tapped comment's id becomes the reply target for the next send, and the hint
                // shows its floor and name, e.g. "回复 3楼 name".
                replyPostId = postid;
                etComment.setHint("回复 " + floor + "楼 " + replyname);
                etComment.requestFocus();
            }
        });
        adapter.delItem(new PostCommentdapter.DelCommentClick() {
            @Override
            public void delItem(String postId) {
                // On success, showDelCommentSuccess reloads the list from the first page.
                present.requestDelCommentData(token(), postId);
            }
        });
        recyclerView.setAdapter(adapter);
        loadMoreHelper = new LoadMoreHelper(recyclerView);
        loadMoreHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(View view) {
                // Advanced before the request. showCommentListSuccess uses the offset echoed in
                // the response, not this field.
                offset += pagesize;
                present.requestCommentListData(token(), offset, pagesize, threadId, "");
            }
        });

        present.requestPostDetailsData(token(), threadId);
        loadComments();
    }

    /**
     * The token is read on every call, so a login made elsewhere is picked up without reopening
     * the screen.
     */
    private static String token() {
        return SharedPreferencesUtils.getInstance().getString("token");
    }

    /**
     * Restarts paging. The response with offset 0 makes showCommentListSuccess clear the old rows
     * before adding the new ones.
     */
    private void loadComments() {
        offset = 0;
        present.requestCommentListData(token(), offset, pagesize, threadId, "");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_back) {
            finish();
            return;
        }
        if (v.getId() == R.id.tv_share) {
            if (detail != null) {
                // The share address is derived from the API base: a base ending in "x/api/" with
                // thread 42 gives "x/h5/thread/42".
                String url = DreamHttp.getApiUrl().replace("/api/", "/h5/thread/") + threadId;
                new SelectSharePlatformDialog(this, detail.getTitle(), url, detail.getImg(), detail.getSummary()).show();
            }
            return;
        }
        // Back and share are handled above without a login; everything below needs one.
        if (!DreamApplication.getInstance().isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        switch (v.getId()) {
            case R.id.tv_report:
                present.requestReportOptionData(token());
                break;
            case R.id.tv_like:
                present.requestPostLikeData(token(), threadId);
                break;
            case R.id.tv_fav:
                // 参数按接口的顺序：token, type, id, action
                present.requestPostFavData(token(), "thread", threadId, faved ? "0" : "1");
                break;
            case R.id.tv_send:
                String content = etComment.getText().toString().trim();
                // Content is trimmed first, so whitespace-only input counts as empty and is not
                // sent.
                if (content.isEmpty()) {
                    ToastUtils.showToast("评论内容不能为空");
                } else {
                    // replyPostId is "0" for a direct comment on the thread, or a comment id for a
                    // reply.
                    present.requestSendCommentData(token(), threadId, content, replyPostId);
                }
                break;
        }
    }

    /**
     * The like label shows state and count, e.g. liked with 5 likes reads "已赞 5".
     */
    private void showLikeAndFav() {
        ((TextView) findViewById(R.id.tv_like)).setText((liked ? "已赞 " : "赞 ") + likes);
        ((TextView) findViewById(R.id.tv_fav)).setText(faved ? "已收藏" : "收藏");
    }

    @Override
    public void setPresenter(PostDetailsContract.Present presenter) {
        present = presenter;
    }

    @Override
    public void showPostDetailsSuccess(PostDetailsBean detailsBean) {
        detail = detailsBean;
        // Replaces the provisional avatar and name taken from the intent extras with the server's
        // values.
        GlideUtils.loadAvatar(this, detailsBean.getAvatar(), (ImageView) findViewById(R.id.img_avatar));
        ((TextView) findViewById(R.id.tv_username)).setText(detailsBean.getUsername());
        ((TextView) findViewById(R.id.tv_forum)).setText(detailsBean.getForum_name());
        ((TextView) findViewById(R.id.tv_title)).setText(detailsBean.getTitle());
        ((TextView) findViewById(R.id.tv_ctime)).setText(detailsBean.getCtime());
        ((TextView) findViewById(R.id.tv_message)).setText(detailsBean.getMessage());
        ((TextView) findViewById(R.id.tv_views)).setText("浏览 " + detailsBean.getViews());
        ImageView picture = findViewById(R.id.img_thread);
        // The image view is hidden when the thread has no image, and Glide is asked to load only
        // when one exists.
        picture.setVisibility(TextUtils.isEmpty(detailsBean.getImg()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(detailsBean.getImg())) {
            GlideUtils.loadProductPicture(this, detailsBean.getImg(), picture);
        }
        liked = "1".equals(detailsBean.getIslike());
        // getLikes must hold a decimal integer; Integer.parseInt throws NumberFormatException on
        // anything else, including null.
        likes = Integer.parseInt(detailsBean.getLikes());
        faved = "1".equals(detailsBean.getIsfav());
        showLikeAndFav();
    }

    @Override
    public void showPostDetailError(InvokedError invokedError) {
    }

    @Override
    public void showCommentListSuccess(CommentListBean listBean) {
        // A page at offset 0 replaces the list; any later page appends.
        if (listBean.getOffset() == 0) {
            adapter.getDataList().clear();
        }
        adapter.getDataList().addAll(listBean.getList());
        adapter.notifyDataSetChanged();
        ((TextView) findViewById(R.id.tv_comments)).setText("全部评论 " + listBean.getTotal());
        // More comments load while the page end is below the total. Example: offset 10, pagesize
        // 10, total 15 gives 20 < 15, which is false, so loading stops.
        loadMoreHelper.loadFinish(listBean.getOffset() + listBean.getPagesize() < listBean.getTotal());
    }

    @Override
    public void showCommentListError(InvokedError invokedError) {
    }

    @Override
    public void showSendCommentSuccess(Object object) {
        // Resets the input to its direct-comment state so the next send targets the thread again,
        // then reloads comments so the new one appears.
        etComment.setText("");
        etComment.setHint("写评论...");
        replyPostId = "0";
        loadComments();
    }

    @Override
    public void showSendCommentError(InvokedError invokedError) {
    }

    @Override
    public void showPostLikeSuccess(Object object) {
        // Takes the server to have toggled the like: unliked with 5 likes becomes liked with 6,
        // and liked with 6 goes back to 5.
        liked = !liked;
        likes += liked ? 1 : -1;
        showLikeAndFav();
    }

    @Override
    public void showPostLikeError(InvokedError invokedError) {
    }

    @Override
    public void showPostFavSuccess(Object object) {
        faved = !faved;
        showLikeAndFav();
    }

    @Override
    public void showPostFavError(InvokedError invokedError) {
    }

    @Override
    public void showDelCommentSuccess(Object object) {
        loadComments();
    }

    @Override
    public void showDelCommentError(InvokedError invokedError) {
    }

    @Override
    public void showReportOptionSuccess(ReportOptionBean optionBean) {
        // The reason strings are both the dialog entries and the value sent; which indexes that
        // same array.
        final String[] reasons = optionBean.getList().toArray(new String[0]);
        new AlertDialog.Builder(this).setTitle("举报理由").setItems(reasons, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                present.requestReportData(token(), "thread", threadId, reasons[which]);
            }
        }).show();
    }

    @Override
    public void showReportOptionError(InvokedError invokedError) {
    }

    @Override
    public void showRepotrSuccess(Object object) {
    }

    @Override
    public void showRepotrError(InvokedError invokedError) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loadMoreHelper.destroy();
        present.destroy();
    }
}

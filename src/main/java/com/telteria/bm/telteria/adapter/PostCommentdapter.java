/*
 * Lists a post's comments on a LoadMoreAdapter base. Each row shows the author, text, time and
 * floor number, plus a quoted reply block when the comment answers another. Taps go out through
 * two optional callbacks the host sets after construction: setmOnItemClickListener for replies and
 * delItem for deletion. An avatar tap instead opens the author's detail screen directly. Each
 * callback is checked for null at tap time, so an unset one simply ignores the tap.
 */
package com.telteria.bm.telteria.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telteria.bm.telteria.R;
import com.telteria.bm.telteria.activity.ExpertDetailActivity;
import com.telteria.bm.telteria.apihelper.GlideUtils;
import com.telteria.bm.httplib.beans.CommentListBean;
import com.telteria.bm.loadmorelib.LoadMoreAdapter;

public class PostCommentdapter extends LoadMoreAdapter<CommentListBean.Comment> {

    private OnItemClickReply onItemClickReply;
    private Context          context;
    private DelCommentClick delCommentClick;

    public PostCommentdapter(Context context) {
        this.context = context;
    }

    /**
     * Gets the tapped comment's post id, a reply flag, its floor and its user name. Both callers
     * in this adapter pass true for the flag.
     */
    public interface OnItemClickReply {
        void onItemClick(String postid, boolean replytype, String floor, String replyname);
    }

    public interface DelCommentClick {
        void delItem(String post_tid);
    }

    /**
     * Only stores the delete callback for later taps; it removes nothing itself.
     */
    public void delItem(DelCommentClick delCommentClick) {
        this.delCommentClick = delCommentClick;
    }

    @Override
    public void onBindViewHolderSuper(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolderSuper(holder, position);
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;

            // The listeners below look up the item by the position passed to this bind call.
            viewHolder.ll_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickReply != null) {

                        onItemClickReply.onItemClick(getDataList().get(position).getPost_id(), true, getDataList().get(position).getFloor(), getDataList().get(position).getUsername());
                    }
                }
            });
            viewHolder.imgUserhead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ExpertDetailActivity.class);
                    intent.putExtra("uid", getDataList().get(position).getUid());
                    context.startActivity(intent);
                }
            });

            // Sends the same arguments as the whole-row tap above, so both paths start the same
            // reply.
            viewHolder.tvReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickReply != null) {

                        onItemClickReply.onItemClick(getDataList().get(position).getPost_id(), true, getDataList().get(position).getFloor(), getDataList().get(position).getUsername());
                    }
                }
            });
            GlideUtils.loadAvatar(getDataList().get(position).getAvatar(), viewHolder.imgUserhead);
            viewHolder.tvName.setText(getDataList().get(position).getUsername());
            viewHolder.tvContent.setText(getDataList().get(position).getMessage());
            viewHolder.tvTime.setText(getDataList().get(position).getCtime());
            // Shows the floor text followed by a fixed suffix.
            viewHolder.tvNum.setText(getDataList().get(position).getFloor() + "楼");
            // a reply post id of "0" means the comment replies to no other comment
            if ("0".equals(getDataList().get(position).getReply_post_id())) {
                // Hidden rather than emptied, so a recycled holder does not keep the previous
                // item's reply block. The else branch restores visibility for the same reason.
                viewHolder.llReply.setVisibility(View.GONE);
            } else {
                viewHolder.llReply.setVisibility(View.VISIBLE);
                viewHolder.tvChildcontent.setText(getDataList().get(position).getReply_message());
                // Joins the reply floor, the suffix, a dot and the reply time. For floor "2" and
                // time "10:30", the line reads 2, the suffix, a dot, then 10:30.
                viewHolder.tvChildtime.setText(getDataList().get(position).getReply_floor() + "楼." + getDataList().get(position).getReply_ctime());
                viewHolder.tvChildname.setText(getDataList().get(position).getReply_username());
            }
            // The delete label shows when the manage value contains "1". It is hidden otherwise so
            // a recycled row cannot keep it.
            if (getDataList().get(position).getManage().contains("1")) {
                viewHolder.tv_delcomment.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_delcomment.setVisibility(View.GONE);
            }
            viewHolder.tv_delcomment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (delCommentClick != null) {

                        // Passes out only the comment's post id; the data list itself is not
                        // changed here.
                        delCommentClick.delItem(getDataList().get(position).getPost_id());
                    }
                }
            });


        }
    }


    /**
     * The fields are not private because the binding class assigns them directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_comment)
        LinearLayout ll_comment;
        @BindView(R.id.img_userhead)
        ImageView    imgUserhead;
        @BindView(R.id.tv_content)
        TextView     tvContent;
        @BindView(R.id.tv_childname)
        TextView     tvChildname;
        @BindView(R.id.tv_childtime)
        TextView     tvChildtime;
        @BindView(R.id.tv_childcontent)
        TextView     tvChildcontent;
        @BindView(R.id.ll_reply)
        LinearLayout llReply;
        @BindView(R.id.tv_time)
        TextView     tvTime;
        @BindView(R.id.tv_num)
        TextView     tvNum;
        @BindView(R.id.tv_name)
        TextView     tvName;
        @BindView(R.id.tv_reply)
        TextView     tvReply;
        @BindView(R.id.tv_delcomment)
        TextView     tv_delcomment;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderSuper(ViewGroup parent, int viewType) {

        // Every item uses item_comment whatever the viewType. The false argument leaves attaching
        // the row to the RecyclerView.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false));

    }

    /**
     * Replaces any earlier reply callback; passing null turns reply taps off.
     */
    public void setmOnItemClickListener(OnItemClickReply im) {
        this.onItemClickReply = im;

    }

}

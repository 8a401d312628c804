/*
 * Binds thread rows in the item_fragment_circle layout: author avatar and name, an identity badge,
 * title, text, forum name, date, view, reply and like counts, and an optional picture. Tapping
 * ll_thread opens PostDetailsActivity with status 1, the thread id, the avatar and the username.
 * The delete label appears only after a DelThreadClick has been registered through delItem, and
 * only on threads whose manage is "1". Tapping it passes the thread id back to that callback,
 * which carries out the deletion.
 */
package com.telteria.bm.telteria.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telteria.bm.httplib.beans.ThreadListBean;
import com.telteria.bm.loadmorelib.LoadMoreAdapter;
import com.telteria.bm.telteria.R;
import com.telteria.bm.telteria.activity.PostDetailsActivity;
import com.telteria.bm.telteria.apihelper.GlideUtils;

/**
 * 帖子列表（圈子页、搜索结果）的行，行的布局与圈子首页相同；点击打开帖子详情
 */
public class ThreadListAdapter extends LoadMoreAdapter<ThreadListBean.ThreadList> {

    private Context context;
    /**
     * Null until delItem is called; while it is null, no row shows the delete label.
     */
    private DelThreadClick delThreadClick;

    /**
     * The context is used to start the detail activity, so it must be able to start activities.
     */
    public ThreadListAdapter(Context context) {
        this.context = context;
    }

    public interface DelThreadClick {
        void delItem(String threadId);
    }

    /**
     * 自己的帖子（manage 为 1）显示“删除”
     */
    public void delItem(DelThreadClick delThreadClick) {
        // This affects rows bound afterwards; rows already on screen change only when they are
        // rebound.
        this.delThreadClick = delThreadClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderSuper(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_circle, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolderSuper(RecyclerView.ViewHolder holder, int position) {
        final ThreadListBean.ThreadList thread = getDataList().get(position);
        View view = holder.itemView;
        GlideUtils.loadAvatar(thread.getAvatar(), (ImageView) view.findViewById(R.id.item_circle_iv_head));
        ((TextView) view.findViewById(R.id.item_circle_tv_name)).setText(thread.getUsername());
        // 身份标记：达人、官方、专家，颜色同圈子首页
        TextView badge = view.findViewById(R.id.item_circle_tv_manager);
        // The check order matters: "达人" wins over "官方", e.g. "官方认证" gets group_type_guanfang. Any
        // other non-empty text gets the generic flag, and "" clears the background with resource
        // 0.
        String auth = thread.getAuth_show();
        badge.setText(auth);
        badge.setBackgroundResource(auth.contains("达人") ? R.drawable.group_type_daren : auth.contains("官方") ? R.drawable.group_type_guanfang
                : auth.isEmpty() ? 0 : R.drawable.group_type_flag);
        ((TextView) view.findViewById(R.id.item_circle_tv_title)).setText(thread.getTitle());
        ((TextView) view.findViewById(R.id.item_circle_tv_content)).setText(thread.getMessage());
        ((TextView) view.findViewById(R.id.item_circle_tv_detail_in)).setText(thread.getForum_name());
        ((TextView) view.findViewById(R.id.item_circle_tv_date)).setText(thread.getCtime());
        ((TextView) view.findViewById(R.id.item_circle_tv_watch)).setText(thread.getViews());
        ((TextView) view.findViewById(R.id.item_circle_tv_read)).setText(thread.getReplys());
        ((TextView) view.findViewById(R.id.item_circle_tv_love)).setText(thread.getLikes());
        ImageView picture = view.findViewById(R.id.item_circle_iv_des);
        // Visibility is set in both branches because recycled rows would otherwise keep the
        // previous thread's picture.
        picture.setVisibility(TextUtils.isEmpty(thread.getImg()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(thread.getImg())) {
            GlideUtils.loadProductPicture(thread.getImg(), picture);
        }
        TextView del = view.findViewById(R.id.item_circle_tv_del);
        // Both conditions are required: manage "1" with no callback hides the label, and so does a
        // callback with manage "0".
        del.setVisibility(delThreadClick != null && "1".equals(thread.getManage()) ? View.VISIBLE : View.GONE);
        // The listener is attached even when the label is GONE; a GONE view gets no clicks, so
        // delThreadClick is set whenever this runs.
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delThreadClick.delItem(thread.getThread_id());
            }
        });
        // The detail page opens from ll_thread rather than from the whole item view.
        view.findViewById(R.id.ll_thread).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PostDetailsActivity.class);
                intent.putExtra("status", 1);
                intent.putExtra("threadid", thread.getThread_id());
                intent.putExtra("avatar", thread.getAvatar());
                intent.putExtra("username", thread.getUsername());
                context.startActivity(intent);
            }
        });
    }
}

/*
 * Wires the twelve views of one comment row into its holder and clears them on unbind. The views
 * include the nested reply block and the delete label. Each lookup both checks that the view
 * exists and casts it to the field's type. It throws with the field's name if the layout lacks the
 * view or it has another type. unbind can run only once; a second call throws because target is
 * already null.
 */
package com.telteria.bm.telteria.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telteria.bm.telteria.R;

public class PostCommentdapter$ViewHolder_ViewBinding implements Unbinder {
    private PostCommentdapter.ViewHolder target;

    @UiThread
    public PostCommentdapter$ViewHolder_ViewBinding(PostCommentdapter.ViewHolder target, View source) {
        this.target = target;

        // Each field is looked up on its own, so the order does not matter. Every id listed must
        // be in item_comment, or building the holder fails at the first missing one.
        target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
        target.imgUserhead = Utils.findRequiredViewAsType(source, R.id.img_userhead, "field 'imgUserhead'", ImageView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvChildname = Utils.findRequiredViewAsType(source, R.id.tv_childname, "field 'tvChildname'", TextView.class);
        target.tvChildtime = Utils.findRequiredViewAsType(source, R.id.tv_childtime, "field 'tvChildtime'", TextView.class);
        target.tvChildcontent = Utils.findRequiredViewAsType(source, R.id.tv_childcontent, "field 'tvChildcontent'", TextView.class);
        // llReply is the container of the three child views above; the adapter toggles its
        // visibility rather than these children's.
        target.llReply = Utils.findRequiredViewAsType(source, R.id.ll_reply, "field 'llReply'", LinearLayout.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
        target.tv_delcomment = Utils.findRequiredViewAsType(source, R.id.tv_delcomment, "field 'tv_delcomment'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PostCommentdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first marks this binding as spent before the view references are dropped.
        this.target = null;

        target.ll_comment = null;
        target.imgUserhead = null;
        target.tvContent = null;
        target.tvChildname = null;
        target.tvChildtime = null;
        target.tvChildcontent = null;
        target.llReply = null;
        target.tvTime = null;
        target.tvNum = null;
        target.tvName = null;
        target.tvReply = null;
        target.tv_delcomment = null;
    }
}

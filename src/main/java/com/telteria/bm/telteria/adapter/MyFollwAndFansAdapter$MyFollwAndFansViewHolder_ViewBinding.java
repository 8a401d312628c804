/*
 * Wires the five views of one follow/fans row into its holder and clears them again. The
 * constructor finds each view in the row by id and casts it to the field's type. unbind nulls the
 * same fields, and it may be called only once per binding.
 */
package com.telteria.bm.telteria.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telteria.bm.telteria.R;

public class MyFollwAndFansAdapter$MyFollwAndFansViewHolder_ViewBinding implements Unbinder {
    private MyFollwAndFansAdapter.MyFollwAndFansViewHolder target;

    @UiThread
    public MyFollwAndFansAdapter$MyFollwAndFansViewHolder_ViewBinding(MyFollwAndFansAdapter.MyFollwAndFansViewHolder target, View source) {
        this.target = target;

        // If an id is missing from the layout, or the view has another type, this throws with the
        // quoted field name. A layout change therefore fails when the holder is built.
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvThink = Utils.findRequiredViewAsType(source, R.id.tv_think, "field 'tvThink'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.rl_item = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rl_item'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyFollwAndFansAdapter.MyFollwAndFansViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any second unbind call hit the check above.
        this.target = null;

        target.imgHead = null;
        target.tvName = null;
        target.tvThink = null;
        target.tvStatus = null;
        target.rl_item = null;
    }
}

/*
 * Shows the user's follow or fans list as RecyclerView rows, with LoadMoreAdapter holding the
 * items returned by getDataList. onCreateViewHolderSuper inflates item_fansorfollow for every row
 * and wraps it in a holder that ButterKnife fills. onBindViewHolderSuper copies the avatar, name
 * and two status texts of the item at the given position into that holder. It also makes the whole
 * row open the user's detail screen.
 */
package com.telteria.bm.telteria.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telteria.bm.telteria.R;
import com.telteria.bm.telteria.activity.ExpertDetailActivity;
import com.telteria.bm.telteria.apihelper.GlideUtils;
import com.telteria.bm.httplib.beans.FollowAndFansBean;
import com.telteria.bm.loadmorelib.LoadMoreAdapter;

public class MyFollwAndFansAdapter extends LoadMoreAdapter<FollowAndFansBean.FollowAndFans> {
    /**
     * Used only to build and start the detail Intent from a row tap. The Intent carries no
     * new-task flag, so an Activity context fits.
     */
    private Context context;

    class MyFollwAndFansViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_head)
        ImageView imgHead;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_think)
        TextView tvThink;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.rl_item)
        RelativeLayout rl_item;

        public MyFollwAndFansViewHolder(View view) {
            super(view);
            // Fills the annotated fields through the matching _ViewBinding class. Any id absent
            // from item_fansorfollow makes this constructor throw.
            ButterKnife.bind(this, view);
        }
    }

    public MyFollwAndFansAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderSuper(ViewGroup parent, int viewType) {
        return new MyFollwAndFansViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fansorfollow, parent, false));
    }

    @Override
    public void onBindViewHolderSuper(RecyclerView.ViewHolder holder, final int position) {
        // Runs the base class's binding before the row-specific work below.
        super.onBindViewHolderSuper(holder, position);
        Log.e("sjl", "成功" + getDataList());
        // Only holders made by onCreateViewHolderSuper get filled; any other holder type is left
        // as it is.
        if (holder instanceof MyFollwAndFansViewHolder) {
            String   headUrl   = getDataList().get(position).getAvatar();
            MyFollwAndFansViewHolder viewHolder = (MyFollwAndFansViewHolder) holder;
            GlideUtils.loadAvatar(headUrl, viewHolder.imgHead);
            viewHolder.tvName.setText(getDataList().get(position).getUsername());
            viewHolder.tvThink.setText(getDataList().get(position).getImmigration_status_show());
            // tvStatus shows the target country, while tvThink shows the immigration status text.
            viewHolder.tvStatus.setText(getDataList().get(position).getTargetcountry());
            viewHolder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ExpertDetailActivity.class);
                    // Sends the item's uid as the "uid" extra, read from the position passed to
                    // this bind call.
                    intent.putExtra("uid", getDataList().get(position).getUid());
                    context.startActivity(intent);
                }
            });

        }
    }

}

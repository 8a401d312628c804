/*
 * Shows an immigration project as a web page through WebActivity and adds favourite and like
 * actions through a FavAndLikeContract presenter. After creation it loads the project detail to
 * learn whether the project is already favourited. The fav flag then sets both the button text and
 * the action sent on the next tap, and flips after each successful favourite request. Like results
 * and every error are ignored.
 */
package com.telteria.bm.telteria.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telteria.bm.httplib.InvokedError;
import com.telteria.bm.httplib.beans.ImmigrationDetailBean;
import com.telteria.bm.telteria.R;
import com.telteria.bm.telteria.activity.webactivity.WebActivity;
import com.telteria.bm.telteria.busiss.contract.FavAndLikeContract;
import com.telteria.bm.telteria.busiss.present.FavAndLikePresent;
import com.telteria.bm.telteria.utils.SharedPreferencesUtils;

/**
 * 移民项目详情（status 1，activityId = 项目 id）：项目的网页，收藏和点赞
 */
public class CountryProjectActivity extends WebActivity implements FavAndLikeContract.View, View.OnClickListener {
    private FavAndLikeContract.Present present;
    private TextView tvFav;
    private String id;
    private boolean fav;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so that id is already set if getUrl(), which builds the
        // address from it, is called during the base class's creation.
        id = getIntent().getStringExtra("activityId");
        super.onCreate(savedInstanceState);
        findViewById(R.id.ll_actions).setVisibility(View.VISIBLE);
        tvFav = findViewById(R.id.tv_fav);
        tvFav.setOnClickListener(this);
        findViewById(R.id.tv_like).setOnClickListener(this);
        setPresenter(new FavAndLikePresent(this));
        present.requestImmigrationDetail(SharedPreferencesUtils.getInstance().getString("token"), id);
    }

    @Override
    protected String getUrl() {
        setTitle("项目详情");
        // The page address is immigration/ followed by the project id, e.g. immigration/42.
        return h5("immigration/" + id);
    }

    @Override
    public void onClick(View v) {
        String token = SharedPreferencesUtils.getInstance().getString("token");
        if (v.getId() == R.id.tv_fav) {
            // Sends 0 to remove and 1 to add, based on the current flag; e.g. fav true sends 0.
            present.requestFav(token, "immigration", id, fav ? "0" : "1");
        } else {
            present.requestLike(token, id);
        }
    }

    @Override
    public void showImmigrationDetailSuccess(ImmigrationDetailBean detailBean) {
        fav = "1".equals(detailBean.getIsfav());
        tvFav.setText(fav ? "已收藏" : "收藏");
    }

    @Override
    public void showFavSuccess(Object object) {
        // Flips the local flag instead of reloading the detail, so the text follows what was sent
        // rather than a fresh server value.
        fav = !fav;
        tvFav.setText(fav ? "已收藏" : "收藏");
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter before the base class tears down.
        present.destroy();
        super.onDestroy();
    }

    @Override
    public void setPresenter(FavAndLikeContract.Present presenter) {
        this.present = presenter;
    }

    @Override
    public void showImmigrationDetailError(InvokedError invokedError) {
    }

    @Override
    public void showFavError(InvokedError invokedError) {
    }

    @Override
    public void showLikeSuccess(Object object) {
    }

    @Override
    public void showLikeError(InvokedError invokedError) {
    }
}

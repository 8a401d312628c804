/*
 * Picks one web page from the "status" int extra and sets the matching title. It returns an h5
 * path built from another extra or from the stored uid, or else a full address taken straight from
 * the intent.
 */
package com.telteria.bm.telteria.activity.webactivity;

import com.telteria.bm.telteria.utils.SharedPreferencesUtils;

/**
 * 网页：status 1 活动（activityId），2 移民雷达，4 轮播图（bannerUrl），5 出海课堂（classId），10 我的圈子，
 * 11 全部圈子，12 进行中的项目，14 关于我们（about）
 */
public class ImmigrationStrategyActivity extends WebActivity {

    @Override
    protected String getUrl() {
        String uid = SharedPreferencesUtils.getInstance().getString("uid");
        // A missing extra reads as 0 and falls to default, as do codes without a case such as 3 or
        // 13.
        switch (getIntent().getIntExtra("status", 0)) {
            case 1:
                setTitle("活动详情");
                // A missing activityId gives "activity/null", since string concatenation prints
                // null.
                return h5("activity/" + getIntent().getStringExtra("activityId"));
            case 2:
                setTitle("移民雷达");
                return h5("radar");
            case 4:
                setTitle("详情");
                // Cases 4 and 14 bypass h5, so their extras must already be full addresses.
                return getIntent().getStringExtra("bannerUrl");
            case 5:
                setTitle("出海课堂");
                return h5("class/" + getIntent().getStringExtra("classId"));
            case 10:
                setTitle("我的圈子");
                return h5("mycircle/" + uid);
            case 11:
                setTitle("全部圈子");
                return h5("circles");
            case 12:
                setTitle("进行中的项目");
                return h5("projects/" + uid);
            case 14:
                setTitle("关于我们");
                return getIntent().getStringExtra("about");
            default:
                // null makes WebActivity skip loading, leaving an empty page under the activity's
                // default title.
                return null;
        }
    }
}

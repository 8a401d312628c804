/*
 * Full-screen pager over a list of image URLs. startImagePagerActivity puts the list and starting
 * index into the intent. onCreate builds a black FrameLayout with a ViewPager and a bottom page
 * counter. Each page is an ImageView loaded through ImageFillUtil that closes the screen when
 * tapped.
 */
package com.example.talk99sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.talk99sdk.util.ImageFillUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看聊天里的图片：左右翻页，从点中的那张开始，点图片返回
 */
public class PicturePreviewActivity extends Activity {

    public static void startImagePagerActivity(Activity activity, List<String> urls, int index) {
        Intent intent = new Intent(activity, PicturePreviewActivity.class);
        // Copied into an ArrayList because the intent extra requires that type.
        intent.putStringArrayListExtra("urls", new ArrayList<>(urls));
        intent.putExtra("index", index);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<String> urls = getIntent().getStringArrayListExtra("urls");
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        final TextView indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        root.addView(pager);
        root.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so a view matches only
                // its own key object.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageFillUtil.setGlideImage(PicturePreviewActivity.this, image, urls.get(position));
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages leaving the range the pager keeps are removed here and rebuilt by
                // instantiateItem when scrolled back.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Shows 1-based position over the total: the third of five images reads 3/5.
                indicator.setText((position + 1) + "/" + urls.size());
            }
        });
        int index = getIntent().getIntExtra("index", 0);
        // Jumps without animation. The counter is also set directly because selecting the page
        // that is already current, such as index 0, raises no page-selected event.
        pager.setCurrentItem(index, false);
        indicator.setText((index + 1) + "/" + urls.size());
    }
}

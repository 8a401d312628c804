/*
 * GridView of seven columns whose adapter shows each Emoji's drawable in a cell 40 dp high. Emoji
 * pairs the text that gets inserted with a drawable resource id. Item lookups and clicks go
 * through the list passed to the constructor.
 */
package com.example.talk99sdk.widget.emoji;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.example.talk99sdk.util.DisplayUtil;

import java.util.List;

/**
 * 表情格子：每格一个表情图片，最后一格是删除
 */
public class EmojiGrid extends GridView {

    /**
     * Name is the inserted text; the one-argument constructor leaves resId at 0.
     */
    public static class Emoji {
        private String name;
        private int resId;

        public Emoji(String name) {
            this.name = name;
        }

        public Emoji(String name, int resId) {
            this.name = name;
            this.resId = resId;
        }

        /** 表情的文字，如 [微笑]；删除格为 null */
        public String getName() {
            return name;
        }

        public int getResId() {
            return resId;
        }
    }

    public EmojiGrid(Context context, final List<Emoji> emojis) {
        super(context);
        setNumColumns(7);
        // Converted to pixels once and shared by every cell.
        final int size = DisplayUtil.dip2px(context, 40);
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return emojis.size();
            }

            @Override
            public Emoji getItem(int position) {
                return emojis.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled cells are reused; the cast holds because this adapter only ever creates
                // ImageViews.
                ImageView image = convertView == null ? new ImageView(parent.getContext()) : (ImageView) convertView;
                // Cells fill their column's width at a fixed height, and CENTER_INSIDE keeps the
                // picture within that box.
                image.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, size));
                image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                image.setImageResource(getItem(position).getResId());
                return image;
            }
        });
    }
}

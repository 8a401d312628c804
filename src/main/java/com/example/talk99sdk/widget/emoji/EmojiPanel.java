/*
 * Builds the emoji list from the emoji_string array, looking up each picture by the name "smiley_"
 * plus its index, and appends a delete entry with a null name. Everything is shown in a single
 * EmojiGrid. Clicks are routed by that null name: the delete entry goes to OnItemClickDel, every
 * other entry to OnItemClick.
 */
package com.example.talk99sdk.widget.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.example.talk99sdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情面板：R.array.emoji_string 的表情（图片为 smiley_序号）和删除键
 */
public class EmojiPanel extends LinearLayout {
    private EmojiOnItemClickListener listener;

    public EmojiPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        String[] names = getResources().getStringArray(R.array.emoji_string);
        List<EmojiGrid.Emoji> emojis = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            // getIdentifier returns 0 when no drawable has that name; e.g. the third name (i = 2)
            // looks up smiley_2.
            emojis.add(new EmojiGrid.Emoji(names[i], getResources().getIdentifier("smiley_" + i, "drawable", context.getPackageName())));
        }
        // Always last; its null name is the marker tested below.
        emojis.add(new EmojiGrid.Emoji(null, android.R.drawable.ic_input_delete));
        EmojiGrid grid = new EmojiGrid(context, emojis);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EmojiGrid.Emoji emoji = (EmojiGrid.Emoji) parent.getItemAtPosition(position);
                // Clicks are ignored until a listener is set; it may be set any time after
                // construction.
                if (listener == null) {
                    return;
                }
                if (emoji.getName() == null) {
                    listener.OnItemClickDel(emoji);
                } else {
                    listener.OnItemClick(emoji);
                }
            }
        });
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnItemClickListener(EmojiOnItemClickListener listener) {
        this.listener = listener;
    }
}

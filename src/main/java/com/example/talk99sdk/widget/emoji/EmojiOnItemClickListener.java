/*
 * Callbacks that an emoji grid makes when an item is clicked.
 */
package com.example.talk99sdk.widget.emoji;

public interface EmojiOnItemClickListener {
    void OnItemClick(EmojiGrid.Emoji emoji);

    void OnItemClickDel(EmojiGrid.Emoji emoji);
}

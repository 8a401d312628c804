package com.example.talk99sdk.widget.emoji;

/**
 * 表情格子（表情面板在 talk99-media 中补上）
 */
public class EmojiGrid {

    public static class Emoji {
        private String name;

        public Emoji(String name) {
            this.name = name;
        }

        /** 表情的文字，如 [微笑] */
        public String getName() {
            return name;
        }
    }
}

package com.example.leyulib2;

import android.content.Context;

/**
 * 乐语在线客服入口
 */
public class LeYuLibManger {

    public static void startAct(Context context) {
    }
}

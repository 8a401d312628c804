package com.telteria.bm.httplib.beans;

/**
 * 热门 v10/immigration/hotactivity
 */
public class HotFragmentBean {
}

/*
 * Holds one menu or list entry: a title with an optional drawable and context. Constructors take
 * either ready values or resource ids that are resolved through the context, and getters and
 * setters then read and change the entry.
 */
package com.example.talk99sdk.item;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ActionItem {
    public Drawable drawable;
    public CharSequence title;

    public Context      context;

    public ActionItem(Context context,CharSequence text) {
        this.context = context;
        this.title = text;

    }
    public ActionItem(Context context, int titleId, int drawableId) {
        this.context = context;
        this.title = context.getResources().getText(titleId);
        this.drawable = context.getResources().getDrawable(drawableId);
    }
    /**
     * Resolves only the drawable and does not store the context, so the context field stays null
     * for items built here.
     */
    public ActionItem(Context context, CharSequence title, int drawableId) {
        this.title = title;
        this.drawable = context.getResources().getDrawable(drawableId);
    }
    public ActionItem(Drawable drawable,CharSequence text) {
        this.drawable = drawable;
        this.title = text;
    }
    public ActionItem(CharSequence text) {
        this.title = text;
    }


    public CharSequence getItemText() {
        return title;
    }
    public void setItemText(CharSequence title) {
        this.title = title;
    }
    public Drawable getDrawable() {
        return drawable;
    }
    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }


}

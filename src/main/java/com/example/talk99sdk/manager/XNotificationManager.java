/*
 * Posts and cancels system notifications for incoming chat messages, turning bracketed emoji codes
 * in text messages into inline images. newInstance must be called first: it stores the context and
 * NotificationManager in the static fields that the builder and cancel methods use. Message
 * notifications load the emoji code table from resources, build styled text with setText and
 * getDrawableId, and use fixed labels for non-text categories.
 */
package com.example.talk99sdk.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.example.talk99sdk.R;
import com.example.talk99sdk.bean.MsgAndVisitorBean;
import com.example.talk99sdk.bean.XNotificationInfo;
import com.example.talk99sdk.config.Constants;
import com.example.talk99sdk.util.DisplayUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XNotificationManager {
    private static int                      NOTIFICATION_ID           = 0x1000;
    /**
     * Maps a key to the notification id posted for it, and cancelNotification(String) cancels by
     * looking up this map.
     */
    private static Map<String, Integer>       xNotificationViews        = new HashMap<String, Integer>();

    private static XNotificationManager mInstance;
    private static Context              mContext;
    private static android.app.NotificationManager  mNotificationManager;

    /**
     * These are rebuilt by each message notification. spannableString keeps the last text result
     * and is read only for text messages.
     */
    private String[] emoji_string = null;
    private int[] emoji_resIds = null;
    private SpannableString spannableString = null;

    /**
     * Initialises only when no instance exists yet. If getInstance created the instance first, the
     * context passed here is ignored and mContext stays null.
     */
    public static void newInstance(Context context){
        if(mInstance == null){
            mInstance = new XNotificationManager();
            initNotificationManager(context);
        }
    }

    public static XNotificationManager getInstance() {
        if (mInstance == null) {
            mInstance = new XNotificationManager();
        }
        return mInstance;
    }

    private static void initNotificationManager(Context context) {
        mContext = context;
        mNotificationManager = (android.app.NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }


    /**
     * The title is the user name, the text is the message and the badge number is the message
     * count. DEFAULT_ALL adds the default sound, vibration and lights, and the notification clears
     * when tapped.
     */
    private Notification getNotification(XNotificationInfo xNotificationInfo) {
        Notification.Builder builder = new Notification.Builder(mContext);
        builder.setSmallIcon(R.drawable.ic_launcher_small);
        builder.setContentTitle(xNotificationInfo.userName);
        builder.setContentText(xNotificationInfo.userMsg);
        builder.setNumber(xNotificationInfo.getUserMsgCount());
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_ALL);
        Notification notification = builder.build();
        return notification;
    }

    private Notification getNotification(MsgAndVisitorBean msg) {

        String messageContent = null;
        // The emoji code at index i pairs with the drawable named smiley_i. getIdentifier yields 0
        // for a missing drawable, and setText then skips that code.
        emoji_string = mContext.getResources().getStringArray(R.array.emoji_string);
        emoji_resIds = new int[emoji_string.length];
        for (int i = 0; i < emoji_string.length; i++) {
            String imageName = "smiley_" + i;
            int resID = mContext.getResources().getIdentifier(imageName, "drawable", mContext.getPackageName());
            emoji_resIds[i] = resID;
        }
        // Text messages get emoji spans and the other listed categories get a fixed bracketed
        // label. An unlisted category leaves the content text null.
        switch (msg.getCategory()){
            case Constants.TEXT_TYPE:
                spannableString =  setText(msg.getMessage(), emoji_string, emoji_resIds);
                break;
            case Constants.PHOTO_TYPE:
                messageContent = "[ 图片 ]";
                break;
            case Constants.AUDIO_TYPE:
                messageContent = "[ 语音 ]";
                break;
            case Constants.VIDEO_TYPE:
                messageContent = "[ 视频 ]";
                break;
            case Constants.OTHER_TYPE:
                messageContent = "[ 附件 ]";
                break;
            case Constants.SHOP_TYPE:
                messageContent = "[ 店铺 ]";
                break;
        }

        Notification.Builder builder = new Notification.Builder(mContext);
        builder.setSmallIcon(R.drawable.ic_launcher_small);

        builder.setContentTitle(msg.getNickname());
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_ALL);

        if (msg.getCategory() == Constants.TEXT_TYPE){
            // A null span result falls back to the raw message text.
            if (spannableString != null){
                builder.setContentText(spannableString);
            }else {
                builder.setContentText(msg.getMessage());
            }
        }else {
            builder.setContentText(messageContent);
        }
        Notification notification = builder.build();
        return notification;
    }

    /**
     * Builds an ongoing reminder asking the user to keep the app running in the background.
     * Auto-cancel is off, so tapping does not dismiss it.
     */
    private Notification getNotification() {
        Notification.Builder builder = new Notification.Builder(mContext);
        builder.setSmallIcon(R.drawable.ic_launcher_small);

        builder.setContentTitle("请保持程序在后台运行");
        builder.setAutoCancel(false);
        Notification notification = builder.build();
        return notification;
    }

    /**
     * Keys that were never recorded in the map are ignored.
     */
    public void cancelNotification(String cancelId) {
        if (xNotificationViews.containsKey(cancelId)) {
            Integer integer = xNotificationViews.get(cancelId);
            mNotificationManager.cancel(integer);
        }
    }

    public void cancelNotification() {
        mNotificationManager.cancelAll();
    }

    /**
     * The non-greedy pattern takes the shortest bracketed run, so in "ok[a][b]" it matches "[a]"
     * at 2..5 and "[b]" at 5..8. Each known code is covered by a 15 dp image span over those
     * characters, while unknown codes and any exception leave that text unchanged.
     */
    public SpannableString setText(String text,String[] emoji_string, int[] emoji_resIds) {
        String regex = "(\\[.*?\\])";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(text);
        SpannableString spannableString = new SpannableString(text);
        while (m.find()) {
            try {
                int start = m.start();
                int end = m.end();
                String emojiText = m.group(1);
                int imageId = getDrawableId(emojiText,emoji_string, emoji_resIds);
                if (imageId == 0) {
                    continue;
                }
                Drawable drawable = mContext.getResources().getDrawable(imageId);
                drawable.setBounds(0, 0, DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 15));
                ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                spannableString.setSpan(imageSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {

            }
        }
        return spannableString;
    }

    /**
     * Linear search over the parallel arrays. A null or unmatched code returns 0, which callers
     * treat as no emoji.
     */
    private int getDrawableId(String emojiText,String[] emoji_string, int[] emoji_resIds) {
        for (int i = 0; i < emoji_string.length; i++) {
            if (emojiText != null && emojiText.equals(emoji_string[i])) {
                return emoji_resIds[i];
            }
        }
        return 0;
    }
}

/*
 * Shows a full-width sheet of share targets at the bottom of the screen and sends a web link to
 * the chosen platform through the Umeng social SDK. Both constructors store the title, link,
 * description and a thumbnail image. One builds the image from a drawable resource id and the
 * other from an image URL, and only the URL constructor fills imgUrl. onCreate inflates the layout
 * and wires every row to onClick. onClick passes the stored fields to the static shareWeb for the
 * chosen platform and then dismisses the dialog. shareWeb builds the link card, picks its
 * thumbnail, starts the share and reports the outcome with toasts on the UI thread. The context
 * given to either constructor must be an Activity, because every share casts it.
 */
package com.telteria.bm.telteria.busiss.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.telteria.bm.telteria.R;
import com.telteria.bm.utillib.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class SelectSharePlatformDialog extends Dialog implements View.OnClickListener {

    private String mTitle;
    private String mDesc;
    private Context mContext;
    private String mURL;
    private UMImage mUMImage;
    private SHARE_MEDIA mShareMedia;
    private int mType = 0;
    private String imgUrl;

    /**
     * Listener that dismisses the dialog on success and shows a toast for success, error or
     * cancel; onError appends the throwable's message to its toast.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            dismiss();
            ToastUtils.showToast(" 分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            ToastUtils.showToast(" 分享失败,请您重新分享" + t.getMessage());

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showToast(" 分享取消");
        }

    };

    /**
     * Resource-image variant: mUMImage is built from imgId with the launcher icon as its thumb,
     * and imgUrl stays null. Shares started from onClick therefore fall back to the launcher icon
     * as the card thumbnail in shareWeb.
     */
    public SelectSharePlatformDialog(@NonNull Context context, @StyleRes int themeResId, String title, String url, int imgId, String desc) {
        super(context, themeResId);
        this.mContext = context;
        this.mDesc = desc;
        this.mURL = url;
        this.mType = 1;
        this.mTitle = title;
        mUMImage = new UMImage(mContext, imgId);
        mUMImage.setThumb(new UMImage(mContext, R.mipmap.ic_launcher));

    }

    /**
     * URL-image variant on the default dialog theme: imgUrl is kept, so shareWeb uses it as the
     * card thumbnail whenever it is non-empty. A null or empty string falls back to the launcher
     * icon.
     */
    public SelectSharePlatformDialog(@NonNull Context context, String title, String url, String imgUrl, String desc) {
        super(context);
        this.mContext = context;
        this.mURL = url;
        this.mTitle = title;
        this.mType = 1;
        this.imgUrl = imgUrl;
        this.mDesc = desc;
        mUMImage = new UMImage(mContext, imgUrl);
        mUMImage.setThumb(new UMImage(mContext, R.mipmap.ic_launcher));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because its findViewById calls would otherwise
        // return null and fail on setOnClickListener.
        setContentView(R.layout.dialog_select_share_platform);
        initViews();


        // Pins the window to the bottom edge and stretches it to the screen width; x and y of 0
        // leave no offset from that edge.
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Routes the five platform rows and the cancel button to this dialog's onClick. Each id must
     * exist in dialog_select_share_platform, or the chained setOnClickListener call throws.
     */
    private void initViews() {
        findViewById(R.id.tv_wechat).setOnClickListener(this);
        findViewById(R.id.tv_qq).setOnClickListener(this);
        findViewById(R.id.tv_weibo).setOnClickListener(this);
        findViewById(R.id.tv_qzong).setOnClickListener(this);
        findViewById(R.id.tv_weixinquan).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every platform row passes the same fields except the platform constant, with the
        // launcher icon as the thumbnail used when imgUrl is empty.
        switch (v.getId()) {
            case R.id.tv_wechat:
                Log.e("dev", "分享的链接：" + mURL);
                shareWeb((Activity) mContext, mURL, mTitle, mDesc, imgUrl, R.mipmap.ic_launcher, SHARE_MEDIA.WEIXIN);
                break;
            case R.id.tv_weibo:
                // Weibo is given the title a second time as its description instead of mDesc.
                shareWeb((Activity) mContext, mURL, mTitle, mTitle, imgUrl, R.mipmap.ic_launcher, SHARE_MEDIA.SINA);
                break;
            case R.id.tv_qzong:
                shareWeb((Activity) mContext, mURL, mTitle, mDesc, imgUrl, R.mipmap.ic_launcher, SHARE_MEDIA.QZONE);
                break;
            case R.id.tv_qq:
                shareWeb((Activity) mContext, mURL, mTitle, mDesc, imgUrl, R.mipmap.ic_launcher, SHARE_MEDIA.QQ);
                break;

            case R.id.tv_weixinquan:
                shareWeb((Activity) mContext, mURL, mTitle, mDesc, imgUrl, R.mipmap.ic_launcher, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.btn_cancel:

                dismiss();
                break;
        }
        // Runs for every click, so the sheet closes as soon as a share starts or Cancel is tapped.
        // The share outcome is reported later by shareWeb's own callback.
        dismiss();
        if (mShareMedia == null) {
            // the platform rows shared above; Cancel shares nothing
            return;
        }
        if (mType == 0) {
            new ShareAction((Activity) mContext).withMedia(mUMImage).setPlatform(mShareMedia).setCallback(shareListener).share();

        } else if (mType == 1) {   //type 1
            UMWeb web = new UMWeb(mURL);
            web.setTitle("[示例学院]" + mTitle);//标题
            web.setThumb(mUMImage);  //缩略图
            web.setDescription(mDesc);//描述
            new ShareAction((Activity) mContext).withMedia(web).setPlatform(mShareMedia).setCallback(shareListener).share();
        } else if (mType == 2) {    //type 2
            UMWeb web = new UMWeb("http:www.baidu.com");
            web.setTitle(mTitle);//标题
            web.setThumb(mUMImage);  //缩略图
            web.setDescription("");//描述
            new ShareAction((Activity) mContext).withMedia(web).setPlatform(mShareMedia).setCallback(shareListener).share();

        } else if (mType == 3) { //type 3
            UMWeb web = new UMWeb(mURL);
            web.setTitle(mTitle);//标题
            web.setThumb(mUMImage);  //缩略图
            if (!TextUtils.isEmpty(mDesc) && mDesc.length() != 0) {
                web.setDescription(mDesc);//描述
            } else {
                web.setDescription("     ");//描述
            }

            new ShareAction((Activity) mContext).withMedia(web).setPlatform(mShareMedia).setCallback(shareListener).share();
        }
    }


    /**
     * 网页分享
     */
    public static void shareWeb(final Activity activity, String url, String title, String desc,
                                String url_thumb, int thumb, SHARE_MEDIA media) {
        // Builds the link card from url, title and desc. For the thumbnail, a null or "" url_thumb
        // gives an image from the thumb resource id, and any other string is loaded as an image
        // URL.
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setDescription(desc);//描述
        Log.e("dev", "分享的链接：" + web);
        if (TextUtils.isEmpty(url_thumb)) {
            web.setThumb(new UMImage(activity, thumb));  //缩略图
        } else {

            web.setThumb(new UMImage(activity, url_thumb));  //缩略图
        }
        // Uses its own listener rather than the dialog's shareListener, so the static call needs
        // no dialog instance. Each toast goes through runOnUiThread so it is shown on the main
        // thread, whichever thread delivers the callback.
        new ShareAction(activity).setPlatform(media).withMedia(web).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(final SHARE_MEDIA platform) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Compares the enum name as a string: WEIXIN_FAVORITE gets the "collected"
                        // message and every other platform the "shared" message, each prefixed
                        // with the platform.
                        if (platform.name().equals("WEIXIN_FAVORITE")) {
                            Toast.makeText(activity, platform + " 收藏成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity, platform + " 分享成功", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onError(final SHARE_MEDIA platform, final Throwable t) {
                // The throwable is logged only when it is non-null; the toast shows just the
                // platform, not the error message.
                if (t != null) {
                    Log.d("throw", "throw:" + t.getMessage());
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, platform + " 分享失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onCancel(final SHARE_MEDIA platform) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, platform + " 分享取消", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).share();
    }
}

/*
 * Loads remote images into ImageViews with Glide in four styles: circular avatar, circular avatar
 * with border, circular country image, and rounded product picture. Each public overload only
 * picks where the GlideRequests come from (an Activity, a Fragment or the ImageView itself) and
 * passes them to a private method of the same name. That method chains load, transform,
 * placeholder, error and into. Each style uses one drawable as both placeholder and error image,
 * so a failed load shows the same picture as loading did.
 */
package com.telteria.bm.telteria.apihelper;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.telteria.bm.telteria.R;
import com.telteria.bm.telteria.transform.CircleTransform;
import com.telteria.bm.telteria.transform.CircleTransformWithBorder;
import com.telteria.bm.telteria.transform.RoundedTransform;
import com.telteria.bm.httplib.GlideApp;
import com.telteria.bm.httplib.GlideRequests;

public class GlideUtils {

    private final static String TAG = "GlideUtils";

    /**
     * Requests made through the Activity follow its lifecycle, so Glide pauses or drops the load
     * along with the Activity.
     */
    public static void loadAvatar(Activity activity, String url, ImageView imageView) {
        loadAvatar(GlideApp.with(activity), url, imageView);
    }

    public static void loadAvatar(Fragment fragment, String url, ImageView imageView) {
        loadAvatar(GlideApp.with(fragment), url, imageView);
    }

    /**
     * For callers with neither an Activity nor a Fragment; Glide finds the lifecycle owner from
     * the view itself.
     */
    public static void loadAvatar(String url, ImageView imageView) {
        loadAvatar(GlideApp.with(imageView), url, imageView);
    }

    public static void loadProductPicture(Activity activity, String url, ImageView imageView) {
        loadProductPicture(GlideApp.with(activity), url, imageView);
    }

    public static void loadProductPicture(Fragment fragment, String url, ImageView imageView) {
        loadProductPicture(GlideApp.with(fragment), url, imageView);
    }

    public static void loadProductPicture(String url, ImageView imageView) {
        loadProductPicture(GlideApp.with(imageView), url, imageView);
    }

    /**
     * Only a view-based overload exists for this style.
     */
    public static void loadAvatarCountry(String url, ImageView imageView) {
        loadAvatarCountry(GlideApp.with(imageView), url, imageView);
    }

    public static void loadAvatarWithCircle(String url, ImageView imageView) {
        loadAvatarWithCircle(GlideApp.with(imageView), url, imageView);
    }

    /**
     * Uses the shared bordered circle transform with the avatar drawable head_defult for both
     * placeholder and error.
     */
    private static void loadAvatarWithCircle(GlideRequests requests, String url, ImageView imageView) {
        requests.load(url)
                .transform(CircleTransformWithBorder.getDefault())
                .placeholder(R.drawable.head_defult)
                .error(R.drawable.head_defult)
                .into(imageView);
    }

    /**
     * Plain circular crop; the same result path serves the Activity, Fragment and view overloads
     * above.
     */
    private static void loadAvatar(GlideRequests requests, String url, ImageView imageView) {
        requests.load(url)
                .transform(CircleTransform.getDefault())
                .placeholder(R.drawable.head_defult)
                .error(R.drawable.head_defult)
                .into(imageView);
    }

    /**
     * Same circular crop as loadAvatar, but falls back to the generic background drawable instead
     * of the avatar one.
     */
    private static void loadAvatarCountry(GlideRequests requests, String url, ImageView imageView) {
        requests.load(url)
                .transform(CircleTransform.getDefault())
                .placeholder(R.drawable.defult_bg)
                .error(R.drawable.defult_bg)
                .into(imageView);
    }

    /**
     * Rounded corners come from the shared RoundedTransform instance, with defult_bg shown while
     * loading and on failure.
     */
    private static void loadProductPicture(GlideRequests requests, String url, ImageView imageView) {
        requests.load(url)
                .transform(RoundedTransform.getDefault())
                .placeholder(R.drawable.defult_bg)
                .error(R.drawable.defult_bg)
                .into(imageView);
    }

}

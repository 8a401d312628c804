// Stand-in for the Phoenix picker: its configuration, keeping the image loader the app gives it, and picking one
// picture, which it leaves to the system's picture picker (the picked picture comes back as a content or file Uri).
package com.guoxiaoxing.phoenix.picker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.guoxiaoxing.phoenix.core.listener.ImageLoader;

public class Phoenix {
    private static final Phoenix instance = new Phoenix();
    private ImageLoader imageLoader;

    public static Phoenix config() {
        return instance;
    }

    public Phoenix imageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /** Opens the picker; the activity gets the result in onActivityResult under requestCode. */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), requestCode);
    }

    /** The picture picked, or null when none was. */
    public static Uri result(Intent data) {
        return data == null ? null : data.getData();
    }
}

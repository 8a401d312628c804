// Stand-in for the Phoenix picker: its configuration, keeping the image loader the app gives it.
package com.guoxiaoxing.phoenix.picker;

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
}

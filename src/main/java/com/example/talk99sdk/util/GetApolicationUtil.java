/*
 * Holds one static Application that getApplication returns, or null until setApplication has been
 * called.
 */
package com.example.talk99sdk.util;

import android.app.Application;

public class GetApolicationUtil {
    private static Application application;

    public static Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }
}

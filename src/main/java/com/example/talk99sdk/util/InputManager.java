/*
 * Wraps the system input method service to hide the soft keyboard; getInstances builds a new
 * wrapper on every call rather than caching one.
 */
package com.example.talk99sdk.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputManager {
    private InputMethodManager imm;

    private InputManager(Activity activity) {
        imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static InputManager getInstances(Activity activity) {
        return new InputManager(activity);
    }

    public void hideSoftInput(View view) {
        // Uses the view's window token, so the view has to be attached to a window.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}

/*
 * Tracks which Activity is in the foreground by listening to Application lifecycle callbacks, and
 * reports running state to ToastUtils. One shared instance from getDefault holds two weak
 * references: the Activity most recently resumed, and the one that was on top when it paused.
 * Destroying that paused Activity clears the second reference. Only the resumed, paused and
 * destroyed callbacks change state.
 */
package com.telteria.bm.telteria.apihelper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.telteria.bm.utillib.ToastUtils;

import java.lang.ref.WeakReference;

public class ActivityMonitor implements Application.ActivityLifecycleCallbacks {
    private static final ActivityMonitor DEFAULT = new ActivityMonitor();

    /**
     * Replaced on every resume; being weak, it does not keep a finished Activity from being
     * garbage-collected.
     */
    private WeakReference<Activity> topActivity;
    private WeakReference<Activity> lastActivity;

    public static ActivityMonitor getDefault() {
        return DEFAULT;
    }

    /**
     * Activity 启动
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    /**
     * Activity 开启
     */
    @Override
    public void onActivityStarted(Activity activity) {

    }

    /**
     * Activity 获得焦点
     */
    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = new WeakReference<>(activity);
        ToastUtils.setActivityRunning(true);
    }

    /**
     * Activity 失去焦点
     */
    @Override
    public void onActivityPaused(Activity activity) {
        // Records the paused Activity only if it is the one last resumed, so a pause of any other
        // Activity leaves lastActivity unchanged.
        if (topActivity != null && topActivity.get() == activity) {
            lastActivity = new WeakReference<>(activity);
        }
        // Runs on every pause, even when the check above fails, so running state is false until
        // the next resume.
        ToastUtils.setActivityRunning(false);
    }

    /**
     * Activity 停止
     */
    @Override
    public void onActivityStopped(Activity activity) {

    }

    /**
     * 保存当前状态
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    /**
     * Activity 销毁
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears only when the remembered Activity itself is destroyed; topActivity is not touched
        // here.
        if (lastActivity != null && lastActivity.get() == activity) {
            lastActivity.clear();
            lastActivity = null;
        }
    }

    public Activity getLastActivity() {
        if (lastActivity != null) {
            return lastActivity.get();
        }
        return null;
    }

    /**
     * Returns null before the first resume, or once the referenced Activity has been collected.
     */
    public Activity getTopActivity() {
        if (topActivity != null) {
            return topActivity.get();
        }
        return null;
    }
}

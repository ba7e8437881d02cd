/*
 * Wraps another IActivityLifeCycle and passes every activity callback on to it unchanged, with
 * YSDK work added in only two places. onCreate sets a public static flag once the wrapped handler
 * returns. onActivityResult gives the result to YSDKApi after the wrapped handler has seen it. The
 * wrapped object is fixed at construction, and each call to it runs before any added step.
 */
package cn.dallevan.channel.ysdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import cn.dallevan.base.adapter.IActivityLifeCycle;

import com.tencent.ysdk.api.YSDKApi;

public class ActivityLifeCycle implements IActivityLifeCycle {

    private IActivityLifeCycle mParent;

    /**
     * Becomes true once any wrapped onCreate returns; nothing in this class sets it back, so it
     * stays true even after onDestroy.
     */
    public static boolean isYSDKOncreate = false;

    public ActivityLifeCycle(IActivityLifeCycle parent) {
        mParent = parent;
    }

    @Override
    public void onCreate(Activity activity) {
        mParent.onCreate(activity);
        isYSDKOncreate = true;
    }

    @Override
    public void onStart(Activity activity) {
        mParent.onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        mParent.onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        mParent.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        mParent.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        mParent.onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        mParent.onDestroy(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        mParent.onNewIntent(activity, intent);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        mParent.onConfigurationChanged(activity, newConfig);
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        mParent.onSaveInstanceState(activity, outState);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        mParent.onActivityResult(activity, requestCode, resultCode, data);
        YSDKApi.onActivityResult(requestCode, resultCode, data);
    }

}

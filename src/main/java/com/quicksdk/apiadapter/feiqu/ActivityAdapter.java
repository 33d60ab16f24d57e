/*
 * Bridges the host framework's activity lifecycle to ZKChannelInterface: each lifecycle callback
 * logs under TAG and passes the activity to the matching ZKChannelInterface call.
 * onApplicationInit has to run first, because it stores the application context that getResId
 * reads and builds the TAG that the other adapters copy. The activity received in onCreate is kept
 * so that onNewIntent, which gets no activity, can forward one. The permission, configuration,
 * focus and start-activity callbacks do nothing, and getInstance returns one shared instance.
 */
package com.quicksdk.apiadapter.feiqu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.utility.AppConfig;
import com.zk.chameleon.channel.ZKChannelInterface;

public class ActivityAdapter implements IActivityAdapter {

    /**
     * Empty until onApplicationInit sets it. SdkAdapter, PayAdapter and ExtendAdapter each copy
     * its value once, when they are initialised, so they keep whatever it held at that moment.
     */
    public static String TAG = "";

    private static Context mContext;

    private Activity mActivity = null;

    /**
     * Looks up a resource id by name and type, such as ("app_name", "string"), in the app's own
     * package; getIdentifier yields 0 when nothing matches. It reads mContext, so it works only
     * after onApplicationInit and before onDestroy clears it.
     */
    public static int getResId(String name, String type) {
        return mContext.getResources().getIdentifier(name, type, mContext.getPackageName());
    }

    @Override
    public void onApplicationInit(Context context) {
        mContext = context;

        // TAG becomes "channel." followed by the configured channel name.
        TAG = "channel." + AppConfig.getInstance().getConfigValue("quicksdk_channel_name");
        Log.i(TAG, "onApplicationInit");

    }


    @Override
    public void onCreate(Activity mainActivity) {
        Log.i(TAG, "onCreate");
        mActivity = mainActivity;

        ZKChannelInterface.onCreate(mainActivity, null);
    }

    @Override
    public void onStart(Activity mainActivity) {
        Log.i(TAG, "onStart");

        ZKChannelInterface.onStart(mainActivity);
    }

    @Override
    public void onResume(Activity mainActivity) {
        Log.i(TAG, "onResume");

        ZKChannelInterface.onResume(mainActivity);
    }

    @Override
    public void onPause(Activity mainActivity) {
        Log.i(TAG, "onPause");

        ZKChannelInterface.onPause(mainActivity);
    }

    @Override
    public void onStop(Activity mainActivity) {
        Log.i(TAG, "onStop");

        ZKChannelInterface.onStop(mainActivity);
    }

    @Override
    public void onRestart(Activity mainActivity) {
        Log.i(TAG, "onRestart");

        ZKChannelInterface.onRestart(mainActivity);
    }

    @Override
    public void onDestroy(Activity mainActivity) {
        Log.i(TAG, "onDestroy");

        // The stored context is dropped before the channel's own teardown, so getResId cannot be
        // used after this.
        mContext = null;
        ZKChannelInterface.onDestroy(mainActivity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent");

        // Uses the activity kept by onCreate, which is null if onCreate has not run yet.
        ZKChannelInterface.onNewIntent(mActivity, intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onActivityResult(Activity mainActivity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult");
        ZKChannelInterface.onActivityResult(mainActivity, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public ClassLoader getClassLoader() {
        return null;
    }

    @Override
    public Resources getResources() {
        return null;
    }

    @Override
    public void startActivity(Intent intent) {
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {

    }

    private static class AdapterHolder {
        /**
         * Built on first use of the holder class, which the JVM does once and thread-safely.
         */
        private static ActivityAdapter adapter = new ActivityAdapter();
    }

    public static ActivityAdapter getInstance() {
        return AdapterHolder.adapter;
    }
}

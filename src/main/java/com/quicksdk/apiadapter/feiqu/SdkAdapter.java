/*
 * Runs channel start-up and shutdown for the host framework and reports each result through
 * QuickSDK's init and exit notifiers. init first shows the channel's protocol, and only when that
 * succeeds does initChannel call ZKChannelInterface.init, whose callback maps to initSuccessed or
 * initFailed. A failed protocol step is reported as a successful exit, not as an init failure.
 * exit forwards to the channel's exit call and treats an exception thrown there as an exit
 * success. Each notifier helper does nothing when the game has not registered that notifier.
 */
package com.quicksdk.apiadapter.feiqu;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.zk.chameleon.channel.ZKChannelInterface;
import com.zk.chameleon.channel.ZKChannelUnionCallBack;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SdkAdapter implements ISdkAdapter {

    /**
     * Static copy of ActivityAdapter.TAG, taken when this class is loaded; the static
     * printThrowableInfo also logs under it.
     */
    private static String TAG = ActivityAdapter.TAG;

    /**
     * Never reassigned in this class, so isShowExitDialog always reports true.
     */
    private boolean channelHasExitDialog = true;   //渠道有退出确认框


    @Override
    public void init(final Activity activity) {
        Log.d(TAG, "init call showProtocol");
        try {
            // Only exceptions thrown while starting the protocol call reach the catch below;
            // failures delivered later arrive through onFailure.
            ZKChannelInterface.showProtocol(activity, new ZKChannelUnionCallBack<Integer>() {

                @Override
                public void onSuccess(Integer data) {
                    initChannel(activity);
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    // A declined or failed protocol step goes to the exit notifier, never to the
                    // init notifier.
                    exitSuccessed();
                }
            });
        } catch (Exception ex) {
            ExCollector.reportError(ex, ExNode.INIT);
            initFailed(ex);
        }
    }

    private void initChannel(final Activity activity) {
        Log.d(TAG, "initChannel: ");
        // Called only from the protocol success callback, so the channel is initialised only after
        // the protocol step succeeds.
        ZKChannelInterface.init(activity, new ZKChannelUnionCallBack<Integer>() {
            @Override
            public void onSuccess(Integer data) {

                initSuccessed();
            }

            @Override
            public void onFailure(int code, String msg) {

                // Code 2 with message net gives "code 2", a tab, then "msg net".
                initFailed("code " + code + "\t" + "msg " + msg);
            }
        });
    }

    @Override
    public void exit(final Activity activity) {
        Log.d(TAG, "exit");
        try {
            ZKChannelInterface.exit(activity, new ZKChannelUnionCallBack<Integer>() {
                @Override
                public void onSuccess(Integer data) {
                    exitSuccessed();
                }

                @Override
                public void onFailure(int code, String msg) {
                    exitFailed("code " + code + "\t" + "msg " + msg);
                }
            });
        } catch (Exception ex) {
            // The exception is reported under ExNode.EXIT and logged, and the exit is still
            // treated as successful.
            ExCollector.reportError(ex, ExNode.EXIT);
            Log.e(TAG, "ex " + ex.toString());
            exitSuccessed();
        }
    }

    @Override
    public boolean isShowExitDialog() {
        return channelHasExitDialog;
    }


    @Override
    public String getSdkSubVersion() {
        // The SDK sub-version and channel SDK version are fixed strings.
        return "1";
    }

    @Override
    public String getChannelSdkVersion() {
        return "1.0.0";
    }

    @Override
    public void checkUpdate(Activity activity) {

    }

    //1.SDK初始化成功回调success
    public void initSuccessed() {
        Log.d(TAG, "init successed");

        if (QuickSDK.getInstance().getInitNotifier() != null) {
            QuickSDK.getInstance().getInitNotifier().onSuccess();
        }
    }

    //2.SDK初始化失败回调failed
    public void initFailed(Throwable e) {
        Log.e(TAG, "init failed");
        printThrowableInfo(e);

        if (QuickSDK.getInstance().getInitNotifier() != null) {
            QuickSDK.getInstance().getInitNotifier().onFailed(e.getMessage(), "");
        }
    }

    //3.CP服/CP主动失败回调
    public void initFailed(String msg) {
        Log.e(TAG, "init failed:" + msg);

        if (QuickSDK.getInstance().getInitNotifier() != null) {
            // A null message is sent as an empty string, and the second argument is always empty.
            QuickSDK.getInstance().getInitNotifier().onFailed(msg == null ? "" : msg, "");
        }
    }

    //1.与渠道对接,退出成功回调success
    public void exitSuccessed() {
        Log.d(TAG, "exit successed");

        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onSuccess();
        }
    }

    //2.与渠道对接,退出失败回调failed
    public void exitFailed(Throwable e) {
        Log.e(TAG, "exit failed");
        printThrowableInfo(e);

        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onFailed(e.getMessage(), "");
        }
    }

    //3.CP服/CP主动失败回调
    public void exitFailed(String msg) {
        Log.e(TAG, "exit failed :" + msg);

        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onFailed(msg == null ? "" : msg, "");
        }
    }


    public static void printThrowableInfo(Throwable t) {
        Log.e(TAG, "====printThrowableInfo begin====");
        // printStackTrace writes into the StringWriter through the PrintWriter, so the whole trace
        // is logged as one entry between the begin and end markers.
        StringWriter stringWriter = new StringWriter();
        PrintWriter writer = new PrintWriter(stringWriter);
        t.printStackTrace(writer);
        Log.e(TAG, stringWriter.toString());
        Log.e(TAG, "====printThrowableInfo end====");
    }

    private static class AdapterHolder {
        private static SdkAdapter adapter = new SdkAdapter();
    }

    public static SdkAdapter getInstance() {
        return AdapterHolder.adapter;
    }

}

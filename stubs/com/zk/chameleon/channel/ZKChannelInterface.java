/* Stand-in for the channel SDK (a sign-in and billing service), which no registry serves: only what the adapter calls. */
package com.zk.chameleon.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;

import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

/**
 * The channel's entry points. Lifecycle events and reports are logged under TAG; consent, login
 * and exit ask the player in a dialog; billing answers unpaid unless a test has set it paid.
 */
public class ZKChannelInterface {
    public static final String TAG = "ZKChannel";

    private static ZKChannelAccountActionListener accountListener;
    private static boolean paid = false;

    /** For tests only: whether the billing stand-in answers paid. */
    public static void setPaidForTests(boolean value) {
        paid = value;
    }

    public static void onCreate(Activity activity, Bundle savedInstanceState) { event("onCreate", activity); }
    public static void onStart(Activity activity) { event("onStart", activity); }
    public static void onResume(Activity activity) { event("onResume", activity); }
    public static void onPause(Activity activity) { event("onPause", activity); }
    public static void onStop(Activity activity) { event("onStop", activity); }
    public static void onRestart(Activity activity) { event("onRestart", activity); }
    public static void onDestroy(Activity activity) { event("onDestroy", activity); }
    public static void onNewIntent(Activity activity, Intent intent) { event("onNewIntent", activity); }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        event("onActivityResult", activity);
    }

    private static void event(String name, Activity activity) {
        Log.i(TAG, name + " " + activity);
    }

    public static void showProtocol(Activity activity, ZKChannelUnionCallBack<Integer> callBack) {
        confirm(activity, "Do you agree to the user agreement and privacy policy?", callBack, 1, "protocol refused");
    }

    public static void init(Activity activity, ZKChannelUnionCallBack<Integer> callBack) {
        Log.i(TAG, "init");
        callBack.onSuccess(0);
    }

    public static void exit(Activity activity, ZKChannelUnionCallBack<Integer> callBack) {
        confirm(activity, "Exit the game?", callBack, 2, "exit cancelled");
    }

    private static void confirm(Activity activity, String message, final ZKChannelUnionCallBack<Integer> callBack,
                                final int refusedCode, final String refusedMessage) {
        new AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
                .setPositiveButton("OK", (dialog, which) -> callBack.onSuccess(0))
                .setNegativeButton("Cancel", (dialog, which) -> callBack.onFailure(refusedCode, refusedMessage))
                .show();
    }

    /** Asks for the account in a dialog; OK with an account signs it in with a new session id. */
    public static void login(Activity activity, final ZKChannelUnionCallBack<JSONObject> callBack,
                             ZKChannelAccountActionListener listener) {
        accountListener = listener;
        final EditText account = new EditText(activity);
        new AlertDialog.Builder(activity).setTitle("Account").setView(account).setCancelable(false)
                .setPositiveButton("OK", (dialog, which) -> {
                    String userId = account.getText().toString().trim();
                    if (userId.isEmpty()) {
                        callBack.onFailure(3, "empty account");
                    } else {
                        callBack.onSuccess(new JSONObject(Map.of("user_id", userId,
                                "session_id", UUID.randomUUID().toString())));
                    }
                })
                .setNegativeButton("Cancel", (dialog, which) -> callBack.onFailure(4, "login cancelled"))
                .show();
    }

    public static void logout(Activity activity) {
        Log.i(TAG, "logout");
        if (accountListener != null) {
            accountListener.onAccountLogout();
        }
    }

    public static void uploadInformation(Activity activity, InfomationType type, JSONObject information) {
        Log.i(TAG, "uploadInformation " + type + " " + information);
    }

    public static void buy(Activity activity, String outTradeNo, int totalCharge, String productId, String productName,
                           int productAmount, String productDesc, String roleId, String roleName, String roleLevel,
                           int balance, String vipLevel, String guildName, String serverId, String serverName,
                           String extension, ZKChannelUnionCallBack<Integer> callBack) {
        Log.i(TAG, "buy " + outTradeNo + " " + totalCharge);
        if (paid) {
            callBack.onSuccess(0);
        } else {
            callBack.onFailure(5, "unpaid");
        }
    }
}

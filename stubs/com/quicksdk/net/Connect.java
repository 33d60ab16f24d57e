/* Stand-in for the host framework, which no registry serves: only what the adapter plug-in calls. */
package com.quicksdk.net;

import android.app.Activity;
import android.text.TextUtils;

import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

/**
 * Stands in for the host server's check of a channel login: a user with an empty UID or token is
 * refused, any other is accepted. A null notifier is skipped.
 */
public class Connect {
    private static final Connect INSTANCE = new Connect();

    public static Connect getInstance() { return INSTANCE; }

    public void login(Activity activity, UserInfo user, LoginNotifier notifier) {
        if (notifier == null) return;
        String refusal = check(user);
        if (refusal == null) notifier.onSuccess(user); else notifier.onFailed(refusal, "");
    }

    public void login(Activity activity, UserInfo user, SwitchAccountNotifier notifier) {
        if (notifier == null) return;
        String refusal = check(user);
        if (refusal == null) notifier.onSuccess(user); else notifier.onFailed(refusal, "");
    }

    private static String check(UserInfo user) {
        return TextUtils.isEmpty(user.getUID()) || TextUtils.isEmpty(user.getToken())
                ? "login check failed: empty uid or token" : null;
    }
}

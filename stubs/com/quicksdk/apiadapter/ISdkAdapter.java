/* Stand-in for the host framework, which no registry serves: only what the adapter plug-in calls. */
package com.quicksdk.apiadapter;

import android.app.Activity;

public interface ISdkAdapter {
    void init(Activity activity);
    void exit(Activity activity);
    boolean isShowExitDialog();
    String getSdkSubVersion();
    String getChannelSdkVersion();
    void checkUpdate(Activity activity);
}

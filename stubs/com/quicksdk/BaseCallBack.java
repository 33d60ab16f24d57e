/* Stand-in for the host framework, which no registry serves: only what the adapter plug-in calls. */
package com.quicksdk;

public interface BaseCallBack {
    void onSuccess(Object... results);
}

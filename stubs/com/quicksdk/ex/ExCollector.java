/* Stand-in for the host framework, which no registry serves: only what the adapter plug-in calls. */
package com.quicksdk.ex;

import android.util.Log;

/** Collects the errors that the adapters report; here it logs them. */
public class ExCollector {
    public static void reportError(Throwable error, ExNode node) {
        Log.e("quicksdk.ExCollector", node + ": " + error, error);
    }
}

/* Stand-in for the host framework, which no registry serves: only what the adapter plug-in calls. */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;

/** Hands a call on to the host's plugins; here it logs the code and the values under TAG. */
public class Extend {
    public static final String TAG = "quicksdk.Extend";
    private static final Extend INSTANCE = new Extend();

    public static Extend getInstance() { return INSTANCE; }

    public void callPlugin(Activity activity, int code, Object... values) {
        Log.i(TAG, "callPlugin " + code + " " + Arrays.toString(values));
    }
}

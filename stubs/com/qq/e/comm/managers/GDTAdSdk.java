// Stand-in for Tencent's ad SDK (com.qq.e), an ad service that no reachable registry serves: its
// entry point, which records the application it was initialized for. Loads check it.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    public static final int ERROR_NOT_INITIALIZED = 2001;

    private static Context initialized;

    public static void init(Context context, String appId) {
        initialized = context.getApplicationContext();
    }

    /** Whether init has run for the application of this context. */
    public static boolean isInitialized(Context context) {
        return initialized != null && initialized == context.getApplicationContext();
    }
}

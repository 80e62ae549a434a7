// Stand-in for the GroMore mediation SDK (com.bytedance.msdk), an ad service that no reachable
// registry serves: its entry point. As in a real process, it is initialized once for the
// life of the JVM; loads check it.
package com.bytedance.msdk.api.v2;

import android.content.Context;

public class GMMediationAdSdk {
    public static final int ERROR_NOT_INITIALIZED = 40001;

    private static GMAdConfig config;

    public static void initialize(Context context, GMAdConfig config) {
        GMMediationAdSdk.config = config;
    }

    public static boolean isInitialized() {
        return config != null;
    }
}

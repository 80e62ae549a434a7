// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), an ad service that no reachable
// registry serves: its entry point. Init is answered on the main looper: a missing appId
// fails, else it records the application it was initialized for. Loads check it.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {
    public static final int ERROR_NO_APP_ID = 4000;
    public static final int ERROR_NOT_INITIALIZED = 4001;

    private static Context initialized;

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        Context application = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (config.appId == null || config.appId.isEmpty()) {
                callback.fail(ERROR_NO_APP_ID, "appId is missing");
                return;
            }
            initialized = application;
            callback.success();
        });
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }

    static boolean isInitialized(Context context) {
        return initialized != null && initialized == context.getApplicationContext();
    }
}

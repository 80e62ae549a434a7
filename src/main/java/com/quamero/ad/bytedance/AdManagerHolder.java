package com.quamero.ad.bytedance;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Starts the Pangle SDK. Every call inits it again; the callback settles the JS call.
 */
public class AdManagerHolder {

    public static void init(Context context, String appId, String appName, TTAdSdk.InitCallback callback) {
        TTAdSdk.init(context, buildConfig(appId, appName), callback);
    }

    public static TTAdConfig buildConfig(String appId, String appName) {
        return new TTAdConfig.Builder()
                .appId(appId)
                .appName(appName)
                .debug(true)
                .build();
    }
}

/*
 * Initializes the GroMore mediation SDK on the first init call and ignores every later call
 * through a static flag.
 */
package com.quamero.ad.gromore;

import android.content.Context;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;

/**
 * 保存sdk的初始化状态，在需要初始化sdk的时候调用
 */
public class AdManagerHolder {

    private static boolean sInit;

    /**
     * 显式初始化
     */
    public static void init(Context context, String appId, String appName) {
        doInit(context, appId, appName);
    }

    //网盟广告sdk的初始化操作，只执行一次
    private static void doInit(Context context, String appId, String appName) {
        // Later calls, even with another appId or appName, leave the first configuration in place.
        if (!sInit) {
            GMMediationAdSdk.initialize(context, buildV2Config(context, appId, appName));
            sInit = true;
        }
    }

    /**
     * Debug mode is always on in the config built here.
     */
    public static GMAdConfig buildV2Config(Context context, String appId, String appName) {
        //构建初始化配置
        return new GMAdConfig
                .Builder()
                .setAppId(appId)
                .setAppName(appName)
                .setDebug(true)
                .build();
    }
}

/*
 * Exposes the GroMore mediation SDK's interstitial and rewarded ads to JavaScript through the same
 * methods as the Union ad plugin, routed by slot code id. Each ad method checks codeId, then
 * passes the call to a per-id executor from this package, which loads, shows and settles it.
 * Executors are made lazily and kept for the plugin's lifetime, so state such as a cached ad
 * persists between calls with the same id. initialize starts the SDK once through AdManagerHolder.
 */
package com.quamero.ad.gromore;

import android.util.Log;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

import java.util.HashMap;

@CapacitorPlugin(name = "GroMoreAd")
public class GroMoreAdPlugin extends Plugin  {
    private final String TAG = "GroMoreAd";
    private final HashMap<String, AdInterstitialExecutor> interstitialExecutors = new HashMap<>();
    private final HashMap<String, AdRewardExecutor> rewardExecutors = new HashMap<>();

    @PluginMethod()
    public void initialize(PluginCall call) {
        String appId = call.getString("appId");
        String appName = call.getString("appName");
        try {
            // The call resolves right after init runs on the UI thread, with no success or failure
            // signal from the SDK; a second initialize also resolves without reinitializing.
            getActivity().runOnUiThread(() -> {
                AdManagerHolder.init(getContext(), appId, appName);
                call.resolve();
            });
        } catch (Exception e) {
            call.reject(e.getLocalizedMessage(), e);
        }
    }

    /**
     * fullscreen matters only when the executor for a codeId is first made; an executor made with
     * true keeps that value even if later calls pass false.
     */
    protected AdInterstitialExecutor getInterstitialExecutor(String codeId, boolean fullscreen) {
        if (!interstitialExecutors.containsKey(codeId)) {
            AdInterstitialExecutor executor = new AdInterstitialExecutor(codeId, fullscreen, this, TAG);
            interstitialExecutors.put(codeId, executor);
        }
        return interstitialExecutors.get(codeId);
    }

    @PluginMethod()
    public void prepareInterstitial(PluginCall call) {
        String codeId = call.getString("codeId");
        boolean fullscreen = call.getBoolean("fullscreen", false);
        Log.i(TAG, "prepareInterstitial:" + codeId);
        // A null or empty codeId is rejected before any executor is made, so no map entry is
        // created for it.
        if (codeId == null || codeId.isEmpty()) {
            call.reject(TAG + ", call prepareInterstitial with wrong codeId: "+codeId);
            return;
        }
        Log.i(TAG, "will prepareInterstitial: " + codeId);
        getInterstitialExecutor(codeId, fullscreen).prepareInterstitial(call);
    }

    @PluginMethod()
    public void showInterstitial(PluginCall call) {
        String codeId = call.getString("codeId");
        boolean fullscreen = call.getBoolean("fullscreen", false);
        Log.i(TAG, "showInterstitial: "+codeId);
        if (codeId == null || codeId.isEmpty()) {
            call.reject(TAG + ", call showInterstitial with wrong codeId: "+codeId);
            return;
        }
        getInterstitialExecutor(codeId, fullscreen).showInterstitial(call);
    }

    @PluginMethod()
    public void isInterstitialReady(PluginCall call) {
        JSObject ret = new JSObject();
        String codeId = call.getString("codeId");
        boolean fullscreen = call.getBoolean("fullscreen", false);
        Log.i(TAG, "isInterstitialReady: "+codeId);
        if (codeId == null || codeId.isEmpty()) {
            call.reject(TAG + ", call isInterstitialReady with wrong codeId: "+codeId);
            return;
        }
        // Asking about a new codeId creates and stores an executor, which reports false until a
        // prepare has cached an ad.
        AdInterstitialExecutor executor = getInterstitialExecutor(codeId, fullscreen);
        ret.put("ready", executor.isReady());
        call.resolve(ret);
    }

    protected AdRewardExecutor getRewardExecutor(String codeId) {
        if (!rewardExecutors.containsKey(codeId)) {
            AdRewardExecutor executor = new AdRewardExecutor(codeId, this, TAG);
            rewardExecutors.put(codeId, executor);
        }
        return rewardExecutors.get(codeId);
    }

    @PluginMethod()
    public void prepareReward(PluginCall call) {
        String codeId = call.getString("codeId");
        Log.i(TAG, "prepareReward:" + codeId);
        if (codeId == null || codeId.isEmpty()) {
            call.reject(TAG + ", call prepareReward with wrong codeId: "+codeId);
            return;
        }
        Log.i(TAG, "will prepareReward: " + codeId);
        // The same call is passed on and settled once the video is cached or the load fails; if a
        // load is already running, it resolves at once.
        getRewardExecutor(codeId).prepare(call);
    }

    @PluginMethod()
    public void showReward(PluginCall call) {
        String codeId = call.getString("codeId");
        Log.i(TAG, "showReward: "+codeId);
        if (codeId == null || codeId.isEmpty()) {
            call.reject(TAG + ", call showReward with wrong codeId: "+codeId);
            return;
        }
        // show rejects when no cached ad is held; otherwise it settles the call when the ad
        // closes, according to whether the reward was verified.
        getRewardExecutor(codeId).show(call);
    }

    @PluginMethod()
    public void isRewardReady(PluginCall call) {
        JSObject ret = new JSObject();
        String codeId = call.getString("codeId");
        Log.i(TAG, "isRewardReady: "+codeId);
        if (codeId == null || codeId.isEmpty()) {
            call.reject(TAG + ", call isRewardReady with wrong codeId: "+codeId);
            return;
        }
        AdRewardExecutor executor = getRewardExecutor(codeId);
        // Reports whether the ad held is cached and showable, so false while it is still loading.
        ret.put("ready", executor.isReady());
        Log.i(TAG, "isRewardReady: "+codeId+", "+executor.isReady());
        call.resolve(ret);
    }
}

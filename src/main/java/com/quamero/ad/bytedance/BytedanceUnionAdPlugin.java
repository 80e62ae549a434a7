/*
 * Bridges JavaScript calls to native ad loading and display for interstitial and rewarded ads,
 * keyed by an ad slot code id. Each ad method reads codeId from the call and rejects at once when
 * it is null or empty. Otherwise it hands the same call to the executor for that id, which settles
 * it later. Executors are made on first use and kept in one map per ad kind, so repeated calls
 * with an id reuse the state that earlier calls built. initialize sets up the ad SDK on the UI
 * thread and settles its call from the SDK's init callback.
 */
package com.quamero.ad.bytedance;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

import java.util.HashMap;

@CapacitorPlugin(name = "BytedanceUnionAd")
public class BytedanceUnionAdPlugin extends Plugin  {
    /**
     * Also passed to each executor, which adds its own suffix to form its log tag.
     */
    private final String TAG = "BytedanceUnionAd";
    /**
     * Maps codeId to its interstitial executor; entries are never removed, so an executor lives as
     * long as the plugin.
     */
    private final HashMap<String, AdInterstitialExecutor> interstitialExecutors = new HashMap<>();
    private final HashMap<String, AdRewardExecutor> rewardExecutors = new HashMap<>();

    @PluginMethod()
    public void initialize(PluginCall call) {
        // A missing appId or appName arrives here as null and is passed on unchecked.
        String appId = call.getString("appId");
        String appName = call.getString("appName");
        // The catch covers only posting the init to the UI thread; anything thrown inside the
        // runnable happens later on that thread and does not reach it.
        try {
            getActivity().runOnUiThread(() -> AdManagerHolder.init(getContext(), appId, appName, new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                    call.resolve();
                }

                @Override
                public void fail(int code, String msg) {
                    // The SDK's numeric failure code becomes the string error code of the rejected
                    // call.
                    call.reject(msg, String.valueOf(code));
                }
            }));
        } catch (Exception e) {
            call.reject(e.getLocalizedMessage(), e);
        }
    }

    /**
     * fullscreen is used only when the executor for codeId is first made; e.g. prepare with true
     * and then show with false still uses the executor built with true.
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
        // A null or empty codeId is rejected before the lookup, so no map entry is ever made for
        // it.
        if (codeId == null || codeId.isEmpty()) {
            call.reject(TAG + ", call isInterstitialReady with wrong codeId: "+codeId);
            return;
        }
        // Asking about a codeId not seen before makes and stores a fresh executor, and the answer
        // comes from its initial state.
        AdInterstitialExecutor executor = getInterstitialExecutor(codeId, fullscreen);
        ret.put("ready", executor.isReady());
        call.resolve(ret);
    }

    /**
     * The same lazy one-per-codeId lookup as getInterstitialExecutor, without a fullscreen flag.
     */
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
        ret.put("ready", executor.isReady());
        // isReady is called a second time just for the log, so the logged value can differ from
        // the returned one if the state changes in between.
        Log.i(TAG, "isRewardReady: "+codeId+", "+executor.isReady());
        call.resolve(ret);
    }
}

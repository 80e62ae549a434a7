/*
 * Capacitor plugin that initializes the ad SDK and exposes prepare, show and ready-check methods
 * for interstitial and reward ads. Each ad method reads codeId, rejects a null or empty one, then
 * fetches or lazily creates the executor for that code id and delegates to it. Executors live in
 * two maps for the plugin's lifetime, so load state and pending show calls persist across
 * JavaScript calls for the same code id.
 */
package com.quamero.ad.tencent;

import android.util.Log;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;
import com.qq.e.comm.managers.GDTAdSdk;

import java.util.HashMap;

@CapacitorPlugin(name = "TencentAd")
public class TencentAdPlugin extends Plugin {

  private static final String TAG = "TencentAd";

  /**
   * Keyed by codeId; fullscreen is fixed by whichever call first creates the entry.
   */
  private final HashMap<String, AdInterstitialExecutor> interstitialExecutors = new HashMap<String, AdInterstitialExecutor>();
  private final HashMap<String, AdRewardExecutor> rewardExecutors = new HashMap<String, AdRewardExecutor>();

  @PluginMethod
  public void initialize(PluginCall call) {
    String appId = call.getString("appId");
    // The value is read but not used.
    call.getString("appName"); // not needed.

    Log.i(TAG, "initialize: " + appId);

    try {
      // Init runs on the UI thread and the call resolves after init returns; a failure while
      // posting is rejected below.
      getActivity().runOnUiThread(() -> {
        GDTAdSdk.init(getContext(), appId);
        call.resolve();
      });
    } catch (Exception e) {
      call.reject(e.getLocalizedMessage(), e);
    }
  }

  /**
   * Later calls with another fullscreen value get the existing executor unchanged, e.g. prepare
   * with fullscreen true then show with false still shows full screen.
   */
  protected AdInterstitialExecutor getInterstitialExecutor(String codeId, boolean fullscreen) {
    if (!interstitialExecutors.containsKey(codeId)) {
      AdInterstitialExecutor executor = new AdInterstitialExecutor(codeId, fullscreen, this, TAG);
      interstitialExecutors.put(codeId, executor);
    }

    return interstitialExecutors.get(codeId);
  }

  @PluginMethod
  public void prepareInterstitial(PluginCall call) {
    String codeId = call.getString("codeId");
    // Missing fullscreen defaults to false.
    boolean fullscreen = call.getBoolean("fullscreen", false);
    Log.i(TAG, "prepareInterstitial:" + codeId);

    // A bad codeId is rejected before any executor or ad object is built.
    if (codeId == null || codeId.isEmpty()) {
      call.reject("TencentAd, call prepareInterstitial with wrong codeId: " + codeId);
      return;
    }

    Log.i(TAG, "will prepareInterstitial: " + codeId);
    AdInterstitialExecutor executor = getInterstitialExecutor(codeId, fullscreen);
    executor.prepareInterstitial(call);
  }

  @PluginMethod
  public void showInterstitial(PluginCall call) {
    String codeId = call.getString("codeId");
    boolean fullscreen = call.getBoolean("fullscreen", false);
    Log.i(TAG, "showInterstitial: " + codeId);
    if (codeId == null || codeId.isEmpty()) {
      call.reject("TencentAd, call showInterstitial with wrong codeId: " + codeId);
      return;
    }
    AdInterstitialExecutor executor = getInterstitialExecutor(codeId, fullscreen);
    executor.showInterstitial(call);
  }

  @PluginMethod
  public void isInterstitialReady(PluginCall call) {
    JSObject result = new JSObject();
    String codeId = call.getString("codeId");
    boolean fullscreen = call.getBoolean("fullscreen", false);
    Log.i(TAG, "isInterstitialReady: " + codeId);
    if (codeId == null || codeId.isEmpty()) {
      call.reject("TencentAd, call isInterstitialReady with wrong codeId: " + codeId);
      return;
    }
    // May create the executor, and with it the ad object, if none exists yet; a fresh one reports
    // ready as false.
    AdInterstitialExecutor executor = getInterstitialExecutor(codeId, fullscreen);
    result.put("ready", executor.isReady());
    call.resolve(result);
  }

  /**
   * Same lazy creation as for interstitials, with one executor per codeId.
   */
  protected AdRewardExecutor getRewardExecutor(String codeId) {
    if (!rewardExecutors.containsKey(codeId)) {
      AdRewardExecutor executor = new AdRewardExecutor(codeId, this, TAG);
      rewardExecutors.put(codeId, executor);
    }

    return rewardExecutors.get(codeId);
  }

  @PluginMethod
  public void prepareReward(PluginCall call) {
    String codeId = call.getString("codeId");
    Log.i(TAG, "prepareReward:" + codeId);

    if (codeId == null || codeId.isEmpty()) {
      call.reject("TencentAd, call prepareReward with wrong codeId: " + codeId);
      return;
    }

    Log.i(TAG, "will prepareReward: " + codeId);
    AdRewardExecutor executor = getRewardExecutor(codeId);
    executor.prepare(call);
  }

  @PluginMethod
  public void showReward(PluginCall call) {
    String codeId = call.getString("codeId");
    Log.i(TAG, "showReward: " + codeId);
    if (codeId == null || codeId.isEmpty()) {
      call.reject("TencentAd, call showReward with wrong codeId: " + codeId);
      return;
    }
    AdRewardExecutor executor = getRewardExecutor(codeId);
    // The executor settles the call: at once when no ad is ready, or later from an SDK callback.
    executor.show(call);
  }

  @PluginMethod
  public void isRewardReady(PluginCall call) {
    JSObject result = new JSObject();
    String codeId = call.getString("codeId");
    Log.i(TAG, "isRewardReady: " + codeId);
    if (codeId == null || codeId.isEmpty()) {
      call.reject("TencentAd, call isRewardReady with wrong codeId: " + codeId);
      return;
    }
    AdRewardExecutor executor = getRewardExecutor(codeId);
    result.put("ready", executor.isReady());
    call.resolve(result);
  }
}

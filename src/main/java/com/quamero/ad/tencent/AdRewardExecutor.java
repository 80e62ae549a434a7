/*
 * Wraps one rewarded video ad unit: prepare starts a load, show plays the loaded ad, and the SDK
 * callbacks below settle the pending show call. The loading and ready flags work as a pair:
 * loading blocks a second load and stays set after a valid ad arrives, ready marks an ad that can
 * be shown, and both are cleared when the pending show is settled or an error occurs.
 */
package com.quamero.ad.tencent;

import android.util.Log;

import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Locale;
import java.util.Map;

public class AdRewardExecutor implements RewardVideoADListener {

  RewardVideoAD rewardVideoAD;
  protected final String TAG;
  protected Plugin plugin;
  protected final String codeId;
  protected PluginCall showCall;
  protected boolean loading = false;
  protected boolean ready = false;

  public AdRewardExecutor(String codeId, Plugin plugin, String tag) {
    this.codeId = codeId;
    this.plugin = plugin;
    this.showCall = null;

    TAG = tag + "|AdReward";

    rewardVideoAD = new RewardVideoAD(
        this.plugin.getActivity(),
        this.codeId,
        this,
        false
    );
  }

  public boolean isReady() {
    return ready;
  }

  public void prepare(PluginCall call) {
    String codeId = call.getString("codeId");
    Log.i(TAG, "prepareReward: " + codeId);

    if (loading) {
      call.resolve();
      return;
    }
    loading = true;
    try {
      plugin.getActivity().runOnUiThread(() -> {
        rewardVideoAD.loadAD();
        call.resolve();
      });
    } catch (Exception e) {
      call.reject(e.getLocalizedMessage(), e);
    }
  }

  public void show(PluginCall call) {
    Log.i(TAG, "showReward");
    // Any earlier pending call is dropped here, so a later callback can no longer settle it.
    showCall = null;
    try {
      plugin.getActivity().runOnUiThread(() -> {
        if (!ready) {
          call.reject("no ad ready.");
          prepare(call);
          return;
        }
        try {
          rewardVideoAD.showAD(plugin.getActivity());
          showCall = call;
        } catch (Exception e) {
          ready = false;
          loading = false;
          call.reject(e.getLocalizedMessage(), e);
        }
      });
    } catch (Exception e) {
      ready = false;
      loading = false;
      call.reject(e.getLocalizedMessage(), e);
    }
  }

  @Override
  public void onADLoad() {
    if (rewardVideoAD != null && rewardVideoAD.isValid()) {
      // loading is left set on a valid ad, so prepare resolves without reloading until the ad is
      // used or fails.
      ready = true;
    } else {
      loading = false;
      ready = false;
    }
    if (rewardVideoAD != null) {
      Log.d(TAG, "onAdLoad，codeId:" + codeId + ", eCPMLevel = " + rewardVideoAD.getECPMLevel()
                     + ", eCPM: " + rewardVideoAD.getECPM()
                     + ", loading:" + loading + ", ready:" + ready);
    }
  }

  @Override
  public void onVideoCached() {
  }

  @Override
  public void onReward(Map<String, Object> map) {
    // The show call resolves at the reward, not at close: with a reward followed by a close, the
    // call resolves here and onADClose then finds showCall null and does nothing, while a close
    // with no reward resolves the call in onADClose instead.
    if (showCall != null) {
      ready = false;
      loading = false;
      showCall.resolve();
      showCall = null;
    }
  }

  @Override
  public void onVideoComplete() {
    Log.i(TAG, "onVideoComplete");
  }

  @Override
  public void onADClick() {}

  @Override
  public void onADExpose() {}

  @Override
  public void onADShow() {}

  @Override
  public void onADClose() {
    if (showCall != null) {
      ready = false;
      loading = false;
      showCall.resolve();
      showCall = null;
    }
  }

  @Override
  public void onError(AdError e) {
    String message = String.format(
        Locale.getDefault(),
        "onNoAD, error code: %d, error msg: %s",
        e.getErrorCode(),
        e.getErrorMsg());
    Log.i(TAG, message);

    // Both flags are cleared on any error so the next prepare loads again, and a pending show is
    // rejected with the SDK's message.
    loading = false;
    ready = false;
    if (showCall != null) {
      showCall.reject(e.getErrorMsg());
      showCall = null;
    }
  }
}

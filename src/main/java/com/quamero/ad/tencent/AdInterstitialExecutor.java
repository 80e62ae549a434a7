/*
 * Wraps one interstitial ad unit behind two plugin calls: prepareInterstitial starts a load,
 * showInterstitial displays the loaded ad, and the ad SDK reports back through the listener
 * methods below. Two flags carry state between these paths: loading is set when a load starts and
 * stays set until a close, a failed load or a failed show clears it, while ready is set only when
 * a received ad checks valid. A show call is kept in showCall and settled later, resolved when the
 * ad closes or rejected when the SDK reports no ad. The fullscreen flag fixed at construction
 * picks the load and show variant throughout.
 */
package com.quamero.ad.tencent;

import android.util.Log;

import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import java.util.Locale;

public class AdInterstitialExecutor
    implements UnifiedInterstitialADListener, UnifiedInterstitialMediaListener {

  UnifiedInterstitialAD iad;
  protected final String TAG;
  protected Plugin plugin;
  protected final String codeId;
  protected final boolean fullscreen;
  /**
   * The show call awaiting the ad's outcome; null while no show is pending.
   */
  protected PluginCall showCall;
  /**
   * Stays true after a successful load, so later prepares resolve without loading again until a
   * close or failure clears it.
   */
  protected boolean loading = false;
  protected boolean ready = false;

  public AdInterstitialExecutor(String codeId, boolean fullscreen, Plugin plugin, String tag) {
    this.codeId = codeId;
    this.fullscreen = fullscreen;
    this.plugin = plugin;
    this.showCall = null;

    TAG = tag + "|AdInterstitial";

    // One ad object is created here and reused for every load and show, with this instance as its
    // listener.
    iad = new UnifiedInterstitialAD(this.plugin.getActivity(), this.codeId, this);
  }

  public boolean isReady() {
    return ready;
  }

  public void prepareInterstitial(PluginCall call) {
    String codeId = call.getString("codeId");
    Log.i(TAG, "prepareInterstitial: " + codeId);

    // A load already started or finished resolves the call at once without reloading.
    if (loading) {
      call.resolve();
      return;
    }
    loading = true;
    try {
      // The call resolves as soon as the load is requested, not when the ad arrives, so callers
      // learn of readiness only through isReady or a later show.
      plugin.getActivity().runOnUiThread(() -> {
        if (fullscreen) {
          iad.loadFullScreenAD();
        } else {
          iad.loadAD();
        }
        call.resolve();
      });
    } catch (Exception e) {
      call.reject(e.getLocalizedMessage(), e);
    }
  }

  public void showInterstitial(PluginCall call) {
    Log.i(TAG, "showInterstitial");

    try {
      plugin.getActivity().runOnUiThread(() -> {
        if (!ready) {
          // Rejected before the load starts: prepare resolves the call at once on the UI thread.
          call.reject("no ad ready.");
          prepareInterstitial(call);
          return;
        }
        try {
          if (fullscreen) {
            iad.showFullScreenAD(plugin.getActivity());
          } else {
            iad.show(plugin.getActivity());
          }
          // Stored only if the show call returned without throwing, so onADClosed or onNoAD can
          // settle it later.
          showCall = call;
        } catch (Exception e) {
          // A failed show drops both flags so the next prepare starts a fresh load.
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
  public void onADReceive() {
    iad.setMediaListener(this);

    // An ad that arrives invalid clears loading too, so the next prepare retries; a valid one
    // leaves loading set.
    if (iad != null && iad.isValid()) {
      ready = true;
    } else {
      loading = false;
      ready = false;
    }

    Log.d(TAG, "onADReceive，codeId:" + codeId
                   + ", eCPMLevel = " + iad.getECPMLevel()
                   + ", eCPM: " + iad.getECPM()
                   + ", videoDuration=" + iad.getVideoDuration()
                   + ", adPatternType=" + iad.getAdPatternType()
                   + ", testExtraInfo:" + iad.getExtraInfo().get("mp")
                   + ", request_id:" + iad.getExtraInfo().get("request_id")
                   + ", loading:" + loading
                   + ", ready:" + ready
    );
  }

  @Override
  public void onVideoCached() {
    Log.i(TAG, "onVideoCached");
  }

  @Override
  public void onNoAD(AdError e) {
    String message = String.format(
        Locale.getDefault(),
        "onNoAD, error code: %d, error msg: %s",
        e.getErrorCode(),
        e.getErrorMsg());
    Log.i(TAG, message);
    // Any failed load clears both flags, so the next prepare loads again.
    ready = false;
    loading = false;
    if (showCall != null) {
      showCall.reject(e.getErrorMsg());
      showCall = null;
    }
  }

  @Override
  public void onADOpened() {
    Log.i(TAG, "onADOpened");
  }

  @Override
  public void onADExposure() {
    Log.i(TAG, "onADExposure");
  }

  @Override
  public void onADClicked() {
    Log.i(TAG, "onADClicked");
  }

  @Override
  public void onADLeftApplication() {
    Log.i(TAG, "onADLeftApplication");
  }

  @Override
  public void onADClosed() {
    Log.i(TAG, "onADClosed");
    // A close with no pending show leaves the flags as they are.
    if (showCall != null) {
      ready = false;
      loading = false;
      showCall.resolve();
      showCall = null;
    }
  }

  @Override
  public void onRenderSuccess() {
    Log.i(TAG, "onRenderSuccess");
  }

  @Override
  public void onRenderFail() {
    Log.i(TAG, "onRenderFail");
  }

  @Override
  public void onVideoInit() {
    Log.i(TAG, "onVideoInit");
  }

  @Override
  public void onVideoLoading() {
    Log.i(TAG, "onVideoLoading");
  }

  @Override
  public void onVideoReady(long duration) {
    Log.i(TAG, "onVideoReady, duration = " + duration);
  }

  @Override
  public void onVideoStart() {
    Log.i(TAG, "onVideoStart");
  }

  @Override
  public void onVideoPause() {
    Log.i(TAG, "onVideoPause");
  }

  @Override
  public void onVideoComplete() {
    Log.i(TAG, "onVideoComplete");
  }

  @Override
  public void onVideoError(AdError e) {
    String message = "onVideoError, code = " + e.getErrorCode() + ", msg = " + e.getErrorMsg();
    Log.i(TAG, message);
  }

  @Override
  public void onVideoPageOpen() {
    Log.i(TAG, "onVideoPageOpen");
  }

  @Override
  public void onVideoPageClose() {
    Log.i(TAG, "onVideoPageClose");
  }
}

// Stand-in for Tencent's ad SDK (com.qq.e), an ad service that no reachable registry serves: an
// interstitial ad. Callbacks are posted to the main looper. A load before GDTAdSdk.init fails
// through onNoAD; otherwise the ad is received and valid until it is shown. A show plays the ad
// through to onADClosed.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class UnifiedInterstitialAD {
    public final UnifiedInterstitialADListener listener;
    public UnifiedInterstitialMediaListener mediaListener;
    private final Activity activity;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean valid;

    public UnifiedInterstitialAD(Activity activity, String codeId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void loadAD() {
        load();
    }

    public void loadFullScreenAD() {
        load();
    }

    private void load() {
        mainHandler.post(() -> {
            if (!GDTAdSdk.isInitialized(activity)) {
                listener.onNoAD(new AdError(GDTAdSdk.ERROR_NOT_INITIALIZED, "sdk not initialized"));
                return;
            }
            valid = true;
            listener.onADReceive();
            listener.onVideoCached();
        });
    }

    public void show(Activity activity) {
        play();
    }

    public void showFullScreenAD(Activity activity) {
        play();
    }

    private void play() {
        valid = false;
        mainHandler.post(() -> {
            listener.onADOpened();
            listener.onADExposure();
            if (mediaListener != null) mediaListener.onVideoComplete();
            listener.onADClosed();
        });
    }

    public boolean isValid() {
        return valid;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /** No bidding runs here, so the price is unknown. */
    public String getECPMLevel() {
        return null;
    }

    public int getECPM() {
        return -1;
    }

    public int getVideoDuration() {
        return 0;
    }

    public int getAdPatternType() {
        return 0;
    }

    public Map<String, Object> getExtraInfo() {
        return new HashMap<>();
    }
}

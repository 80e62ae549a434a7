// Stand-in for the GroMore mediation SDK (com.bytedance.msdk), an ad service that no reachable
// registry serves: an interstitial-full ad. Callbacks are posted to the main looper. A load
// before GMMediationAdSdk.initialize fails through onInterstitialFullLoadFail; otherwise the ad
// loads, is cached and ready until it is shown. A show plays the ad through to its close.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

public class GMInterstitialFullAd {
    public GMInterstitialFullAdLoadCallback loadCallback;
    public GMInterstitialFullAdListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    public GMInterstitialFullAd(Activity activity, String codeId) {
    }

    public void loadAd(GMAdSlotInterstitialFull adSlot, GMInterstitialFullAdLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
        mainHandler.post(() -> {
            if (!GMMediationAdSdk.isInitialized()) {
                loadCallback.onInterstitialFullLoadFail(
                        new AdError(GMMediationAdSdk.ERROR_NOT_INITIALIZED, "sdk not initialized"));
                return;
            }
            loadCallback.onInterstitialFullAdLoad();
            ready = true;
            loadCallback.onInterstitialFullCached();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        ready = false;
        mainHandler.post(() -> {
            listener.onInterstitialFullShow();
            listener.onAdOpened();
            listener.onVideoComplete();
            listener.onInterstitialFullClosed();
        });
    }
}

// Stand-in for the GroMore mediation SDK (com.bytedance.msdk), an ad service that no reachable
// registry serves: a reward ad. Callbacks are posted to the main looper. A load before
// GMMediationAdSdk.initialize fails through onRewardVideoLoadFail; otherwise the ad loads, is cached
// and ready until it is shown. A show plays the video and grants a verified reward before the close.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

public class GMRewardAd {
    public GMRewardedAdLoadCallback loadCallback;
    public GMRewardedAdListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    public GMRewardAd(Activity activity, String codeId) {
    }

    public void loadAd(GMAdSlotRewardVideo adSlot, GMRewardedAdLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
        mainHandler.post(() -> {
            if (!GMMediationAdSdk.isInitialized()) {
                loadCallback.onRewardVideoLoadFail(
                        new AdError(GMMediationAdSdk.ERROR_NOT_INITIALIZED, "sdk not initialized"));
                return;
            }
            loadCallback.onRewardVideoAdLoad();
            ready = true;
            loadCallback.onRewardVideoCached();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showRewardAd(Activity activity) {
        ready = false;
        mainHandler.post(() -> {
            listener.onRewardedAdShow();
            listener.onVideoComplete();
            listener.onRewardVerify(() -> true);
            listener.onRewardedAdClosed();
        });
    }
}

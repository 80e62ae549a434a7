// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), an ad service that no reachable
// registry serves: loads ads. Callbacks are posted to the main looper. A load before a
// successful init fails through onError; otherwise the ad is handed over, then reported cached.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdNative {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        mainHandler.post(() -> {
            if (!TTAdSdk.isInitialized(context)) {
                listener.onError(TTAdSdk.ERROR_NOT_INITIALIZED, "sdk not initialized");
                return;
            }
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            listener.onFullScreenVideoCached();
        });
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        mainHandler.post(() -> {
            if (!TTAdSdk.isInitialized(context)) {
                listener.onError(TTAdSdk.ERROR_NOT_INITIALIZED, "sdk not initialized");
                return;
            }
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(adSlot));
            listener.onRewardVideoCached();
        });
    }
}

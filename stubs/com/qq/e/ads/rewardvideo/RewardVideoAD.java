// Stand-in for Tencent's ad SDK (com.qq.e), an ad service that no reachable registry serves: a
// reward video. Callbacks are posted to the main looper. A load before GDTAdSdk.init fails through
// onError; otherwise the ad is loaded and valid until it is shown. A show plays the video and
// grants the reward before onADClose.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;

public class RewardVideoAD {
    public final RewardVideoADListener listener;
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean valid;

    public RewardVideoAD(Context context, String codeId, RewardVideoADListener listener, boolean volumeOn) {
        this.context = context;
        this.listener = listener;
    }

    public void loadAD() {
        mainHandler.post(() -> {
            if (!GDTAdSdk.isInitialized(context)) {
                listener.onError(new AdError(GDTAdSdk.ERROR_NOT_INITIALIZED, "sdk not initialized"));
                return;
            }
            valid = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void showAD(Activity activity) {
        valid = false;
        mainHandler.post(() -> {
            listener.onADShow();
            listener.onADExpose();
            listener.onVideoComplete();
            listener.onReward(new HashMap<>());
            listener.onADClose();
        });
    }

    public boolean isValid() {
        return valid;
    }

    /** No bidding runs here, so the price is unknown. */
    public String getECPMLevel() {
        return null;
    }

    public int getECPM() {
        return -1;
    }
}

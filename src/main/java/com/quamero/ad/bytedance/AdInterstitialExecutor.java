/*
 * Wraps one full-screen video ad unit for a Capacitor plugin. prepareInterstitial builds a slot
 * sized to the screen, asks the SDK on the UI thread to load, keeps the ad when it arrives and
 * resolves the JS call once the video is cached. showInterstitial attaches an interaction
 * listener, plays the held ad and resolves its call when the user closes it. The fields ttAd and
 * loading are shared between these methods and the SDK callbacks. A load error, a close or a
 * failed show are the only things that clear loading once a load has started.
 */
package com.quamero.ad.bytedance;

import android.content.res.Configuration;
import android.graphics.Point;
import android.util.Log;
import android.view.WindowManager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;

/**
 * Loads and shows the full-screen video ad for one code id and settles JS calls from SDK callbacks.
 */
public class AdInterstitialExecutor {

    /**
     * Set by the load callback and dropped on close or a failed show. While it is non-null,
     * showInterstitial plays it instead of rejecting.
     */
    protected TTFullScreenVideoAd ttAd = null;
    protected final Plugin plugin;
    protected String codeId;
    protected boolean fullscreen;
    /**
     * Goes true at the start of a load and stays true while an ad is held, so repeat prepares do
     * nothing until the ad is closed or something fails.
     */
    protected boolean loading = false;
    /**
     * The caller's prefix joined to the class name, so a prefix "X" logs as
     * "X|AdInterstitialExecutor".
     */
    protected final String TAG;

    public AdInterstitialExecutor(String codeId, boolean fullscreen, Plugin plugin, String prefix_TAG) {
        TAG = prefix_TAG + "|AdInterstitialExecutor";
        this.plugin = plugin;
        this.codeId = codeId;
        this.fullscreen = fullscreen;
    }

    /**
     * True once the SDK has handed over an ad, until it is closed.
     */
    public boolean isReady() { return ttAd != null; }

    /**
     * Reads the default display's size in pixels into a new Point, with x as the width and y as
     * the height.
     */
    public Point getDisplaySize() {
        WindowManager wm = this.plugin.getActivity().getWindowManager();
        Point outPoint = new Point();
        wm.getDefaultDisplay().getSize(outPoint);
        return outPoint;
    }

    public void prepareInterstitial(PluginCall call) {
        // While a load is running or an ad is held, a second prepare resolves without loading again.
        if (loading) {
            call.resolve();
            return;
        }
        Log.i(TAG, "prepareInterstitial: " + codeId);
        // Set before posting, so a second prepare made before the SDK answers already takes the
        // early resolve.
        loading = true;
        Point size = getDisplaySize();
        // Asks for creatives no larger than the screen, so a 1080×1920 display gives
        // setImageAcceptedSize(1080, 1920). The slot is always portrait, whatever the device
        // currently shows.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setImageAcceptedSize(size.x, size.y)
                .setOrientation(Configuration.ORIENTATION_PORTRAIT)
                .build();
        try {
            // The SDK work runs later on the UI thread, so this method returns with the call still
            // pending. Only the listener below settles it.
            this.plugin.getActivity().runOnUiThread(() -> {
                TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(plugin.getActivity());
                adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        Log.i(TAG, "onError: " + message);
                        // Clearing both fields lets the next prepare start a fresh load. The
                        // numeric code becomes the reject code string, so 4001 is rejected as
                        // "4001".
                        loading = false;
                        ttAd = null;
                        call.reject(message, String.valueOf(code));
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                        Log.i(TAG, "onFullScreenVideoAdLoad");
                        // Holding the ad here makes isReady true before the video is cached, even
                        // though the prepare call is still pending.
                        ttAd = ad;
                    }

                    @Override
                    public void onFullScreenVideoCached() {
                        Log.i(TAG, "onFullScreenVideoCached");
                        // The prepare call resolves with no data only when caching completes.
                        call.resolve();
                    }
                });
            });
        } catch (Exception e) {
            // Covers failures thrown while reaching the activity or posting the task.
            call.reject(e.getLocalizedMessage(), e);
        }
    }

    public void showInterstitial(PluginCall call) {
        Log.i(TAG, "showInterstitial");
        // With no ad, this call is rejected and a load is started unless one is already running.
        if (ttAd == null) {
            call.reject("no ad ready.");
            if (!loading)
                this.prepareInterstitial(call);
            return;
        }
        try {
            // The listener has to be set on the UI thread before the show call, or the close
            // callback that settles this call would never be hooked.
            this.plugin.getActivity().runOnUiThread(() -> {
                try {
                    ttAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            Log.i(TAG, "onAdShow");
                        }

                        @Override
                        public void onVideoComplete() {
                            Log.i(TAG, "onVideoComplete");
                        }

                        @Override
                        public void onAdClose() {
                            Log.i(TAG, "onAdClose");
                            // Dropping the shown ad and clearing loading makes isReady false and
                            // lets the next prepare load a new ad.
                            ttAd = null;
                            loading = false;
                            call.resolve();
                        }
                    });
                    ttAd.showFullScreenVideoAd(plugin.getActivity());
                } catch (Exception e) {
                    // A failure while setting the listener or showing drops the ad, so a later
                    // prepare can load again.
                    ttAd = null;
                    loading = false;
                    call.reject(e.getLocalizedMessage(), e);
                }
            });
        } catch (Exception e) {
            ttAd = null;
            loading = false;
            call.reject(e.getLocalizedMessage(), e);
        }
    }
}

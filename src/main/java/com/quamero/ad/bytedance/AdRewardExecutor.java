/*
 * Runs the same load-then-show cycle for a rewarded video. prepare requests a portrait reward slot
 * with a fixed user id, reward name and an amount of 1, keeps the delivered ad and resolves once
 * it is cached. show hooks a reward listener and plays the ad. The SDK's verify callback records
 * its verdict in rewardVerified, and the close callback settles the show call by that verdict. The
 * fields ttAd, loading and rewardVerified are shared between the methods and callbacks, and every
 * close or show failure resets all three.
 */
package com.quamero.ad.bytedance;

import android.content.res.Configuration;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;

/**
 * Loads and shows a rewarded video for one code id. The show call resolves only if the SDK
 * verified the reward before the ad closed.
 */
public class AdRewardExecutor {
    /**
     * Non-null from the load callback until a close or a failed show. isReady reports exactly
     * this.
     */
    protected TTRewardVideoAd ttAd = null;
    protected final Plugin plugin;
    protected String codeId;
    /**
     * True from the start of a load until an error, a close or a show failure. It also stays true
     * while an ad is held, which turns repeat prepares into immediate resolves.
     */
    protected boolean loading = false;
    /**
     * Holds the latest onRewardVerify verdict during a show. It starts false, so a close with no
     * verify callback rejects.
     */
    protected boolean rewardVerified = false;
    protected final String TAG;

    public AdRewardExecutor(String codeId, Plugin plugin, String prefix_TAG) {
        TAG = prefix_TAG + "|AdRewardExecutor";
        this.plugin = plugin;
        this.codeId = codeId;
    }

    public boolean isReady() { return ttAd != null; }

    public void prepare(PluginCall call) {
        // A prepare made while a load is running or an ad is held resolves at once and starts
        // nothing.
        if (loading) {
            call.resolve();
            return;
        }
        Log.i(TAG, "prepare Reward: " + codeId);
        loading = true;
        // Unlike the interstitial slot, no image size is set. The same user id, reward name and
        // amount of 1 go with every request.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setUserID("u123456")
                .setRewardName("reward_coin")
                .setRewardAmount(1)
                .setOrientation(Configuration.ORIENTATION_PORTRAIT)
                .build();
        try {
            // Loading happens later on the UI thread, so prepare returns with the call pending
            // until onRewardVideoCached or onError fires.
            this.plugin.getActivity().runOnUiThread(() -> {
                TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(plugin.getActivity());
                adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        Log.i(TAG, "onError: " + message);
                        // Clearing loading and ttAd lets the next prepare load again. The code is
                        // sent as a string, so 4001 becomes "4001".
                        loading = false;
                        ttAd = null;
                        call.reject(message, String.valueOf(code));
                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                        Log.i(TAG, "onRewardVideoAdLoad");
                        // isReady turns true here, before caching, while the prepare call still
                        // waits for onRewardVideoCached.
                        ttAd = ad;
                    }

                    @Override
                    public void onRewardVideoCached() {
                        Log.i(TAG, "onRewardVideoCached");
                        call.resolve();
                    }
                });
            });
        } catch (Exception e) {
            call.reject(e.getLocalizedMessage(), e);
        }
    }

    public void show(PluginCall call) {
        Log.i(TAG, "show Reward");
        // With no ad, the call is rejected at once, and a load is started only if none is running.
        if (ttAd == null) {
            call.reject("no ad ready.");
            if (!loading)
                this.prepare(call);
            return;
        }
        try {
            this.plugin.getActivity().runOnUiThread(() -> {
                try {
                    ttAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            Log.i(TAG, "onAdShow");
                        }

                        @Override
                        public void onVideoComplete() {
                            Log.i(TAG, "onVideoComplete");
                        }

                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMessage) {
                            Log.i(TAG, "onRewardVerify: " + rewardVerify);
                            // Only recorded here. If the SDK verifies more than once, the last
                            // verdict decides the close.
                            rewardVerified = rewardVerify;
                        }

                        @Override
                        public void onAdClose() {
                            Log.i(TAG, "onAdClose");
                            // verify(true) then close resolves the call. verify(false), or close
                            // with no verify at all, rejects it with "reward not verified" and the
                            // code "reward_error".
                            if (rewardVerified)
                                call.resolve();
                            else
                                call.reject("reward not verified", "reward_error");
                            // The reset follows the settle, so the next show starts unverified and
                            // the next prepare loads afresh.
                            ttAd = null;
                            loading = false;
                            rewardVerified = false;
                        }
                    });
                    ttAd.showRewardVideoAd(plugin.getActivity());
                } catch (Exception e) {
                    // A failure while hooking the listener or showing drops the ad and clears the
                    // verdict before rejecting.
                    ttAd = null;
                    loading = false;
                    rewardVerified = false;
                    call.reject(e.getLocalizedMessage(), e);
                }
            });
        } catch (Exception e) {
            ttAd = null;
            loading = false;
            rewardVerified = false;
            call.reject(e.getLocalizedMessage(), e);
        }
    }
}

/*
 * Loads and shows one GroMore rewarded video at a time for a single slot code id, and settles the
 * Capacitor call by whether the reward was verified. prepare creates the ad, marks loading and
 * starts the load on the UI thread. It resolves when the video is cached, and rejects with the ad
 * cleared when loading fails. show attaches a listener and plays a cached ad; onRewardVerify
 * records the verdict, and on close the call resolves only if that verdict was positive. Each end
 * of a show resets ttAd, loading and rewardVerified, so the next prepare starts clean.
 */
package com.quamero.ad.gromore;

import android.content.res.Configuration;
import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;

public class AdRewardExecutor {
    protected GMRewardAd ttAd = null;
    protected final Plugin plugin;
    protected String codeId;
    protected boolean loading = false;
    /**
     * Written by onRewardVerify during a show and read on close; reset after each show so that a
     * verdict never carries over to the next ad.
     */
    protected boolean rewardVerified = false;
    protected final String TAG;

    public AdRewardExecutor(String codeId,Plugin plugin, String prefix_TAG) {
        TAG = prefix_TAG + "|AdRewardExecutor";
        this.plugin = plugin;
        this.codeId = codeId;
    }

    /**
     * True once the ad held is cached and showable; ttAd alone is assigned as soon as a load starts.
     */
    public boolean isReady() {
        GMRewardAd ad = ttAd;
        return ad != null && ad.isReady();
    }

    public void prepare(PluginCall call) {
        String codeId = call.getString("codeId");
        // While a load runs or a cached video waits, loading is true, and this call resolves at
        // once without starting another load.
        if (loading) {
            call.resolve();
            return;
        }
        Log.i(TAG,"prepare Reward: "+codeId);
        loading = true;
        // Created on the calling thread; the load itself is started on the UI thread below.
        this.ttAd = new GMRewardAd(this.plugin.getActivity(), codeId);

        GMAdSlotRewardVideo mAdSlotRewardVideo = new GMAdSlotRewardVideo.Builder()
                .setMuted(true)
                .setVolume(0.0f) //用于设置广告的音量，0f为静音
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setRewardName("reward_coin") //奖励的名称
                .setRewardAmount(1)   //奖励的数量
                .setUserID("u123456")//用户id
                .setOrientation(Configuration.ORIENTATION_PORTRAIT)//期望视频的播放方向
                .build();

        // The catch covers only posting to the UI thread, not errors raised later inside the
        // runnable.
        try {
            this.plugin.getActivity().runOnUiThread(() -> {

                ttAd.loadAd(mAdSlotRewardVideo, new GMRewardedAdLoadCallback() {

                    @Override
                    public void onRewardVideoLoadFail(AdError adError) {
                        Log.i(TAG, "onRewardVideoLoadFail  Error: "+adError.message);
                        loading = false;
                        ttAd = null;
                        call.reject(adError.message, String.valueOf(adError.code));
                    }


                    @Override
                    public void onRewardVideoAdLoad() {
                        // Loaded but not yet cached: the call is settled only by
                        // onRewardVideoCached or by the failure callback.
                        Log.i(TAG, "onRewardVideoAdLoad");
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
        Log.i(TAG,"show Reward");
        //广告缓存完成后进行展示
        // The ad is read once, as a callback on the UI thread may clear ttAd.
        GMRewardAd ad = ttAd;
        // With no ad, a load is begun unless one is running, and the call is still rejected at
        // once; a later show can use the ad once it is cached.
        if (ad == null) {
            if (!loading)
                this.prepare(call);
            call.reject("no ad ready.");
            return;
        }
        // An ad that is still loading is refused rather than waited for.
        if (!ad.isReady()) {
            call.reject("ad not ready.");
            return;
        }
        try {
            this.plugin.getActivity().runOnUiThread(() -> {
                try {
                    ttAd.setRewardAdListener(new GMRewardedAdListener() {

                        @Override
                        public void onRewardClick() {
                            Log.i(TAG,"onRewardClick");
                        }

                        @Override
                        public void onRewardVerify(RewardItem rewardItem) {
                            Log.i(TAG,"onRewardVerify");
                            // The latest verify callback wins; e.g. true followed by false leaves
                            // the call to be rejected on close.
                            if (rewardItem.rewardVerify()) {
                                rewardVerified = true;
                            } else {
                                rewardVerified = false;
                            }
                        }

                        @Override
                        public void onRewardedAdClosed() {
                            Log.i(TAG,"onRewardedAdClosed");
                            // The null check keeps a close that comes after another path cleared
                            // ttAd from settling the call twice. Example: verify true then close
                            // resolves; a close with no verify before it rejects with
                            // reward_error.
                            if (ttAd != null) {
                                if (rewardVerified)
                                    call.resolve();
                                else
                                    call.reject("reward not verified", "reward_error");
                                ttAd = null;
                                loading = false;
                                rewardVerified = false;
                            }
                        }

                        @Override
                        public void onRewardedAdShow() {
                            Log.i(TAG,"onRewardedAdShow");
                        }

                        @Override
                        public void onRewardedAdShowFail(AdError adError) {
                            Log.i(TAG,"onRewardedAdShowFail");
                            // Settles and resets only if no other path has already ended this
                            // show.
                            if (ttAd != null) {
                                ttAd = null;
                                loading = false;
                                rewardVerified = false;
                                call.reject(adError.message, String.valueOf(adError.code));
                            }
                        }

                        @Override
                        public void onSkippedVideo() {
                            Log.i(TAG,"onSkippedVideo");
                        }

                        @Override
                        public void onVideoComplete() {
                            Log.i(TAG,"onVideoComplete");
                        }

                        @Override
                        public void onVideoError() {
                            // Unlike the interstitial executor, a video error only logs here, and
                            // the call stays pending until the ad closes or the show fails.
                            Log.i(TAG,"onVideoError");
                        }
                    });

                    //展示广告
                    ttAd.showRewardAd(plugin.getActivity());

                } catch (Exception e) {
                    // Exceptions from setting the listener or showing reset all three fields, like
                    // a show failure.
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

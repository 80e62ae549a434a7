/*
 * Loads and shows one GroMore interstitial ad at a time for a single slot code id, settling the
 * Capacitor call from the SDK callbacks. prepareInterstitial creates the ad, marks loading and
 * starts the load on the UI thread; the call resolves when the ad is cached, and rejects with the
 * ad cleared when loading fails. showInterstitial checks that the ad is cached, attaches a
 * listener and shows it. Closing resolves the call, while a show failure, video error or thrown
 * exception rejects it. Each of these ends sets ttAd to null and loading to false, so the next
 * prepare can start a fresh load.
 */
package com.quamero.ad.gromore;

import android.content.res.Configuration;
import android.graphics.Point;
import android.util.Log;
import android.view.WindowManager;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;

public class AdInterstitialExecutor {

    /**
     * Set as soon as a load starts and cleared when the load fails or the shown ad ends, so
     * non-null alone does not mean showable.
     */
    protected GMInterstitialFullAd ttAd = null;
    protected final Plugin plugin;
    protected String codeId;
    protected boolean fullscreen;
    /**
     * Stays true from the start of a load until the load fails or the shown ad closes or fails, so
     * it is still true while a cached ad waits to be shown.
     */
    protected boolean loading = false;
    protected final String TAG;

    public AdInterstitialExecutor(String codeId, boolean fullscreen, Plugin plugin, String prefix_TAG) {
        TAG = prefix_TAG + "|AdInterstitialExecutor";
        this.plugin = plugin;
        this.codeId = codeId;
        this.fullscreen = fullscreen;
    }

    /**
     * True once the ad held is cached and showable, as showInterstitial asks it through
     * ttAd.isReady(); ttAd alone is assigned as soon as a load starts.
     */
    public boolean isReady() {
        GMInterstitialFullAd ad = ttAd;
        return ad != null && ad.isReady();
    }

    /**
     * Fills a Point with the default display's width and height in pixels, as reported by
     * Display.getSize.
     */
    public Point getDisplaySize() {
        WindowManager wm = this.plugin.getActivity().getWindowManager();
        Point outPoint = new Point();
        wm.getDefaultDisplay().getSize(outPoint);
        return outPoint;
    }

    public void prepareInterstitial(PluginCall call) {
        // The id comes from the call rather than the field; the two match when the plugin routes
        // by the same call's codeId.
        String codeId = call.getString("codeId");
        // A load is running or a cached ad is waiting, so this call resolves at once; e.g. a
        // second prepare made while the first is still loading resolves before the ad is cached.
        if (loading) {
            call.resolve();
            return;
        }
        Log.i(TAG, "prepareInterstitial: " + codeId);
        loading = true;
        // The ad object is created on the calling thread, but loadAd below runs on the UI thread.
        this.ttAd = new GMInterstitialFullAd(this.plugin.getActivity(), codeId);
        GMAdSlotInterstitialFull mGMAdSlotInterstitialFull = new GMAdSlotInterstitialFull.Builder()
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setMuted(true)
                .setUserID("u123456")//用户id
                .setRewardName("reward_coin") //奖励的名称
                .setRewardAmount(1)   //奖励的数量
                .setOrientation(Configuration.ORIENTATION_PORTRAIT)//期望视频的播放方向
                .build();
        // Only posting to the UI thread is guarded here; errors inside the runnable surface later
        // on that thread.
        try {
            this.plugin.getActivity().runOnUiThread(() -> {

                ttAd.loadAd(mGMAdSlotInterstitialFull, new GMInterstitialFullAdLoadCallback() {
                    @Override
                    public void onInterstitialFullAdLoad() {
                        // Loaded but not yet cached: this only logs, and the call waits for
                        // onInterstitialFullCached.
                        Log.i(TAG, "onInterstitialFullAdLoad");
                    }

                    @Override
                    public void onInterstitialFullCached() {
                        Log.i(TAG, "onInterstitialFullCached");
                        call.resolve();
                    }

                    @Override
                    public void onInterstitialFullLoadFail(AdError adError) {
                        Log.i(TAG, "onInterstitialFullLoadFail: "+adError.message); //加载失败回调
                        // Clearing loading and ttAd lets a later prepare or show start a new load.
                        loading = false;
                        ttAd = null;
                        call.reject(adError.message, String.valueOf(adError.code));
                    }
                });
            });
        } catch (Exception e) {
            call.reject(e.getLocalizedMessage(), e);
        }
    }

    public void showInterstitial(PluginCall call) {
        Log.i(TAG, "showInterstitial");
        // With no ad, a load is started unless one is already running, and this call is rejected
        // at once either way. The ad is read once, as a callback on the UI thread may clear ttAd.
        GMInterstitialFullAd ad = ttAd;
        if (ad == null) {
            if (!loading)
                this.prepareInterstitial(call);
            call.reject("no ad ready.");
            return;
        }
        // An ad that exists but is still loading is refused rather than waited for, and the
        // running load is left alone.
        if (!ad.isReady()) {
            call.reject("ad not ready.");
            return;
        }
        try {
            this.plugin.getActivity().runOnUiThread(() -> {
                try {
                    // The listener is set just before showing, so it settles the call passed to
                    // this show.
                    ttAd.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
                        @Override
                        public void onAdLeftApplication() {
                            Log.i(TAG,"onAdLeftApplication");
                        }

                        @Override
                        public void onAdOpened() {
                            Log.i(TAG,"onAdOpened");
                        }

                        @Override
                        public void onInterstitialFullClick() {
                            Log.i(TAG,"onInterstitialFullClick");
                        }

                        @Override
                        public void onInterstitialFullClosed() {
                            Log.i(TAG,"onInterstitialFullClosed ");
                            // The null check keeps a close that arrives after ttAd was already
                            // cleared from resolving the call again.
                            if (ttAd != null) {
                                ttAd = null;
                                loading = false;
                                call.resolve();
                            }
                        }

                        @Override
                        public void onInterstitialFullShow() {
                            Log.i(TAG,"onInterstitialFullShow");
                        }

                        @Override
                        public void onInterstitialFullShowFail(AdError adError) {
                            // A show failure and a video error both drop the ad and reset loading,
                            // so the next prepare loads a new one.
                            ttAd = null;
                            loading = false;
                            call.reject(adError.message, String.valueOf(adError.code));
                        }

                        @Override
                        public void onRewardVerify(RewardItem rewardItem) {
                            Log.i(TAG,"onRewardVerify");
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
                            ttAd = null;
                            loading = false;
                            call.reject("VideoError", "video_error");
                        }
                    });

                    //展示广告
                    ttAd.showAd(plugin.getActivity());
                } catch (Exception e) {
                    // Errors thrown while setting the listener or showing reset the state the same
                    // way as a show failure.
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

/*
 * Exercises the GroMore plugin's executors by firing the SDK ad callbacks directly. setUp
 * initializes without idle, because GMMediationAdSdk.initialize stores its config at once. Loads
 * post their callbacks to the main looper, so the prepared helpers prepare, idle and then fetch
 * the executor from the plugin. The tests cover not-ready while loading, failed loads that still
 * let later prepares load, show and video failures, a show before caching and an unverified
 * reward.
 */
package com.quamero.ad.gromore;

import static com.quamero.ad.Calls.idle;
import static com.quamero.ad.Calls.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.getcapacitor.PluginCall;
import com.quamero.ad.Calls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class GroMoreAdPluginTest {
    private final GroMoreAdPlugin plugin = new GroMoreAdPlugin();

    @Before
    public void setUp() {
        plugin.setActivity(Calls.activity());
        // Resolves synchronously, since the SDK only stores its config.
        assertTrue(run(plugin::initialize, "{appId:'5001', appName:'test'}").isResolved());
    }

    private boolean ready(Consumer<PluginCall> method, String args) {
        return run(method, args).getResult().optBoolean("ready");
    }

    private AdInterstitialExecutor preparedInterstitial() {
        run(plugin::prepareInterstitial, "{codeId:'i1'}");
        idle();
        // Asks the plugin for the executor of code id "i1" with fullscreen off, matching the args
        // sent to prepare.
        return plugin.getInterstitialExecutor("i1", false);
    }

    private AdRewardExecutor preparedReward() {
        run(plugin::prepareReward, "{codeId:'r1'}");
        idle();
        return plugin.getRewardExecutor("r1");
    }

    @Test
    public void interstitialIsNotReadyWhileLoading() {
        // The load runs only at idle. Until then the ad's ready flag is false, so the plugin
        // reports not ready and prepare is still pending.
        PluginCall prepare = run(plugin::prepareInterstitial, "{codeId:'i1'}");
        assertFalse(ready(plugin::isInterstitialReady, "{codeId:'i1'}"));
        assertFalse(prepare.isResolved());
        idle();
        assertTrue(prepare.isResolved());
    }

    @Test
    public void failedLoadRejectsAndLetsNextPrepareLoad() {
        PluginCall interstitial = run(plugin::prepareInterstitial, "{codeId:'i1'}");
        // The failure is fired by hand before idle runs the posted load. The test expects the call
        // to keep this "no fill" rejection with code "40006" and the plugin to report not ready
        // afterwards.
        plugin.getInterstitialExecutor("i1", false).ttAd.loadCallback.onInterstitialFullLoadFail(new AdError(40006, "no fill"));
        PluginCall reward = run(plugin::prepareReward, "{codeId:'r1'}");
        plugin.getRewardExecutor("r1").ttAd.loadCallback.onRewardVideoLoadFail(new AdError(40006, "no fill"));
        idle();
        for (PluginCall call : new PluginCall[] {interstitial, reward}) {
            assertEquals("no fill", call.getErrorMessage());
            assertEquals("40006", call.getErrorCode());
        }
        assertFalse(ready(plugin::isInterstitialReady, "{codeId:'i1'}"));
        assertFalse(ready(plugin::isRewardReady, "{codeId:'r1'}"));
        // Fresh prepares then load normally, which shows the failure left no load marked as
        // running.
        preparedInterstitial();
        preparedReward();
        assertTrue(ready(plugin::isInterstitialReady, "{codeId:'i1'}"));
        assertTrue(ready(plugin::isRewardReady, "{codeId:'r1'}"));
    }

    @Test
    public void showFailureOrVideoErrorRejectsShow() {
        AdInterstitialExecutor interstitial = preparedInterstitial();
        PluginCall showFailed = run(plugin::showInterstitial, "{codeId:'i1'}");
        // The show failure is fired by hand with code 40025, which the call must carry as "40025".
        interstitial.ttAd.listener.onInterstitialFullShowFail(new AdError(40025, "show failed"));
        idle();
        preparedInterstitial();
        // After re-preparing, a video error on the same executor must reject the new show with the
        // code "video_error".
        PluginCall videoError = run(plugin::showInterstitial, "{codeId:'i1'}");
        interstitial.ttAd.listener.onVideoError();
        AdRewardExecutor reward = preparedReward();
        PluginCall rewardShowFailed = run(plugin::showReward, "{codeId:'r1'}");
        reward.ttAd.listener.onRewardedAdShowFail(new AdError(40025, "show failed"));
        idle();
        assertEquals("40025", showFailed.getErrorCode());
        assertEquals("video_error", videoError.getErrorCode());
        assertEquals("40025", rewardShowFailed.getErrorCode());
    }

    @Test
    public void showBeforeCachedRejects() {
        // No idle runs, so neither load has finished. Each show must reject with "ad not ready.",
        // not the "no ad ready." used when no ad exists.
        run(plugin::prepareInterstitial, "{codeId:'i1'}");
        run(plugin::prepareReward, "{codeId:'r1'}");
        assertEquals("ad not ready.", run(plugin::showInterstitial, "{codeId:'i1'}").getErrorMessage());
        assertEquals("ad not ready.", run(plugin::showReward, "{codeId:'r1'}").getErrorMessage());
    }

    @Test
    public void unverifiedRewardRejects() {
        AdRewardExecutor executor = preparedReward();
        PluginCall show = run(plugin::showReward, "{codeId:'r1'}");
        GMRewardedAdListener listener = executor.ttAd.listener;
        // A reward item whose rewardVerify returns false, followed by a close, must reject the
        // show with "reward not verified".
        listener.onRewardVerify(() -> false);
        listener.onRewardedAdClosed();
        assertEquals("reward not verified", show.getErrorMessage());
        assertEquals("reward_error", show.getErrorCode());
    }
}

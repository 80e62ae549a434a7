/*
 * Covers Bytedance plugin cases that the shared job tests leave out: initialize settled by the SDK
 * callback, a failed load that still lets the next prepare load, and a reward closed without
 * verification. setUp hands the plugin a fresh Activity. initialize here must idle, because its
 * call settles only when the SDK callback runs on the main looper.
 */
package com.quamero.ad.bytedance;

import static com.quamero.ad.Calls.idle;
import static com.quamero.ad.Calls.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.getcapacitor.PluginCall;
import com.quamero.ad.Calls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class BytedanceUnionAdPluginTest {
    private final BytedanceUnionAdPlugin plugin = new BytedanceUnionAdPlugin();

    @Before
    public void setUp() {
        plugin.setActivity(Calls.activity());
    }

    private void initialize() {
        PluginCall call = run(plugin::initialize, "{appId:'5002', appName:'test'}");
        idle();
        assertTrue(call.isResolved());
    }

    private boolean ready(Consumer<PluginCall> method, String args) {
        return run(method, args).getResult().optBoolean("ready");
    }

    @Test
    public void initializeSettlesFromSdkCallback() {
        // An empty appId leaves the call pending until idle, then rejects it with the code "4000".
        // A proper initialize afterwards still resolves.
        PluginCall failed = run(plugin::initialize, "{appId:'', appName:'test'}");
        assertFalse(failed.isRejected());
        idle();
        assertEquals("4000", failed.getErrorCode());
        initialize();
    }

    @Test
    public void failedLoadRejectsAndLetsNextPrepareLoad() {
        // Both prepares come before initialize and are rejected with "4001". Because onError
        // cleared loading, the prepares after initialize load again.
        PluginCall interstitial = run(plugin::prepareInterstitial, "{codeId:'i1'}");
        PluginCall reward = run(plugin::prepareReward, "{codeId:'r1'}");
        idle();
        assertEquals("4001", interstitial.getErrorCode());
        assertEquals("4001", reward.getErrorCode());
        initialize();
        run(plugin::prepareInterstitial, "{codeId:'i1'}");
        run(plugin::prepareReward, "{codeId:'r1'}");
        idle();
        assertTrue(ready(plugin::isInterstitialReady, "{codeId:'i1'}"));
        assertTrue(ready(plugin::isRewardReady, "{codeId:'r1'}"));
    }

    @Test
    public void unverifiedRewardRejects() {
        initialize();
        run(plugin::prepareReward, "{codeId:'r1'}");
        idle();
        PluginCall show = run(plugin::showReward, "{codeId:'r1'}");
        // Reaches the executor's held ad and fires its listener directly without idle.
        // verify(false) followed by close must reject with "reward not verified" and
        // "reward_error".
        TTRewardVideoAd.RewardAdInteractionListener listener = plugin.getRewardExecutor("r1").ttAd.listener;
        listener.onRewardVerify(false, 0, "reward_coin", 0, null);
        listener.onAdClose();
        assertEquals("reward not verified", show.getErrorMessage());
        assertEquals("reward_error", show.getErrorCode());
    }
}

/*
 * Runs the shared ad jobs against every plugin from Calls.plugins, invoking each @PluginMethod by
 * name as the host does. settle runs a method and then drains the main looper, so SDK callbacks
 * posted there have fired before the call is read. ready reads the boolean "ready" field of the
 * result. All tests but the last first initialize every plugin. They then check that prepare
 * resolves and reports ready, that show settles on close and drops the ad, and that showing with
 * no ad rejects and starts a load. The last test checks the message when codeId is missing.
 */
package com.quamero.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * Each job, for each of the three plugins, called by name as the host calls it for JavaScript.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginJobsTest {
    private final Map<String, Plugin> plugins = Calls.plugins();

    private static PluginCall settle(Plugin plugin, String method, String json) throws Exception {
        PluginCall call = Calls.run(plugin, method, json);
        Calls.idle();
        return call;
    }

    private static boolean ready(Plugin plugin, String method, String json) throws Exception {
        // optBoolean yields false when the result has no "ready" key, so a missing field counts as
        // not ready.
        return settle(plugin, method, json).getResult().optBoolean("ready");
    }

    private void initialize() throws Exception {
        for (Plugin plugin : plugins.values()) {
            // Each plugin's initialize must be resolved once the looper is drained.
            assertTrue(settle(plugin, "initialize", "{appId:'5001', appName:'test'}").isResolved());
        }
    }

    @Test
    public void interstitialLoadsAndReportsReady() throws Exception {
        initialize();
        for (Plugin plugin : plugins.values()) {
            assertTrue(settle(plugin, "prepareInterstitial", "{codeId:'i1'}").isResolved());
            assertTrue(ready(plugin, "isInterstitialReady", "{codeId:'i1'}"));
        }
    }

    @Test
    public void showInterstitialSettlesOnClose() throws Exception {
        initialize();
        for (Plugin plugin : plugins.values()) {
            settle(plugin, "prepareInterstitial", "{codeId:'i1'}");
            // Run without idle, so the test expects show to stay pending until the posted
            // callbacks fire.
            PluginCall show = Calls.run(plugin, "showInterstitial", "{codeId:'i1'}");
            assertFalse(show.isResolved());
            Calls.idle();
            assertTrue(show.isResolved());
            // Once closed, the ad is dropped and the same code id reports not ready.
            assertFalse(ready(plugin, "isInterstitialReady", "{codeId:'i1'}"));
        }
    }

    @Test
    public void rewardLoadsAndReportsReady() throws Exception {
        initialize();
        for (Plugin plugin : plugins.values()) {
            assertTrue(settle(plugin, "prepareReward", "{codeId:'r1'}").isResolved());
            assertTrue(ready(plugin, "isRewardReady", "{codeId:'r1'}"));
        }
    }

    @Test
    public void showRewardResolvesOnReward() throws Exception {
        initialize();
        for (Plugin plugin : plugins.values()) {
            settle(plugin, "prepareReward", "{codeId:'r1'}");
            // A single drain must both verify the reward and close the ad, or showReward would
            // reject.
            assertTrue(settle(plugin, "showReward", "{codeId:'r1'}").isResolved());
            assertFalse(ready(plugin, "isRewardReady", "{codeId:'r1'}"));
        }
    }

    @Test
    public void showWithNoAdRejectsAndStartsLoad() throws Exception {
        initialize();
        for (Plugin plugin : plugins.values()) {
            // The rejection is immediate. The loads that these rejected shows start only finish at
            // the idle below.
            assertEquals("no ad ready.", Calls.run(plugin, "showInterstitial", "{codeId:'i1'}").getErrorMessage());
            assertEquals("no ad ready.", Calls.run(plugin, "showReward", "{codeId:'r1'}").getErrorMessage());
            Calls.idle();
            assertTrue(ready(plugin, "isInterstitialReady", "{codeId:'i1'}"));
            assertTrue(ready(plugin, "isRewardReady", "{codeId:'r1'}"));
        }
    }

    @Test
    public void missingCodeIdIsRejectedByEveryCallThatTakesOne() throws Exception {
        // Every code-id method is listed, including the isReady queries.
        String[] methods = {"prepareInterstitial", "showInterstitial", "isInterstitialReady", "prepareReward", "showReward", "isRewardReady"};
        for (Map.Entry<String, Plugin> plugin : plugins.entrySet()) {
            for (String method : methods) {
                // Run with "{}" and no initialize or idle, so each plugin must reject
                // synchronously with a message naming itself and the method, ending "with wrong
                // codeId: null".
                assertEquals(plugin.getKey() + ", call " + method + " with wrong codeId: null",
                        Calls.run(plugin.getValue(), method, "{}").getErrorMessage());
            }
        }
    }
}

/*
 * Checks the Tencent plugin's interstitial cases. A fullscreen interstitial resolves prepare at
 * once but reports ready only after the looper drains. A load made before initialize fails and
 * still lets a later prepare load. A no-ad callback can arrive during a show. initialize here
 * resolves without idle.
 */
package com.quamero.ad.tencent;

import static com.quamero.ad.Calls.idle;
import static com.quamero.ad.Calls.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.getcapacitor.PluginCall;
import com.quamero.ad.Calls;
import com.qq.e.comm.util.AdError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class TencentAdPluginTest {
    private final TencentAdPlugin plugin = new TencentAdPlugin();

    @Before
    public void setUp() {
        plugin.setActivity(Calls.activity());
    }

    private void initialize() {
        assertTrue(run(plugin::initialize, "{appId:'1110000000', appName:'test'}").isResolved());
    }

    private boolean ready(Consumer<PluginCall> method, String args) {
        return run(method, args).getResult().optBoolean("ready");
    }

    @Test
    public void fullscreenInterstitialLoadsAndShows() {
        initialize();
        String args = "{codeId:'i1', fullscreen:true}";
        // Prepare resolves synchronously, yet the ad is reported ready only after idle runs the
        // load callbacks.
        assertTrue(run(plugin::prepareInterstitial, args).isResolved());
        assertFalse(ready(plugin::isInterstitialReady, args));
        idle();
        assertTrue(ready(plugin::isInterstitialReady, args));
        // A single idle must play the shown ad through to its close for the call to resolve.
        PluginCall show = run(plugin::showInterstitial, args);
        idle();
        assertTrue(show.isResolved());
    }

    @Test
    public void failedLoadLetsNextPrepareLoad() {
        // Before initialize the load fails at idle and leaves the plugin not ready. A prepare
        // after initialize must load normally.
        run(plugin::prepareInterstitial, "{codeId:'i1'}");
        idle();
        assertFalse(ready(plugin::isInterstitialReady, "{codeId:'i1'}"));
        initialize();
        run(plugin::prepareInterstitial, "{codeId:'i1'}");
        idle();
        assertTrue(ready(plugin::isInterstitialReady, "{codeId:'i1'}"));
    }

    @Test
    public void noAdDuringShowRejectsIt() {
        initialize();
        run(plugin::prepareInterstitial, "{codeId:'i1'}");
        idle();
        PluginCall show = run(plugin::showInterstitial, "{codeId:'i1'}");
        // Fires onNoAD with code 5004 and "no fill" on the executor's listener during the show.
        // The show must reject with that message and the ad must be dropped.
        plugin.getInterstitialExecutor("i1", false).iad.listener.onNoAD(new AdError(5004, "no fill"));
        idle();
        assertEquals("no fill", show.getErrorMessage());
        assertFalse(ready(plugin::isInterstitialReady, "{codeId:'i1'}"));
    }
}

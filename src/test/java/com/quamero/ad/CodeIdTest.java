package com.quamero.ad;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CodeIdTest {

    @Test
    public void missingCodeIdIsRejectedByEveryCallThatTakesOne() throws Exception {
        String[] methods = {"prepareInterstitial", "showInterstitial", "isInterstitialReady", "prepareReward", "showReward", "isRewardReady"};
        for (var plugin : Calls.plugins().entrySet()) {
            for (String method : methods) {
                assertEquals(plugin.getKey() + ", call " + method + " with wrong codeId: null",
                        Calls.run(plugin.getValue(), method, "{}").getErrorMessage());
            }
        }
    }
}

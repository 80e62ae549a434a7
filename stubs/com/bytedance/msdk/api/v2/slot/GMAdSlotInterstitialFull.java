// Stand-in for the GroMore mediation SDK (com.bytedance.msdk), an ad service that no reachable
// registry serves: what an interstitial-full load asks for.
package com.bytedance.msdk.api.v2.slot;

/**
 * In this stub the setters only store values that nothing reads; the real SDK applies settings
 * such as muting to the loaded ad.
 */
public class GMAdSlotInterstitialFull {
    private GMAdSlotGDTOption gdtOption;
    private boolean muted;
    private String userID;
    private String rewardName;
    private int rewardAmount;
    private int orientation;

    public static class Builder {
        private final GMAdSlotInterstitialFull slot = new GMAdSlotInterstitialFull();

        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption gdtOption) {
            slot.gdtOption = gdtOption;
            return this;
        }

        public Builder setMuted(boolean muted) {
            slot.muted = muted;
            return this;
        }

        public Builder setUserID(String userID) {
            slot.userID = userID;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            slot.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            slot.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public GMAdSlotInterstitialFull build() {
            return slot;
        }
    }
}

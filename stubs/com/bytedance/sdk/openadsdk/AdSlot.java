// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), an ad service that no reachable
// registry serves: what a load asks for.
package com.bytedance.sdk.openadsdk;

/**
 * In this stub only rewardName and rewardAmount are read, and a reward show echoes them back; the
 * real SDK also picks the ad by codeId.
 */
public class AdSlot {
    private String codeId;
    private int acceptedWidth;
    private int acceptedHeight;
    private int orientation;
    private String userID;
    String rewardName;
    int rewardAmount;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            slot.acceptedWidth = width;
            slot.acceptedHeight = height;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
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

        public AdSlot build() {
            return slot;
        }
    }
}

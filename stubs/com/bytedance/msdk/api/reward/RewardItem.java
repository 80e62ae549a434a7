// Stand-in for the GroMore mediation SDK (com.bytedance.msdk), an ad service that no reachable
// registry serves: the reward that a reward ad grants.
package com.bytedance.msdk.api.reward;

public interface RewardItem {
    boolean rewardVerify();
}

// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), an ad service that no reachable
// registry serves: the configuration it is initialized with.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    String appId;
    private String appName;
    private boolean debug;

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}

// Stand-in for the Pollfish SDK's init parameters (com.pollfish.builder.Params and its Builder).
package com.pollfish.builder;

public class Params {

    public final String apiKey;
    public final String requestUUID;
    public final boolean rewardMode, offerwallMode, releaseMode;

    Params(Builder builder) {
        apiKey = builder.apiKey;
        requestUUID = builder.requestUUID;
        rewardMode = builder.rewardMode;
        offerwallMode = builder.offerwallMode;
        releaseMode = builder.releaseMode;
    }

    public static class Builder {
        private final String apiKey;
        private String requestUUID;
        private boolean rewardMode, offerwallMode, releaseMode;

        public Builder(String apiKey) {
            this.apiKey = apiKey;
        }

        public Builder rewardMode(boolean rewardMode) {
            this.rewardMode = rewardMode;
            return this;
        }

        public Builder requestUUID(String requestUUID) {
            this.requestUUID = requestUUID;
            return this;
        }

        public Builder offerwallMode(boolean offerwallMode) {
            this.offerwallMode = offerwallMode;
            return this;
        }

        public Builder releaseMode(boolean releaseMode) {
            this.releaseMode = releaseMode;
            return this;
        }

        public Params build() {
            return new Params(this);
        }
    }
}

// Stand-in for the Smaato SDK's VAST companion model: the builder keeps what is set.
package com.smaato.sdk.video.vast.model;

public class Companion {
    public static class Builder {
        private String id;
        private Float assetWidth;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setAssetWidth(Float assetWidth) {
            this.assetWidth = assetWidth;
            return this;
        }
    }
}

// Stand-in for the Facebook Audience Network SDK: only the config-builder types the app glue names.
package com.facebook.ads;

public interface Ad {
    interface LoadAdConfig {
    }

    interface LoadConfigBuilder {
        LoadConfigBuilder withBid(String bidPayload);

        LoadAdConfig build();
    }
}

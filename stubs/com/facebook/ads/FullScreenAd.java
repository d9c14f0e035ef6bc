// Stand-in for the Facebook Audience Network SDK: only the config-builder types the app glue names.
package com.facebook.ads;

public interface FullScreenAd extends Ad {
    interface ShowAdConfig {
    }

    interface ShowConfigBuilder {
        ShowAdConfig build();
    }
}

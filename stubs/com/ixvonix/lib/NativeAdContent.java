// Stand-in for an internal class of the PubMatic OpenWrap SDK (its bid, reached in this package): no SDK work; its ad id and bid fields are what they were given.
package com.ixvonix.lib;

import java.util.List;

public class NativeAdContent implements AdContent {
    public int adId;
    public int status;
    public String id;
    public String partnerName;
    public String adMarkup;
    public Object videoConfig;
    public boolean hasWon;
    public boolean autoClickTrackingEnabled;
    public int skipDelay;
    public NativeAdContent pairedBid;
    public List<ErrorInfo> errors;

    public int getAdId() {
        return adId;
    }

    public int getSkipDelay() {
        return skipDelay;
    }

    public static class ErrorInfo {
        public int code;
        public String message;
    }
}

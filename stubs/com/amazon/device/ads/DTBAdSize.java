// Stand-in for the Amazon Publisher Services (APS) SDK: bid requests answer at once with a blank response.
package com.amazon.device.ads;

public class DTBAdSize {
    private final String slotUuid;

    public DTBAdSize(String slotUuid) {
        this.slotUuid = slotUuid;
    }

    public static class DTBInterstitialAdSize extends DTBAdSize {
        public DTBInterstitialAdSize(String slotUuid) {
            super(slotUuid);
        }
    }
}

// Stand-in for the Amazon Publisher Services (APS) SDK: bid requests answer at once with a blank response.
package com.amazon.device.ads;

public class DTBAdRequest {
    private DTBAdSize[] sizes;

    public void setSizes(DTBAdSize... sizes) {
        this.sizes = sizes;
    }

    public void loadAd(DTBAdCallback callback) {
        callback.onSuccess(new DTBAdResponse());
    }
}

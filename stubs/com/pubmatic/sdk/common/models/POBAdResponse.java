// Stand-in for an internal class of the PubMatic OpenWrap SDK: only the members the app code calls, doing no SDK work.
package com.pubmatic.sdk.common.models;

public class POBAdResponse<T> {
    private T winningBid;

    public T getBid(String bidId) {
        return null;
    }

    public static class Builder<T> {
        private final POBAdResponse<T> response = new POBAdResponse<>();

        public Builder(POBAdResponse<T> source) {
            response.winningBid = source.winningBid;
        }

        public Builder<T> updateWinningBid(T bid) {
            response.winningBid = bid;
            return this;
        }

        public POBAdResponse<T> build() {
            return response;
        }
    }
}

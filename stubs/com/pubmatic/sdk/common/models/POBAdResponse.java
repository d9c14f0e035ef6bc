// Stand-in for an internal class of the PubMatic OpenWrap SDK: only the members the app code calls; the builder carries the winning bid.
package com.pubmatic.sdk.common.models;

public class POBAdResponse<T> {
    private T winningBid;

    public T getWinningBid() {
        return winningBid;
    }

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

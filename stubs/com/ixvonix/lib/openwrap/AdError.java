// Stand-in for an internal class of the PubMatic OpenWrap SDK (its error as the rewarded ad reports it, hence this package): a code and a message.
package com.ixvonix.lib.openwrap;

import com.pubmatic.sdk.common.POBError;

public class AdError extends POBError {
    public AdError(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }
}

// Stand-in for the Vungle SDK and its AdMob mediation adapter: a banner is an empty view.
package com.vungle.warren.error;

public class VungleException extends Exception {
    public VungleException(String message) {
        super(message);
    }
}

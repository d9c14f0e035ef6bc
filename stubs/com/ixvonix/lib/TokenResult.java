// Stand-in for Firebase Instance ID's result (R8 moved it into this package; not served here): the token.
package com.ixvonix.lib;

public final class TokenResult {
    public final String token;

    public TokenResult(String token) {
        this.token = token;
    }
}

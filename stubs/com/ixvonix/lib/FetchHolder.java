// Stand-in for Fetch2's default Fetch instance holder (R8 moved it into this package; the library is not served here).
package com.ixvonix.lib;

public final class FetchHolder {
    public static final OwnerRef fetch = new OwnerRef();
}

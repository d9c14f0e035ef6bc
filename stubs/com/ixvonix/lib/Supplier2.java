// Stand-in for Firebase components' Provider (R8 moved it into this package; not served here): the member the app code overrides.
package com.ixvonix.lib;

public interface Supplier2 {
    Object get();
}

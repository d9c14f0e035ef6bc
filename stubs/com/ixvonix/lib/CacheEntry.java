// Stand-in for a Fetch2 cache entry (R8 moved it into this package; the library is not served here): the type alone, as the app names it.
package com.ixvonix.lib;

public interface CacheEntry {
}

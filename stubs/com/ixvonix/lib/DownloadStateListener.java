// Stand-in for Fetch2's download state listener (R8 moved it into this package; the library is not served here): the type alone, as the app names it.
package com.ixvonix.lib;

public interface DownloadStateListener {
}

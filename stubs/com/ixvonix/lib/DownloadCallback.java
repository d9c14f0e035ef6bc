// Stand-in for Fetch2's FetchListener as the app names it (R8 moved it into this package; the library is not served here).
package com.ixvonix.lib;

public interface DownloadCallback extends FetchDownloadListener {
}

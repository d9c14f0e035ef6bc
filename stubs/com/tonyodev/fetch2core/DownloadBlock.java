// Stand-in for Fetch2's DownloadBlock (the library is not served here): the type alone, as the app names it.
package com.tonyodev.fetch2core;

public interface DownloadBlock {
}

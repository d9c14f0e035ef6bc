// Stand-in for Fetch2's DownloadInfo (the library is not served here): the type alone, as the app names it.
package com.tonyodev.fetch2.database;

public class DownloadInfo {
}

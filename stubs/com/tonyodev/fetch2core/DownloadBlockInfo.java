// Stand-in for Fetch2's DownloadBlockInfo (the library is not served here): the type alone, as the app names it.
package com.tonyodev.fetch2core;

public class DownloadBlockInfo implements DownloadBlock {
}

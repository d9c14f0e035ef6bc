// Stand-in for Fetch2's Error (R8 moved it into this package; the library is not served here): the type alone, as the app names it.
package com.ixvonix.lib;

public enum DownloadError {
    REQUEST_DOES_NOT_EXIST
}

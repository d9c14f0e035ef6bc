// Stand-in for Fetch2's Downloader interface (R8 moved it into this package; the library is not served here): the type and its request type, as the app names them.
package com.ixvonix.lib;

public interface FileTransporter<T, R> {
    final class Task {
    }
}

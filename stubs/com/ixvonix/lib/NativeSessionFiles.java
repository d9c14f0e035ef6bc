// Stand-in for Crashlytics NDK's native controller (R8 moved it into this package; Crashlytics is not served here): the files of a session by id.
package com.ixvonix.lib;

public interface NativeSessionFiles {
    CacheDirectories fileFor(String key);
}

// Stand-in for Crashlytics' native session file provider (R8 moved it into this package; Crashlytics is not served here): the six files of a session.
package com.ixvonix.lib;

import java.io.File;

public interface CacheDirectoryProvider {
    File getBackupDir();

    File getCacheRoot();

    File getDataDir();

    File getLogDir();

    File getRootDir();

    File getTempDir();
}

// Stand-in for Crashlytics NDK's session files (R8 moved it into this package; Crashlytics is not served here): the crash dump file and the six files the provider hands on.
package com.ixvonix.lib;

import java.io.File;

public final class CacheDirectories {
    public File file;
    public File backupDir;
    public File cacheRoot;
    public File dataDir;
    public File logDir;
    public File rootDir;
    public File tempDir;
}

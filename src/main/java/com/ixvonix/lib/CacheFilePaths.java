/*
 * Implements CacheDirectoryProvider by reading one directory field of a CacheDirectories for each
 * getter.
 */
package com.ixvonix.lib;

import java.io.File;

public final class CacheFilePaths implements CacheDirectoryProvider
{
    /**
     * Typed as Object, but every getter casts it to CacheDirectories. Any other object makes the
     * getters throw ClassCastException, and null makes them throw NullPointerException.
     */
    public Object pathSource;
    
    public CacheFilePaths(final CacheDirectories a) {
        pathSource = a;
    }
    
    @Override
    public final File getBackupDir() {
        return ((CacheDirectories)pathSource).backupDir;
    }
    
    @Override
    public final File getCacheRoot() {
        return ((CacheDirectories)pathSource).cacheRoot;
    }
    
    @Override
    public final File getDataDir() {
        return ((CacheDirectories)pathSource).dataDir;
    }
    
    @Override
    public final File getLogDir() {
        return ((CacheDirectories)pathSource).logDir;
    }
    
    @Override
    public final File getRootDir() {
        return ((CacheDirectories)pathSource).rootDir;
    }
    
    @Override
    public final File getTempDir() {
        return ((CacheDirectories)pathSource).tempDir;
    }
    
    /**
     * Leaves pathSource null, so it must be assigned before any getter is called.
     */
    public CacheFilePaths() {
    }
}

package com.ixvonix.lib;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import kotlin.jvm.internal.Intrinsics;
import lombok.SneakyThrows;

/**
 * Opens a classpath resource as a stream. It uses this class's loader, falls back to the system
 * loader when that loader is null, and returns null when the resource is missing.
 */
public final class ResourceLoader {
    /**
     * IOException from opening the connection is rethrown without being declared.
     */
    @SneakyThrows
    public static InputStream openResource(String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        ClassLoader classLoader = ResourceLoader.class.getClassLoader();
        if (classLoader == null) {
            return ClassLoader.getSystemResourceAsStream(path);
        }
        URL resource = classLoader.getResource(path);
        if (resource == null) {
            return null;
        }
        URLConnection openConnection = resource.openConnection();
        // Turns off URL connection caching, so each call opens a new connection instead of a
        // cached one.
        openConnection.setUseCaches(false);
        return openConnection.getInputStream();
    }
}

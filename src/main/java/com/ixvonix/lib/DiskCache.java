/*
 * Contract for a key-addressed disk cache: membership checks, deletion, string reads, path lookup
 * and entry opening per transfer task, and timestamped writes.
 */
package com.ixvonix.lib;

import java.io.FileNotFoundException;
import java.io.IOException;

public interface DiskCache {
    boolean contains(String key);

    boolean delete(String key) throws FileNotFoundException;

    String getPath(FileTransporter.Task task);

    String getString(String key, boolean flag) throws IOException;

    CacheEntry openEntry(FileTransporter.Task task) throws IOException;

    void put(long timestamp, String value) throws IOException;
}

/*
 * Starts with the shared empty list as its items and calls prepare on the given storage handle
 * during construction.
 */
package com.ixvonix.lib;

public final class StorageBackedList implements ItemSource {
    public final Iterable<Object> items;

    public StorageBackedList(StorageHandle storageManager) {
        Iterable<Object> emptyItems = EmptyList.INSTANCE;
        this.items = emptyItems;
        storageManager.prepare();
    }
}

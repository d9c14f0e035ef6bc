// Stand-in for a library internal that R8 moved into this package (its library could not be identified): the holder of the file store, as FileWriteTask names it; only those members, keeping what they are given.
package com.ixvonix.lib;

public class StorageHolder {
    public final FileStore target;

    public StorageHolder(FileStore target) {
        this.target = target;
    }
}

/*
 * Extensions for the two file formats; toString returns the extension itself, such as ".json".
 */
package com.ixvonix.lib;

public enum FileFormat {
    JSON(".json"),
    ZIP(".zip");
    
    public final String extension;

    FileFormat(String extension) {
        this.extension = extension;
    }

    @Override
    public final String toString() {
        return this.extension;
    }
}

package com.ixvonix.lib;

/** An image file to decode, by its name inside a folder that the decoder knows. */
public final class ImageFile {
    public final String fileName;

    public ImageFile(String fileName) {
        this.fileName = fileName;
    }
}

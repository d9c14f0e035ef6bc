// Stand-in for Fetch2's file server request (the library is not served here): its request type, compared by value.
package com.tonyodev.fetch2core.server;

public final class FileRequest {
    public final int type;

    public FileRequest(int type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FileRequest && ((FileRequest) other).type == type;
    }

    @Override
    public int hashCode() {
        return type;
    }

    @Override
    public String toString() {
        return "FileRequest(type=" + type + ")";
    }
}

// Stand-in for ktor's BufferSharedState (R8 moved it into this package; ktor 1.6.8 is served but not in this build, and the copy calls members under R8 names or fields the published class lacks), as ReadWriteBuffer, ktor's Buffer, reads it: the read and write positions, the start gap and the limit.
package com.ixvonix.lib;

public final class BufferIndices {
    public int readPosition;
    public int writePosition;
    public int startGap;
    public int limit;

    public BufferIndices(int limit) {
        this.limit = limit;
    }
}

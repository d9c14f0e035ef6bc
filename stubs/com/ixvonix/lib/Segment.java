// Stand-in for ZXing's package-private Aztec encoder Token (R8 moved a copy into this package): the link to the previous segment and the bits a segment appends, as ByteRangeSegment names them; only those members, keeping what they are given.
package com.ixvonix.lib;

import com.google.zxing.common.BitArray;

public abstract class Segment {
    public final Segment previous;

    public Segment(Segment previous) {
        this.previous = previous;
    }

    public abstract void writeBytes(BitArray bitArray, byte[] bytes);
}

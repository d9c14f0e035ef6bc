/*
 * Holds a slice of a shared byte array, given by offset and length, and writes it into a BitArray
 * as 8-bit values preceded by length headers.
 */
package com.ixvonix.lib;

import com.google.zxing.common.BitArray;

public final class ByteRangeSegment extends Segment {
    public final short offset;

    public final short length;

    public ByteRangeSegment(Segment parent, int offset, int length) {
        super(parent);
        // Both values are narrowed to short, so they must lie within -32768..32767 to survive the
        // cast.
        this.offset = (short) offset;
        this.length = (short) length;
    }

    @Override // com.ixvonix.lib.Segment
    public final void writeBytes(BitArray bitWriter, byte[] bytes) {
        for (int i = 0; i < this.length; i++) {
            // Headers go before byte 0 and, for lengths 32 to 62, again before byte 31. Length 40
            // writes 31,31, then 31 bytes, then 31,9, then 9 bytes. Length 100 writes 31 and then
            // 69 in 16 bits, followed by all 100 bytes. Length 0 writes nothing.
            if (i == 0 || (i == 31 && this.length <= 62)) {
                bitWriter.appendBits(31, 5);
                int byteCount = this.length;
                if (byteCount > 62) {
                    bitWriter.appendBits(byteCount - 31, 16);
                } else if (i == 0) {
                    bitWriter.appendBits(Math.min(byteCount, 31), 5);
                } else {
                    bitWriter.appendBits(byteCount - 31, 5);
                }
            }
            bitWriter.appendBits(bytes[this.offset + i], 8);
        }
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("<");
        builder.append((int) this.offset);
        builder.append("::");
        // The printed range is inclusive: offset 5 with length 3 prints <5::7>.
        builder.append((this.offset + this.length) - 1);
        builder.append(">");
        return builder.toString();
    }
}

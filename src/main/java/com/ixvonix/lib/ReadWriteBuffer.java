/*
 * Tracks read and write positions over a ByteBuffer without moving its bytes. Unread content lies
 * between readPosition and writePosition, and free space lies between writePosition and limit. The
 * startGap bytes before the content and the capacity-minus-limit bytes after it are reserved.
 * Writers advance with commitWrite or setWritePosition, and readers with commitRead, skipBytes or
 * setReadPosition. Each checks the new position against its neighbour so that startGap,
 * readPosition, writePosition and limit stay in order. Gap reservation can move the positions only
 * while no unread content exists.
 */
package com.ixvonix.lib;

import java.nio.ByteBuffer;

public class ReadWriteBuffer {
    public final ByteBuffer buffer;
    /**
     * Taken once from the ByteBuffer's limit at construction; later changes to that limit are not
     * seen.
     */
    public final int capacity;
    public final BufferIndices indices;

    public ReadWriteBuffer(ByteBuffer buffer) {
        this.buffer = buffer;
        this.indices = new BufferIndices(buffer.limit());
        this.capacity = buffer.limit();
    }

    public final long skipBytes(long byteCount) {
        BufferIndices bufferIndices = this.indices;
        // Skips at most the unread bytes: with 10 readable, asking for 25 skips and returns 10.
        int n = (int) Math.min(byteCount, (long) (bufferIndices.writePosition - bufferIndices.readPosition));
        commitRead(n);
        return (long) n;
    }

    public final void commitWrite(int byteCount) {
        BufferIndices bufferIndices = this.indices;
        int writePosition = bufferIndices.writePosition;
        // Rejects negative counts and writes past limit. With writePosition 90 and limit 100,
        // commitWrite(20) reports 20 requested against 10 available.
        if (byteCount < 0 || writePosition + byteCount > bufferIndices.limit) {
            CollectionUtils.throwInsufficientSpace(byteCount, bufferIndices.limit - writePosition);
            // Not reached: the call above always throws.
            throw null;
        }
        bufferIndices.writePosition = writePosition + byteCount;
    }

    public final void setWritePosition(int newWritePosition) {
        BufferIndices bufferIndices = this.indices;
        int limit = bufferIndices.limit;
        int writePosition = bufferIndices.writePosition;
        // Moving the write position back is rejected, which also keeps it from falling below
        // readPosition.
        if (newWritePosition < writePosition) {
            CollectionUtils.throwInsufficientSpace(newWritePosition - writePosition, limit - writePosition);
            // Not reached: the call above always throws.
            throw null;
        }
        // A value equal to limit is accepted and fills the buffer; anything beyond it throws.
        if (newWritePosition >= limit) {
            if (newWritePosition != limit) {
                CollectionUtils.throwInsufficientSpace(newWritePosition - writePosition, limit - writePosition);
                // Not reached: the call above always throws.
                throw null;
            }
            bufferIndices.writePosition = newWritePosition;
            return;
        }
        bufferIndices.writePosition = newWritePosition;
    }

    public final void commitRead(int byteCount) {
        // Zero returns early and leaves the indices untouched.
        if (byteCount == 0) {
            return;
        }
        BufferIndices bufferIndices = this.indices;
        int readPosition = bufferIndices.readPosition;
        // A negative count or reading past writePosition is rejected, reporting the requested
        // count and the readable count.
        if (byteCount < 0 || readPosition + byteCount > bufferIndices.writePosition) {
            CollectionUtils.throwInsufficientData(byteCount, bufferIndices.writePosition - readPosition);
            // Not reached: the call above always throws.
            throw null;
        }
        bufferIndices.readPosition = readPosition + byteCount;
    }

    public final void setReadPosition(int newReadPosition) {
        if (!(newReadPosition >= 0)) {
            String message = Intrinsics.k(newReadPosition, "newReadPosition shouldn't be negative: ");
            throw new IllegalArgumentException(message.toString());
        }
        // Only rewinding over already consumed bytes is allowed here; advancing goes through
        // commitRead.
        if (!(newReadPosition <= this.indices.readPosition)) {
            String message = "newReadPosition shouldn't be ahead of the read position: " + newReadPosition + " > " + this.indices.readPosition;
            throw new IllegalArgumentException(message.toString());
        }
        this.indices.readPosition = newReadPosition;
        // Rewinding into the start gap shrinks the gap, so startGap never exceeds readPosition.
        if (this.indices.startGap > newReadPosition) {
            this.indices.startGap = newReadPosition;
        }
    }

    public final void reserveEndGap() {
        // The end gap is a fixed 8 bytes, so with capacity 4096 the limit becomes 4088.
        int endGap = this.capacity - 8;
        // If the content already ends at or before the new limit, only the limit moves. Because
        // writePosition is non-negative, endGap cannot be negative on that path.
        if (endGap < this.indices.writePosition) {
            if (endGap < 0) {
                String message = "End gap " + 8 + " is too big: capacity is " + this.capacity;
                throw new IllegalArgumentException(message.toString());
            }
            if (endGap < this.indices.startGap) {
                String message = "End gap " + 8 + " is too big: there are already " + this.indices.startGap + " bytes reserved in the beginning";
                throw new IllegalArgumentException(message.toString());
            }
            // When writePosition lies past the new limit, the positions can move only if no unread
            // bytes exist. They then all jump to the new limit, leaving zero free space.
            if (this.indices.readPosition != this.indices.writePosition) {
                String message = "Unable to reserve end gap " + 8 + ": there are already " + (this.indices.writePosition - this.indices.readPosition) + " content bytes at offset " + this.indices.readPosition;
                throw new IllegalArgumentException(message.toString());
            }
            this.indices.limit = endGap;
            this.indices.readPosition = endGap;
            this.indices.writePosition = endGap;
            return;
        }
        this.indices.limit = endGap;
    }

    public final void reserveStartGap(int startGap) {
        if (!(startGap >= 0)) {
            String message = Intrinsics.k(startGap, "startGap shouldn't be negative: ");
            throw new IllegalArgumentException(message.toString());
        }
        // Bytes before readPosition are already consumed, so a gap up to readPosition needs no
        // move: readPosition 20 allows startGap 16 directly.
        if (this.indices.readPosition >= startGap) {
            this.indices.startGap = startGap;
            return;
        }
        if (this.indices.readPosition != this.indices.writePosition) {
            String message = "Unable to reserve " + startGap + " start gap: there are already " + (this.indices.writePosition - this.indices.readPosition) + " content bytes starting at offset " + this.indices.readPosition;
            throw new IllegalStateException(message.toString());
        }
        // The positions must land at or before limit. The message tells apart a gap larger than
        // the whole buffer from one that collides with the end reservation.
        if (startGap > this.indices.limit) {
            if (startGap > this.capacity) {
                String message = "Start gap " + startGap + " is bigger than the capacity " + this.capacity;
                throw new IllegalArgumentException(message.toString());
            }
            String message = "Unable to reserve " + startGap + " start gap: there are already " + (this.capacity - this.indices.limit) + " bytes reserved in the end";
            throw new IllegalStateException(message.toString());
        }
        this.indices.writePosition = startGap;
        this.indices.readPosition = startGap;
        this.indices.startGap = startGap;
    }

    /**
     * Empties the buffer while keeping the start gap, with both positions returning to startGap.
     * newLimit is stored unchecked, so the caller must pass a value between startGap and capacity.
     */
    public final void reset(int newLimit) {
        BufferIndices bufferIndices = this.indices;
        int startGap = this.indices.startGap;
        bufferIndices.writePosition = startGap;
        bufferIndices.readPosition = startGap;
        this.indices.limit = newLimit;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("Buffer(");
        builder.append(this.indices.writePosition - this.indices.readPosition);
        builder.append(" used, ");
        builder.append(this.indices.limit - this.indices.writePosition);
        builder.append(" free, ");
        // Reserved counts both gaps. With capacity 4096, startGap 16, limit 4088, readPosition 16
        // and writePosition 116 this prints Buffer(100 used, 3972 free, 24 reserved of 4096).
        builder.append((this.capacity - this.indices.limit) + this.indices.startGap);
        builder.append(" reserved of ");
        builder.append(this.capacity);
        builder.append(')');
        return builder.toString();
    }
}

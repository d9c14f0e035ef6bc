/*
 * Contract for decoding bytes or buffers and encoding payloads, with flush, readiness and
 * retry-decision hooks.
 */
package com.ixvonix.lib;

import java.nio.ByteBuffer;

public interface ContentConverter {

	Object decodeBytes(byte[] bytes, int i, DecodeOptions decodeOptions);

	Object decodeBuffer(ByteBuffer byteBuffer, ReadContext readContext);

	Object encode(Payload payload, EncodeOptions encodeOptions);

	void flush();

	boolean isReady();

	boolean shouldRetry(Throwable th);
}

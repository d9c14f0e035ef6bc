package com.ixvonix.lib;

import java.util.EnumMap;

/**
 * Encodes contents as a bit grid for the given format, with optional hints; failures surface as
 * EncodingException.
 */
public interface BarcodeWriter {
  BitGrid encode(String contents, BarcodeType format, EnumMap hints) throws EncodingException;
}

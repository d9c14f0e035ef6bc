/*
 * Contract for turning text into a ZXing BitMatrix in a given barcode format, using encoding
 * hints.
 */
package com.ixvonix.lib;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import java.util.EnumMap;

public interface BarcodeWriter {
  BitMatrix encode(String contents, BarcodeFormat format, EnumMap hints) throws EncodingException;
}

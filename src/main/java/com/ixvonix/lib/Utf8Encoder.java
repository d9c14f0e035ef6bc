/*
 * Encodes a Java string to UTF-8 bytes by hand. Output starts in a 200-byte array. Once a
 * non-ASCII char appears or that array fills, a ChunkedByteBuffer takes it over and supplies
 * further blocks, and at the end all blocks are copied into one array of the exact length. ASCII
 * runs are written in an inner loop; other chars produce two-, three- or four-byte sequences.
 * Unpaired or misordered surrogates raise IllegalArgumentException.
 */
package com.ixvonix.lib;

import java.util.Arrays;
import java.util.Iterator;

public final class Utf8Encoder {
   public static final Utf8Encoder instance;

   static {
      EncodingTables.primaryTable.clone();
      EncodingTables.secondaryTable.clone();
      instance = new Utf8Encoder();
   }

   /**
    * An empty string skips both loops and returns an empty copy of the initial array.
    */
   public static byte[] encode(String text) {
      int lens = text.length();
      int capacity = 200;
      byte[] dst = new byte[200];
      ChunkedByteBuffer bos = null;
      int inPos = 0;
      int outPos = 0;

      outer:
      while (inPos < lens) {
         // nextPos points one past ch. inPos is refreshed only when a non-ASCII char is consumed,
         // because the ASCII loop ends the outer loop itself.
         int nextPos = inPos + 1;
         char ch = text.charAt(inPos);
         while (true) {
            if (ch > '\u007f') {
               if (bos == null) {
                  bos = new ChunkedByteBuffer(dst, outPos);
               }
               // Every byte write is preceded by a capacity check. On overflow a new block is
               // taken and writing resumes at index 0 of it.
               if (outPos >= capacity) {
                  bos.allocateMore();
                  dst = bos.currentBlock;
                  capacity = dst.length;
                  outPos = 0;
               }
               int pos;
               int codePoint;
               if (ch < '\u0800') {
                  // Two-byte sequence
                  pos = outPos + 1;
                  // Example: 'é' (U+00E9) gives 0xC3 here and 0xA9 from the shared final-byte step
                  // below.
                  dst[outPos] = (byte) (ch >> 6 | 0xc0);
                  codePoint = ch;
                  inPos = nextPos;
               } else if (ch >= '\ud800' && ch <= '\udfff') {
                  // Surrogate pair, encoded as a four-byte sequence
                  if (ch > '\udbff') {
                     // A low surrogate in first position cannot start a pair.
                     throw new IllegalArgumentException(Utf8Errors.illegalCharMessage(ch));
                  }
                  // A high surrogate at the end of the text has no partner.
                  if (nextPos >= lens) {
                     throw new IllegalArgumentException(Utf8Errors.illegalCharMessage(ch));
                  }
                  inPos = nextPos + 1;
                  char low = text.charAt(nextPos);
                  if (low < '\udc00' || low > '\udfff') {
                     throw new IllegalArgumentException(StringUtils.newBuilder("Broken surrogate pair: first char 0x")
                             .append(Integer.toHexString(ch)).append(", second 0x")
                             .append(Integer.toHexString(low)).append("; illegal combination").toString());
                  }
                  // Example: U+1F600 arrives as D83D DE00; (0x3D << 10) + 0x10000 + 0x200 =
                  // 0x1F600, which is written as F0 9F 98 80.
                  codePoint = (ch - 55296 << 10) + 65536 + (low - 56320);
                  if (codePoint > 1114111) {
                     throw new IllegalArgumentException(Utf8Errors.illegalCharMessage(codePoint));
                  }
                  int firstPos = outPos + 1;
                  dst[outPos] = (byte) (codePoint >> 18 | 0xf0);
                  if (firstPos >= capacity) {
                     bos.allocateMore();
                     dst = bos.currentBlock;
                     capacity = dst.length;
                     firstPos = 0;
                  }
                  int secondPos = firstPos + 1;
                  dst[firstPos] = (byte) (codePoint >> 12 & 0x3f | 0x80);
                  if (secondPos >= capacity) {
                     bos.allocateMore();
                     dst = bos.currentBlock;
                     capacity = dst.length;
                     secondPos = 0;
                  }
                  pos = secondPos + 1;
                  dst[secondPos] = (byte) (codePoint >> 6 & 0x3f | 0x80);
               } else {
                  // Three-byte sequence
                  int firstPos = outPos + 1;
                  // Covers chars from U+0800 outside the surrogate range; for example, U+20AC
                  // gives E2 82 AC, with the last byte written below.
                  dst[outPos] = (byte) (ch >> 12 | 0xe0);
                  if (firstPos >= capacity) {
                     bos.allocateMore();
                     dst = bos.currentBlock;
                     capacity = dst.length;
                     firstPos = 0;
                  }
                  pos = firstPos + 1;
                  dst[firstPos] = (byte) (ch >> 6 & 0x3f | 0x80);
                  codePoint = ch;
                  inPos = nextPos;
               }
               // All multibyte branches share this step, which writes the last continuation byte
               // from the low six bits of codePoint.
               if (pos >= capacity) {
                  bos.allocateMore();
                  dst = bos.currentBlock;
                  capacity = dst.length;
                  pos = 0;
               }
               outPos = pos + 1;
               dst[pos] = (byte) (codePoint & 0x3f | 0x80);
               continue outer;
            }
            if (outPos >= capacity) {
               // An all-ASCII text creates the chunk buffer only here, once the first 200 bytes
               // are full.
               if (bos == null) {
                  bos = new ChunkedByteBuffer(dst, outPos);
               }
               bos.allocateMore();
               dst = bos.currentBlock;
               capacity = dst.length;
               outPos = 0;
            }
            int pos = outPos + 1;
            dst[outPos] = (byte) ch;
            if (nextPos >= lens) {
               outPos = pos;
               break;
            }
            // The loop continues while chars are ASCII. A non-ASCII char loops back to the
            // multibyte branch with nextPos already one past it.
            ch = text.charAt(nextPos);
            nextPos++;
            outPos = pos;
         }
         break;
      }

      if (bos == null) {
         return Arrays.copyOfRange(dst, 0, outPos);
      }
      bos.currentPosition = outPos;
      // pastLength counts the bytes in filled blocks; with 200 bytes in past blocks and 50 in the
      // current one, total is 250.
      int total = bos.pastLength + outPos;
      byte[] result;
      if (total == 0) {
         result = ChunkedByteBuffer.EMPTY;
      } else {
         result = new byte[total];
         Iterator iterator = bos.pastBlocks.iterator();
         int offset = 0;
         while (iterator.hasNext()) {
            byte[] block = (byte[]) iterator.next();
            int blockLength = block.length;
            System.arraycopy(block, 0, result, offset, blockLength);
            offset += blockLength;
         }
         System.arraycopy(bos.currentBlock, 0, result, offset, bos.currentPosition);
         int copied = offset + bos.currentPosition;
         // Checks that pastLength equals the summed lengths of the past blocks.
         if (copied != total) {
            throw new RuntimeException(StringConcat.concat("Internal error: total len assumed to be ", total, ", copied ", copied,
                    " bytes"));
         }
         if (!bos.pastBlocks.isEmpty()) {
            bos.pastLength = 0;
            bos.currentPosition = 0;
            if (!bos.pastBlocks.isEmpty()) {
               bos.pastBlocks.clear();
            }
         }
      }
      return result;
   }
}

/*
 * Reads variable-length integers whose byte count, from 1 to 8, is given by the highest set bit of
 * the first byte. readVarintFrom keeps state between calls: state 0 means the first byte is still
 * needed, and 1 means the length is already known.
 */
package app.ui.ids;

import androidx.media2.exoplayer.external.extractor.ExtractorInput;
import java.io.IOException;

import java.io.EOFException;

public final class VarintReader {
  public static final long[] lengthMasks = {
    0x80, 0x40, 0x20, 0x10, 0x8, 0x4, 0x2, 0x1
  };
  public int state;
  public int length;
  public final byte[] buffer = new byte[8];

  /**
   * length must be 1 to 8 and bytes must hold at least that many bytes. For example, bytes 0x41
   * 0x23 with length 2 and mask removal give (0x41 & ~0x40) << 8 | 0x23 = 0x0123 = 291.
   */
  public static long parseVarint(byte[] bytes, int length, boolean removeLengthMask) {
    long value = bytes[0] & 255;
    if (removeLengthMask) {
      value &= ~lengthMasks[length - 1];
    }
    for (int i = 1; i < length; i++) {
      value = (value << 8) | (bytes[i] & 255);
    }
    return value;
  }

  /**
   * Scans masks from 0x80 downward. For example, 0x41 first matches 0x40 and returns 2. A zero
   * byte matches no mask and returns -1.
   */
  public static int computeVarintLength(int firstByte) {
    int i = 0;
    while (true) {
      long[] masks = lengthMasks;
      if (i >= masks.length) {
        return -1;
      }
      if ((masks[i] & firstByte) != 0) {
        return i + 1;
      }
      i++;
    }
  }

  // Returns -1 at the end of input and -2 when the varint is longer than maximumAllowedLength.
  public long readVarintFrom(ExtractorInput input, boolean allowEndOfInput, boolean removeLengthMask, int maximumAllowedLength) throws IOException, InterruptedException {
    if (this.state == 0) {
      if (!input.readFully(this.buffer, 0, 1, allowEndOfInput)) {
        return -1L;
      }
      int computeVarintLength = computeVarintLength(this.buffer[0] & 255);
      this.length = computeVarintLength;
      if (computeVarintLength == -1) {
        throw new IllegalStateException("No valid varint length mask found");
      }
      this.state = 1;
    }
    // On the -2 path the first byte has already been consumed from the input.
    if (this.length > maximumAllowedLength) {
      this.state = 0;
      return -2L;
    }
    if (1 != this.length) {
      // If this read throws, state stays 1, so the next call skips re-reading the first byte and
      // reads only the remaining bytes.
      input.readFully(this.buffer, 1, this.length - 1);
    }
    this.state = 0;
    return parseVarint(this.buffer, this.length, removeLengthMask);
  }

  public void reset() {
    this.state = 0;
    this.length = 0;
  }

  public int getLength() {
    return this.length;
  }
}

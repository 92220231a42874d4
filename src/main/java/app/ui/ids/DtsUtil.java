package app.ui.ids;

import androidx.media2.exoplayer.external.Format;
import androidx.media2.exoplayer.external.drm.DrmInitData;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Parses DTS core headers in four layouts told apart by the first byte: 0x7F plain, 0xFE
 * byte-swapped, 0x1F 14-bit packed, and 0xFF 14-bit packed and byte-swapped.
 */
public abstract class DtsUtil {

  public static final int[] CHANNEL_COUNTS  = new int[]{1, 2, 2, 2, 2, 3, 3, 4, 4, 5, 6, 6, 6, 7,
      8, 8};
  public static final int[] SAMPLE_RATES   = new int[]{-1, 8000, 16000, 32000
      , -1, -1, 11025, 22050, 44100, -1
      , -1, 12000, 24000, 48000, -1, -1};
  public static final int[] BITRATES       = new int[]{64, 112, 128, 192, 224, 256, 384, 448, 512, 640
      , 768, 896, 1024, 1152, 1280, 1536, 1920, 2048, 2304, 2560, 2688, 2816, 2823, 2944, 3072, 3840, 4096, 6144,
      7680};

  /**
   * Returns the DTS format given {@code data} containing the DTS frame.
   *
   * @param data               Data to parse, positioned at the start of the DTS frame.
   * @param trackId            The track identifier to set on the format, or null.
   * @param language           The language to set on the format, or null.
   * @param drmInitData        {@link DrmInitData} to be included in the format.
   * @return The DTS format parsed from data in the header.
   */
  public static Format createDtsFormat(byte[] data, String trackId, String language,
                                       DrmInitData drmInitData) {
    BitBuffer bitBuffer = toBitReader(data);

    bitBuffer.skipBits(60);         // SYNC (32), fTYPE (1), SHORT (5), CPF (1), NBLKS (7),
    // FSIZE (14)
    int channelCounts = CHANNEL_COUNTS[bitBuffer.readBits(6)];
    // Entries of -1 in the table are passed through unchanged as the sample rate.
    int sampleRate    = SAMPLE_RATES[bitBuffer.readBits(4)];
    int rate          = bitBuffer.readBits(5);
    // The rate field has 5 bits (0–31) but the table holds only 29 entries, so 29–31 give -1.
    // Index 0 gives 64 * 1000 / 2 = 32000.
    int bitRate       = rate >= BITRATES.length ? -1 : BITRATES[rate] * 1000 / 2;
    bitBuffer.skipBits(10);         // MIX (1), DYNF (1), TIMEF (1), AUXF (1), HDCD (1),
    // EXT_AUDIO_TYPE (3), EXT_AUDIO (1), ASPF (1)
    channelCounts += (bitBuffer.readBits(2) > 0 ? 1 : 0);
    return Format.createAudioSampleFormat(trackId, "audio/vnd.dts", null, bitRate, Format.NO_VALUE, channelCounts,
                                 sampleRate, null, drmInitData, 0, language);
  }

  /**
   * Returns the number of audio samples of the given DTS frame.
   *
   * @param buffer The {@link ByteBuffer} from which to read the sample count.
   * @return The number of audio samples in the frame.
   */
  public static int parseSampleCount(ByteBuffer buffer) {
    int position = buffer.position();
    switch (buffer.get(position)) {
      case (byte) 0xFE:
        // By precedence this is (7-bit field + 1) << 5, so a field of 15 gives 512. Which bytes
        // hold the field depends on the layout.
        return (((buffer.get(position + 5) & 0x01) << 6)
            | ((buffer.get(position + 4) & 0xFC) >> 2)) + 1
            << 5;
      case (byte) 0x1F:
        return (((buffer.get(position + 5) & 0x07) << 4)
            | ((buffer.get(position + 6) & 0x3C) >> 2)) + 1
            << 5;
      case (byte) 0xFF:
        return (((buffer.get(position + 4) & 0x07) << 4)
            | ((buffer.get(position + 7) & 0x3C) >> 2)) + 1
            << 5;
      default:
        return (((buffer.get(position + 4) & 0x01) << 6)
            | ((buffer.get(position + 5) & 0xFC) >> 2)) + 1
            << 5;
    }
  }

  /**
   * Returns the number of audio samples of the given DTS frame.
   *
   * @param data The data to parse, positioned at the start of the DTS frame.
   * @return The number of audio samples in the frame.
   */
  public static int parseSampleCount(byte[] data) {
    switch (data[0]) {
      case (byte) 0xFE:
        // Same arithmetic as the ByteBuffer overload, but read from the start of the array instead
        // of the buffer position.
        return (((data[5] & 0x01) << 6)
            | ((data[4] & 0xFC) >> 2)) + 1
            << 5;
      case (byte) 0x1F:
        return (((data[5] & 0x07) << 4)
            | ((data[6] & 0x3C) >> 2)) + 1
            << 5;
      case (byte) 0xFF:
        return (((data[4] & 0x07) << 4)
            | ((data[7] & 0x3C) >> 2)) + 1
            << 5;
      default:
        return (((data[4] & 0x01) << 6)
            | ((data[5] & 0xFC) >> 2)) + 1
            << 5;
    }
  }

  /**
   * Returns whether the given word is a DTS sync word.
   *
   * @param word The word to check.
   * @return True if the given word is a DTS sync word. False otherwise.
   */
  public static boolean isSyncWord(int word) {
    return word == 0x7FFE8001
        || word == 0xFE7F0180
        || word == 0x1FFFE800
        || word == 0xFF1F00E8;
  }

  // Wraps the frame in a bit reader, swapping byte pairs where needed and repacking
  // 14-bit frames into a continuous bit stream.
  public static BitBuffer toBitReader(byte[] data) {
    // The plain layout needs no conversion, so the caller's array is read as given.
    if (data[0] == (byte) 0x7F) {
      return new BitBuffer(data);
    } else {
      // Other layouts are converted in a copy, which leaves the caller's array unchanged.
      data = Arrays.copyOf(data, data.length);
      if (needsByteSwap(data)) {
        // Swaps each byte pair. With an odd length, the last byte stays where it is.
        for (int i = 0; i < data.length - 1; i += 2) {
          byte temp    = data[i];
          data[i] = data[i + 1];
          data[i + 1] = temp;
        }
      }

      BitBuffer bitBuffer = new BitBuffer(data);
      // This is tested after swapping, so both 14-bit layouts arrive here starting with 0x1F.
      if (data[0] == (byte) 0x1F) {
        BitBuffer reverseReader = new BitBuffer(data);
        // Each 16-bit word loses its top 2 bits, and its low 14 bits are written out contiguously.
        // A tail shorter than 16 bits is not carried over.
        while (reverseReader.bitsLeft() >= 16) {
          reverseReader.skipBits(2);
          bitBuffer.writeBits(reverseReader.readBits(14), 14);
        }
      }
      // Rewinds so the caller starts reading from the first converted bit.
      bitBuffer.resetBuffer(data);
      return bitBuffer;
    }
  }

  // Returns the size in bytes of the given DTS frame, sync word included.
  public static int parseFrameSize(byte[] data) {
    int count = 0, mode = 0;
    switch (data[0]) {
      case (byte) 0xFE:
        // A 14-bit field plus 1, so a field of 1023 gives 1024. Which bytes hold it depends on the
        // layout.
        count = (((data[4] & 0x03) << 12)
            | ((data[7] & 0xFF) << 4)
            | ((data[6] & 0xF0) >> 4)) + 1;
        break;
      case (byte) 0x1F:
        count = (((data[6] & 0x03) << 12)
            | ((data[7] & 0xFF) << 4)
            | ((data[8] & 0x3C) >> 2)) + 1;
        mode = 1;
        break;
      case (byte) 0xFF:
        count = (((data[7] & 0x03) << 12)
            | ((data[6] & 0xFF) << 4)
            | ((data[9] & 0x3C) >> 2)) + 1;
        mode = 1;
        break;
      default:
        count = (((data[5] & 0x03) << 12)
            | ((data[6] & 0xFF) << 4)
            | ((data[7] & 0xF0) >> 4)) + 1;
    }
    // The 14-bit layouts scale by 16/14 with integer division, so 1024 becomes 1170.
    if (mode == 1)
      count = count * 16 / 14;
    return count;
  }

  /**
   * True only for the two byte-swapped layouts, 0xFE and 0xFF.
   */
  public static boolean needsByteSwap(byte[] data) {
    return data[0] == (byte) 0xFE || data[0] == (byte) 0xFF;
  }
}

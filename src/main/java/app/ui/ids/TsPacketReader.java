/*
 * Finds packet starts in a byte array and extracts a 33-bit clock value from one packet.
 * findSyncByte locates a byte equal to 71, readPcrFromPacket checks the header there and copies
 * six bytes, and parsePcr packs them. Every rejected packet yields the sentinel
 * -9223372036854775807L.
 */
package app.ui.ids;

import androidx.media2.exoplayer.external.util.ParsableByteArray;

public abstract class TsPacketReader {
    public static long readPcrFromPacket(ParsableByteArray packet, int syncBytePosition, int pcrPid) {
        packet.setPosition(syncBytePosition);
        // Five bytes are needed: the four-byte header read next plus the length byte read below.
        if (packet.bytesLeft() < 5) {
            return -9223372036854775807L;
        }
        int tsPacketHeader = packet.readInt();
        if ((8388608 & tsPacketHeader) != 0) {
            return -9223372036854775807L;
        }
        if (((2096896 & tsPacketHeader) >> 8) != pcrPid) {
            return -9223372036854775807L;
        }
        boolean adaptationFieldExists = (tsPacketHeader & 32) != 0;
        if (!adaptationFieldExists) {
            return -9223372036854775807L;
        }
        // After the length byte, seven more must remain: one flags byte and the six bytes copied
        // out.
        if (packet.readUnsignedByte() >= 7 && packet.bytesLeft() >= 7) {
            if (((packet.readUnsignedByte() & 16) == 16 ? 1 : 0) != 0) {
                byte[] pcrBytes = new byte[6];
                packet.readBytes(pcrBytes, 0, pcrBytes.length);
                return parsePcr(pcrBytes);
            }
        }
        return -9223372036854775807L;
    }

    public static int findSyncByte(byte[] data, int startOffset, int endOffset) {
        int syncBytePosition = startOffset;
        // When no byte in range matches, the result is endOffset.
        while (syncBytePosition < endOffset && data[syncBytePosition] != 71) {
            syncBytePosition++;
        }
        return syncBytePosition;
    }

    public static long parsePcr(byte[] pcrBytes) {
        // Uses only the first 33 bits: bytes 0 to 3 shifted up by one, plus the top bit of byte 4.
        // Bytes 0, 0, 0, 1, 0x80 give (1 << 1) | 1 = 3.
        return ((pcrBytes[0] & 255L) << 25) | ((pcrBytes[1] & 255L) << 17) | ((pcrBytes[2] & 255L) << 9) | ((pcrBytes[3] & 255L) << 1) | ((pcrBytes[4] & 255L) >> 7);
    }
}

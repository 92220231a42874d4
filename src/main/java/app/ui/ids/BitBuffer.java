/*
 * Reads and writes values of any bit width in a byte array, most significant bit first. The cursor
 * is byteIndex plus bitOffset: bitOffset is the bit within the current byte and returns to 0..7
 * after each public move, and limit is the number of usable bytes, which may be fewer than
 * buffer.length. Every method that moves the cursor ends in checkInvariants. reset, resetBuffer
 * and resetFrom swap the backing array and rewind the cursor.
 */
package app.ui.ids;

import androidx.media2.exoplayer.external.util.ParsableByteArray;
import androidx.media2.exoplayer.external.util.Util;

public final class BitBuffer {
    public int bitOffset;
    public byte[] buffer;
    public int byteIndex;
    public int limit;

    /**
     * Starts on an empty array with limit 0, so position 0 is the only valid cursor.
     */
    public BitBuffer() {
        this.buffer = Util.EMPTY_BYTE_ARRAY;
    }

    public BitBuffer(byte[] data) {
        this(data, data.length);
    }

    public BitBuffer(byte[] data, int limit) {
        this.buffer = data;
        this.limit = limit;
    }

    /**
     * An aligned cursor stays put, so no byte is skipped.
     */
    public void alignToByte() {
        if (this.bitOffset == 0) {
            return;
        }
        this.bitOffset = 0;
        this.byteIndex++;
        checkInvariants();
    }

    /**
     * Writes the low numBits bits of value at the cursor and keeps every other bit. Example: at
     * bitOffset 0, numBits 12 and value 0xABC, the first byte becomes 0xAB, the next byte gets 0xC
     * in its high half and keeps its low half, and the cursor ends at bitOffset 4 of that byte.
     */
    public void writeBits(int value, int numBits) {
        // Masking is skipped at 32 because Java reduces a shift by 32 to a shift by 0, which would
        // give a mask of 0.
        if (numBits < 32) {
            value &= (1 << numBits) - 1;
        }
        // bitsLastByte is the number of low bits of the current byte that lie after the field; at
        // bitOffset 3 with numBits 4 the two values are 4 and 1.
        int bitsFirstByte = Math.min(8 - this.bitOffset, numBits);
        int bitsLastByte = (8 - this.bitOffset) - bitsFirstByte;
        byte[] data = this.buffer;
        int index = this.byteIndex;
        // Clears only the target bits, so the OR below leaves the neighbouring bits intact.
        data[index] = (byte) (((~(((1 << bitsFirstByte) - 1) << bitsLastByte)) & data[index]));
        data[index] = (byte) ((value >>> (numBits - bitsFirstByte)) << bitsLastByte | data[index]);
        int remainingBits = numBits - bitsFirstByte;
        int nextIndex = index + 1;
        // Whole middle bytes are stored directly; the loop stops at 8 or fewer bits so that the
        // final byte is merged, not overwritten.
        while (remainingBits > 8) {
            this.buffer[nextIndex] = (byte) (value >>> (remainingBits - 8));
            remainingBits -= 8;
            nextIndex++;
        }
        int trailingBits = 8 - remainingBits;
        byte[] target = this.buffer;
        target[nextIndex] = (byte) (target[nextIndex] & ((1 << trailingBits) - 1));
        target[nextIndex] = (byte) (((value & ((1 << remainingBits) - 1)) << trailingBits) | target[nextIndex]);
        skipBits(numBits);
        checkInvariants();
    }

    public boolean readBit() {
        // 128 >> bitOffset selects the cursor bit, e.g. 0x20 at bitOffset 2.
        boolean returnValue = (this.buffer[this.byteIndex] & (128 >> this.bitOffset)) != 0;
        skipBit();
        return returnValue;
    }

    /**
     * Moves bitOffset forward first and treats it as the end of the field. While that end lies
     * past the current byte, the whole byte is shifted into place and the cursor advances.
     * Example: from bitOffset 4 with numBits 12, offset 16 takes byte0 shifted left by 8, then
     * offset 8 takes byte1, and the 12-bit mask drops the four high bits of byte0 that were read
     * earlier.
     */
    public int readBits(int numBits) {
        // Needed because numBits 0 would make the mask shift 32, which acts as 0 and gives an
        // all-ones mask.
        if (numBits == 0) {
            return 0;
        }
        this.bitOffset += numBits;
        int result = 0;
        while (true) {
            int offset = this.bitOffset;
            if (offset > 8) {
                int shift = offset - 8;
                this.bitOffset = shift;
                result |= (this.buffer[this.byteIndex] & 255) << shift;
                this.byteIndex++;
            } else {
                byte[] data = this.buffer;
                int index = this.byteIndex;
                int lastBits = (data[index] & 255) >> (8 - offset);
                int mask = -1 >>> (32 - numBits);
                int returnValue = mask & (lastBits | result);
                // A field that ends exactly on a byte boundary moves the cursor to the next byte
                // at bitOffset 0.
                if (offset == 8) {
                    this.bitOffset = 0;
                    this.byteIndex = index + 1;
                }
                checkInvariants();
                return returnValue;
            }
        }
    }

    /**
     * Copies numBits bits into buffer from buffer[offset], most significant bit first; each full
     * output byte joins the low 8 - bitOffset bits of the current byte with the high bitOffset
     * bits of the next byte.
     */
    public void readBytes(byte[] buffer, int offset, int numBits) {
        int to = offset + (numBits >> 3);
        for (int i = offset; i < to; i++) {
            byte[] data = this.buffer;
            int index = this.byteIndex;
            this.byteIndex = index + 1;
            buffer[i] = (byte) (data[index] << this.bitOffset);
            buffer[i] = (byte) (((255 & data[this.byteIndex]) >> (8 - this.bitOffset)) | buffer[i]);
        }
        int remainingBits = numBits & 7;
        if (remainingBits == 0) {
            return;
        }
        // Only the top remainingBits bits of the destination byte are cleared and filled.
        buffer[to] = (byte) (buffer[to] & (255 >> remainingBits));
        int currentOffset = this.bitOffset;
        // If the bits straddle two source bytes, the tail of the current byte goes first and
        // bitOffset becomes negative, so newOffset counts only the bits taken from the next byte.
        // From bitOffset 6 with 4 bits, each byte supplies 2 bits and newOffset is 2.
        if (currentOffset + remainingBits > 8) {
            byte current = buffer[to];
            byte[] data = this.buffer;
            int index = this.byteIndex;
            this.byteIndex = index + 1;
            buffer[to] = (byte) (((255 & data[index]) << currentOffset) | current);
            this.bitOffset = currentOffset - 8;
        }
        int newOffset = this.bitOffset + remainingBits;
        this.bitOffset = newOffset;
        byte[] data = this.buffer;
        int index = this.byteIndex;
        buffer[to] = (byte) (buffer[to] | ((byte) ((255 & data[index]) >> (8 - newOffset)) << (8 - remainingBits)));
        if (newOffset == 8) {
            this.bitOffset = 0;
            this.byteIndex = index + 1;
        }
        checkInvariants();
    }

    public void resetFrom(ParsableByteArray buffer) {
        reset(buffer.data, buffer.limit());
        setPosition(buffer.getPosition() * 8);
    }

    public void reset(byte[] buffer, int limit) {
        this.buffer = buffer;
        this.byteIndex = 0;
        this.bitOffset = 0;
        this.limit = limit;
    }

    /**
     * Example: 19 becomes byteIndex 2, bitOffset 3.
     */
    public void setPosition(int position) {
        int index = position / 8;
        this.byteIndex = index;
        this.bitOffset = position - (index * 8);
        checkInvariants();
    }

    public void skipBit() {
        int offset = this.bitOffset + 1;
        this.bitOffset = offset;
        if (offset == 8) {
            this.bitOffset = 0;
            this.byteIndex++;
        }
        checkInvariants();
    }

    /**
     * Example: from bitOffset 6, skipping 5 bits gives offset 11, which carries into the next byte
     * at bitOffset 3.
     */
    public void skipBits(int numBits) {
        int fullBytes = numBits / 8;
        int newByteIndex = this.byteIndex + fullBytes;
        this.byteIndex = newByteIndex;
        int newBitOffset = this.bitOffset + (numBits - (fullBytes * 8));
        this.bitOffset = newBitOffset;
        if (newBitOffset > 7) {
            this.byteIndex = newByteIndex + 1;
            this.bitOffset = newBitOffset - 8;
        }
        checkInvariants();
    }

    public final void checkInvariants() {
        int index = this.byteIndex;
        boolean valid = false;
        if (index >= 0) {
            int end = this.limit;
            // A cursor at limit is valid only when aligned, since any bit there would lie outside
            // the usable bytes.
            if (index < end || (index == end && this.bitOffset == 0)) {
                valid = true;
            }
        }
        Preconditions2.checkState(valid);
    }

    /**
     * Example: limit 4, byteIndex 1 and bitOffset 3 give 24 - 3 = 21.
     */
    public int bitsLeft() {
        return ((this.limit - this.byteIndex) * 8) - this.bitOffset;
    }

    public int getBitPosition() {
        return (this.byteIndex * 8) + this.bitOffset;
    }

    public void resetBuffer(byte[] buffer) {
        reset(buffer, buffer.length);
    }
}

/*
 * Reads two byte ranges one after the other as a single stream, from private copies of both arrays
 * taken at construction.
 */
package app.ui.ids;

import java.io.InputStream;

public class ConcatenatedInputStream extends InputStream {

    public byte firstBuffer[];
    public byte secondBuffer[];
    public int position = 0;
    public int firstLength;
    public int firstOffset;
    public int secondLength;
    public int secondOffset;

    public ConcatenatedInputStream(byte[] firstBuffer, int firstOffset, int firstLength, byte[] secondBuffer, int secondOffset, int secondLength) {
        this.firstBuffer = firstBuffer.clone();
        this.secondBuffer = secondBuffer.clone();
        this.firstOffset = firstOffset;
        this.secondOffset = secondOffset;
        this.firstLength = firstLength;
        this.secondLength = secondLength;
    }

    @Override
    public int read() {
        int value;
        // position counts bytes read across both ranges; the second array is indexed at
        // secondOffset + position - firstLength, so with firstLength 3, position 3 reads
        // secondBuffer[secondOffset].
        if(position < firstLength){
            value = firstBuffer[firstOffset+position];
        }else if(position < firstLength+secondLength){
            value = secondBuffer[secondOffset + position-firstLength];
        }else{
            return -1;
        }
        // Java bytes are signed, so -1 becomes 255 here, keeping data in 0..255 and apart from the
        // -1 end marker.
        if(value < 0){
            value = 256+value;
        }
        // Not advanced at end of stream, so further reads keep returning -1.
        ++position;
        return value;
    }

}

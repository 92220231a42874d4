package app.ui.ids;

public class DiscBlock extends MessageBlock {

    public DiscBlock() {
        // Both constructors pass 14 to the superclass; the second ignores its headerSize and data
        // arguments.
        super((byte) 14);
    }

    public DiscBlock(byte headerSize, byte[] data) {
        super((byte) 14);
    }

    @Override
    public byte getKind() {
        // Kind is always 0 and the payload is always an empty array, no matter how the block was
        // built.
        return 0;
    }

    @Override
    public byte[] getPayload() {
        return new byte[0];
    }

    @Override
    public boolean isExtended() {
        return false;
    }

    @Override
    public String getLabel() {
        return "Disc";
    }
}

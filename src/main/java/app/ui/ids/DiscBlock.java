package app.ui.ids;

import org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage;

public class DiscBlock extends MqttWireMessage {

    public DiscBlock() {
        // Both constructors pass 14 to the superclass; the second ignores its headerSize and data
        // arguments.
        super((byte) 14);
    }

    public DiscBlock(byte headerSize, byte[] data) {
        super((byte) 14);
    }

    @Override
    public byte getMessageInfo() {
        // Message info is always 0 and the variable header empty, no matter how the block was
        // built.
        return 0;
    }

    @Override
    public byte[] getVariableHeader() {
        return new byte[0];
    }

    @Override
    public boolean isMessageIdRequired() {
        return false;
    }

    @Override
    public String getKey() {
        return "Disc";
    }
}

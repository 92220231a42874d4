/*
 * Models the MQTT PUBREC acknowledgement, packet type 5, which carries only a message id. One
 * constructor decodes it from received bytes and the other builds it from the PUBLISH being
 * acknowledged.
 */
package app.ui.ids;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.internal.wire.MqttAck;
import org.eclipse.paho.client.mqttv3.internal.wire.MqttPublish;

/**
 * An on-the-wire representation of an MQTT PUBREC.
 */
public class MqttPubRec extends MqttAck {

    public MqttPubRec(byte info, byte[] encodedBytes) throws IOException {
        super((byte) 5);

        ByteArrayInputStream bais = new ByteArrayInputStream(encodedBytes);
        DataInputStream dis = new DataInputStream(bais);
        // The first two bytes are read big-endian as an unsigned id, so 0x01 0x02 gives 258; fewer
        // than two bytes throw EOFException.
        this.msgId = dis.readUnsignedShort();
        dis.close();
    }

    @Override
    public byte[] getVariableHeader() throws MqttException {
        return encodeMessageId();
    }

    public MqttPubRec(MqttPublish ack) {
        super((byte) 5);
        this.msgId = ack.getMessageId();
    }
}

// Plain stand-in for the Android MQTT service client's Ack (info.mqtt.android.service): how arrived
// messages are acknowledged. Only automatic acknowledgement is used by the app.
package info.mqtt.android.service;

public enum Ack {
    /**
     * No MANUAL_ACK here.
     */
    AUTO_ACK
}

/*
 * Checks that MessageUtility.toCaptioningJson rewraps a caption payload as a CAPTIONING_MESSAGE
 * signal whose data holds only the text. It also checks that the conversion throws
 * SerializationException when a field it requires is absent.
 */
package com.com.lorvotix.seltarix.networking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import kotlinx.serialization.SerializationException;
import org.junit.Test;

public class MessageUtilityTest {

    @Test
    public void captionFromMqttBecomesCaptioningSignalWithTextOnly() {
        // Input carries eventId, language, type and an unknown key "extra". None of them appear in
        // the output, and the unknown key causes no error.
        String json = MessageUtility.INSTANCE.toCaptioningJson(
                "{\"eventId\":\"7\",\"text\":\"Hello all\",\"language\":\"en\",\"type\":\"FINAL\",\"extra\":1}");
        assertEquals("{\"type\":\"CAPTIONING_MESSAGE\",\"data\":{\"text\":\"Hello all\"}}", json);
    }

    @Test
    public void captionWithoutLanguageIsRejected() {
        // Same shape as the first test but without "language", which is enough for decoding to
        // fail.
        assertThrows(SerializationException.class,
                () -> MessageUtility.INSTANCE.toCaptioningJson("{\"eventId\":\"7\",\"text\":\"x\",\"type\":\"FINAL\"}"));
    }
}

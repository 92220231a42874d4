/*
 * Kotlin property delegate that maps a Boolean property onto the speakerphone state of the current
 * OpenTok audio device. Reads ask AudioDeviceManager for the device each time, and writes reach
 * the device only when it is a SeltarixDefaultAudioDevice.
 */
package app.ui.ids;

import kotlin.jvm.internal.Intrinsics;

import com.lorvotix.seltarix.rtc.integration.audio.SeltarixDefaultAudioDevice;
import com.opentok.android.AudioDeviceManager;
import com.opentok.android.BaseAudioDevice;

import kotlin.reflect.KProperty;

public final class SpeakerPhoneProperty implements ReadWriteDelegate {
    @Override
    public Object getValue(Object thisRef, KProperty property) {
        return this.readSpeakerPhone(thisRef, property);
    }

    @Override
    public void setValue(Object thisRef, KProperty property, Object value) {
        // The value is cast to Boolean and unboxed, so a null value throws NullPointerException.
        this.applySpeakerPhone(thisRef, property, (Boolean) value);
    }

    public Boolean readSpeakerPhone(Object thisRef, KProperty<?> property) {
        // Both arguments must be non-null, or the Kotlin check throws.
        Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        BaseAudioDevice device = AudioDeviceManager.getAudioDevice();
        BaseAudioDevice.OutputMode outputMode;
        if (device != null) {
            outputMode = device.getOutputMode();
        } else {
            outputMode = null;
        }

        // With no device the mode stays null, so the result is false; any mode other than
        // SpeakerPhone also gives false.
        return outputMode == BaseAudioDevice.OutputMode.SpeakerPhone;
    }

    public void applySpeakerPhone(Object thisRef, KProperty<?> property, boolean value) {
        Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");

        BaseAudioDevice device = AudioDeviceManager.getAudioDevice();

        SeltarixDefaultAudioDevice defDevice;
        // Writes are ignored unless the device is an SeltarixDefaultAudioDevice, so reading back
        // may then not match the value set.
        if (device instanceof SeltarixDefaultAudioDevice) {
            defDevice = (SeltarixDefaultAudioDevice) device;
        } else {
            defDevice = null;
        }

        if (defDevice != null) {
            defDevice.setSpeakerPhone(value);
        }

    }

    public SpeakerPhoneProperty() {
    }
}

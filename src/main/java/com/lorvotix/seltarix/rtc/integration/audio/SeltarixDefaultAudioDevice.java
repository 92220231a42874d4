/*
 * An OpenTok audio device that captures at fixed settings and switches output between speakerphone
 * and handset, in Android and in OpenTok at once.
 */
package com.lorvotix.seltarix.rtc.integration.audio;

import android.content.Context;
import android.media.AudioManager;

import com.opentok.android.BaseAudioDevice;

/**
 * The app's OpenTok audio device. The speakerphone switch goes to Android's AudioManager.
 */
public class SeltarixDefaultAudioDevice extends BaseAudioDevice {
    private final AudioManager audioManager;
    /**
     * 44100 Hz with one channel; the same object is returned on every call.
     */
    private final AudioSettings captureSettings = new AudioSettings(44100, 1);

    public SeltarixDefaultAudioDevice(Context context) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public AudioSettings getCaptureSettings() {
        return captureSettings;
    }

    /**
     * Sets Android's routing first and then OpenTok's output mode, so both hold the same choice.
     */
    public void setSpeakerPhone(boolean on) {
        audioManager.setSpeakerphoneOn(on);
        setOutputMode(on ? OutputMode.SpeakerPhone : OutputMode.Handset);
    }
}

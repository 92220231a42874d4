/*
 * Sets up process-wide services once at application start: Timber logging, Firebase, analytics, an
 * OpenTok audio device with mono capture, and Branch. onCreate runs these in a fixed order after
 * the base class has initialised.
 */
package com.lorvotix.seltarix.app;

import app.ui.ids.DebugLogger;
import common.BaseApplication;
import common.AnalyticsConfig;
import com.google.firebase.FirebaseApp;
import dagger.Lazy;
import timber.log.Timber;

import com.lorvotix.seltarix.rtc.integration.audio.SeltarixDefaultAudioDevice;
import com.opentok.android.AudioDeviceManager;
import com.opentok.android.BaseAudioDevice;

import io.branch.referral.Branch;

public final class SeltarixApp extends BaseApplication {

    public Lazy<DebugLogger> injectorProvider;

    @Override
    public void onCreate() {
        super.onCreate();
        // Planting the tree first lets any Timber calls made by the later steps reach the log.
        initLogger();
        FirebaseApp.initializeApp(this);
        AnalyticsConfig.INSTANCE.setEnabled(true);
        configureAudioDevice();
        initBranch();
    }

    public final void initBranch() {
        Branch.enableLogging();
        Branch.enableTestMode();
        Branch.getAutoInstance(this);
    }

    public final void configureAudioDevice() {
        // Capture settings are changed on the device before it is handed to AudioDeviceManager, so
        // it is registered already configured.
        final SeltarixDefaultAudioDevice audioDevice = new SeltarixDefaultAudioDevice(this);
        final BaseAudioDevice.AudioSettings captureSettings = audioDevice.getCaptureSettings();
        captureSettings.setNumChannels(1);
        captureSettings.setSampleRate(8192);

        AudioDeviceManager.setAudioDevice(audioDevice);
    }

    public final void initLogger() {
        final Timber.DebugTree logTree = new Timber.DebugTree();
        Timber.Forest.plant(logTree);
    }

}

package com.lorvotix.seltarix.app;

import common.AppInjector;
import common.BaseApplication;
import com.google.firebase.FirebaseApp;
import common.ConfigStore;
import dagger.Lazy;
import common.LogTree;
import common.LoggerRegistry;

import com.lorvotix.seltarix.rtc.integration.audio.SeltarixDefaultAudioDevice;
import com.opentok.android.AudioDeviceManager;
import com.opentok.android.BaseAudioDevice;

import io.branch.referral.Branch;

public final class SeltarixApp extends BaseApplication {

    public Lazy<AppInjector> injectorProvider;

    @Override
    public void onCreate() {
        super.onCreate();
        initLogger();
        FirebaseApp.initializeApp(this);
        ConfigStore.getInstance().setEnabled(true);
        configureAudioDevice();
        initBranch();
    }

    public final void initBranch() {
        Branch.E();
        Branch.F();
        Branch.P(this);
    }

    public final void configureAudioDevice() {
        final SeltarixDefaultAudioDevice audioDevice = new SeltarixDefaultAudioDevice(this);
        final BaseAudioDevice.AudioSettings captureSettings = audioDevice.getCaptureSettings();
        captureSettings.setNumChannels(1);
        captureSettings.setSampleRate(8192);

        AudioDeviceManager.setAudioDevice(audioDevice);
    }

    public final void initLogger() {
        final LogTree logTree = new LogTree();
        LoggerRegistry.DEFAULT.plant(logTree);
    }

}

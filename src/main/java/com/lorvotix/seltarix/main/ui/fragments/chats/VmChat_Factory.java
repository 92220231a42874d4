/*
 * Dagger factory for VmChat. It holds providers for the Application and the PlayerSettings. Each
 * get() resolves both at call time and constructs a new VmChat through newInstance, so this
 * factory never reuses an instance.
 */
package com.lorvotix.seltarix.main.ui.fragments.chats;

import dagger.internal.Factory;
import app.ui.ids.PlayerSettings;

import android.app.Application;

public final class VmChat_Factory implements Factory<VmChat> {
    private final Factory<Application> appProvider;

    private final Factory<PlayerSettings> sessionDataStorageProvider;

    public VmChat_Factory(Factory<Application> appProvider,
            Factory<PlayerSettings> sessionDataStorageProvider) {
        this.appProvider = appProvider;
        this.sessionDataStorageProvider = sessionDataStorageProvider;
    }

    @Override
    public VmChat get() {
        return newInstance(appProvider.get(), sessionDataStorageProvider.get());
    }

    /**
     * Static creation method, equivalent to the constructor.
     */
    public static VmChat_Factory create(Factory<Application> appProvider,
            Factory<PlayerSettings> sessionDataStorageProvider) {
        return new VmChat_Factory(appProvider, sessionDataStorageProvider);
    }

    /**
     * Direct construction path for callers that already have both values, with no providers
     * involved.
     */
    public static VmChat newInstance(Application app, PlayerSettings sessionDataStorage) {
        return new VmChat(app, sessionDataStorage);
    }
}

/*
 * Builds a new object from the application Context and an AssetPackStorage on each get call. The
 * context provider is cast to ApplicationContextProvider, so any other Provider type fails with
 * ClassCastException.
 */
package app.ui.ids;

import javax.inject.Provider;

import android.content.Context;

public final class AssetPackStoreProvider implements Provider {
    public final Provider<Context> contextProvider;
    public final Provider<AssetPackStorage> storageProvider;

    public AssetPackStoreProvider(Provider<Context> contextProvider, Provider<AssetPackStorage> storageProvider) {
        this.contextProvider = contextProvider;
        this.storageProvider = storageProvider;
    }

    @Override
    public final Object get() {
        return new com.google.android.play.core.assetpacks.b(((ApplicationContextProvider)this.contextProvider).get(), (AssetPackStorage)this.storageProvider.get());
    }
}

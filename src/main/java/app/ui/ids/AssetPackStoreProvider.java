package app.ui.ids;

import android.content.Context;

public final class AssetPackStoreProvider implements InstanceProvider {
    public final InstanceProvider<Context> contextProvider;
    public final InstanceProvider<AssetPackStorage> storageProvider;

    public AssetPackStoreProvider(InstanceProvider<Context> contextProvider, InstanceProvider<AssetPackStorage> storageProvider) {
        this.contextProvider = contextProvider;
        this.storageProvider = storageProvider;
    }

    @Override
    public final Object get() {
        // Builds a new instance on every call. The context provider must be an
        // ApplicationContextProvider, or the cast throws ClassCastException.
        return new com.google.android.play.core.assetpacks.b(((ApplicationContextProvider)this.contextProvider).get(), (AssetPackStorage)this.storageProvider.get());
    }
}

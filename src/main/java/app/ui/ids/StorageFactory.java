/*
 * Provider that builds a new FileStorage on each get call, pulling the path, settings, config,
 * context, clock and executor from its injected providers. The path chooses a subdirectory of the
 * app's external files directory.
 */
package app.ui.ids;

import android.content.Context;

import java.io.File;
import java.util.concurrent.Executor;

public final class StorageFactory implements Provider {
    public final Provider<String> pathProvider;
    public final Provider<SettingsData> settingsProvider;
    public final Provider<ConfigData> configProvider;
    public final Provider<Context> contextProvider;
    public final Provider<ClockSource> clockProvider;
    public final Provider<Executor> executorProvider;

    @Override
    public final Object get() {
        String path = this.pathProvider.get();

        Object settingsValue = settingsProvider.get();
        Object configValue = configProvider.get();
        // The context provider is cast to ContextSource, so it must be one at runtime or get
        // throws ClassCastException.
        Context context = ((ContextSource) contextProvider).get();
        Object clockValue = this.clockProvider.get();
        // The executor provider itself is handed to ExecutorModule.wrap, not a value taken from
        // it.
        TaskExecutor taskExecutor = ExecutorModule.wrap(executorProvider);
        Object def = FileStorage.DEFAULT;
        SettingsData settings = (SettingsData) settingsValue;
        ConfigData config = (ConfigData) configValue;
        ClockSource clock = (ClockSource) clockValue;

        File storageDir;
        // A null path stores at the external files root; the path "cache" gives a "cache" folder
        // beneath it. getExternalFilesDir can return null when shared storage is unavailable.
        if (path != null) {
            File externalFilesDir = context.getExternalFilesDir((String) null);
            storageDir = new File(externalFilesDir, path);
        } else {
            storageDir = context.getExternalFilesDir((String) null);
        }

        return new FileStorage(storageDir, settings, config, context, clock, taskExecutor);
    }

    public StorageFactory(Provider<String> pathProvider, Provider<SettingsData> settingsProvider, Provider<ConfigData> configProvider, Provider<Context> contextProvider, Provider<ClockSource> clockProvider, Provider<Executor> executorProvider) {
        this.pathProvider = pathProvider;
        this.settingsProvider = settingsProvider;
        this.configProvider = configProvider;
        this.contextProvider = contextProvider;
        this.clockProvider = clockProvider;
        this.executorProvider = executorProvider;
    }
}

/*
 * Dagger factory for the Vm-qualified ChatProvider. It holds providers for the auth interceptor,
 * the app-version interceptor and the environment settings. Every get() resolves all three and
 * hands them to ChatModuleVm.INSTANCE, so each call builds a separate provider with its own
 * client.
 */
package com.lorvotix.seltarix.main.ui.fragments.chats;

import com.seltarix.chat.ChatProvider;
import app.ui.ids.EnvironmentSettings;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.Interceptor;

public final class ChatModuleVm_ProvideChatProviderFactory implements Factory<ChatProvider> {
    private final Factory<Interceptor> authInterceptorProvider;

    private final Factory<Interceptor> appVersionInterceptorProvider;

    private final Factory<EnvironmentSettings> envConfigProvider;

    public ChatModuleVm_ProvideChatProviderFactory(
            Factory<Interceptor> authInterceptorProvider,
            Factory<Interceptor> appVersionInterceptorProvider,
            Factory<EnvironmentSettings> envConfigProvider) {
        this.authInterceptorProvider = authInterceptorProvider;
        this.appVersionInterceptorProvider = appVersionInterceptorProvider;
        this.envConfigProvider = envConfigProvider;
    }

    @Override
    public ChatProvider get() {
        // Dependencies are fetched when get() is called, so later changes in their providers are
        // picked up.
        return provideChatProvider(authInterceptorProvider.get(), appVersionInterceptorProvider.get(), envConfigProvider.get());
    }

    /**
     * Static creation method, equivalent to the constructor.
     */
    public static ChatModuleVm_ProvideChatProviderFactory create(
            Factory<Interceptor> authInterceptorProvider,
            Factory<Interceptor> appVersionInterceptorProvider,
            Factory<EnvironmentSettings> envConfigProvider) {
        return new ChatModuleVm_ProvideChatProviderFactory(authInterceptorProvider, appVersionInterceptorProvider, envConfigProvider);
    }

    /**
     * Builds directly from given values, with no factory instance. The checkNotNull wrapper throws
     * if the module returns null.
     */
    public static ChatProvider provideChatProvider(Interceptor authInterceptor,
            Interceptor appVersionInterceptor, EnvironmentSettings envConfig) {
        return Preconditions.checkNotNull(ChatModuleVm.INSTANCE.provideChatProvider(authInterceptor, appVersionInterceptor, envConfig));
    }
}

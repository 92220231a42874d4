/*
 * Dagger factory for the View-qualified ChatProvider. It keeps providers for the two interceptors
 * and the environment settings. Each get() pulls a current value from every provider and delegates
 * to ChatModuleView.INSTANCE, so every call yields a newly built provider.
 */
package com.lorvotix.seltarix.main.ui.fragments.chats;

import com.seltarix.chat.ChatProvider;
import app.ui.ids.EnvironmentSettings;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.Interceptor;

public final class ChatModuleView_ProvideChatProviderFactory implements Factory<ChatProvider> {
    private final Factory<Interceptor> authInterceptorProvider;

    private final Factory<Interceptor> appVersionInterceptorProvider;

    private final Factory<EnvironmentSettings> envConfigProvider;

    public ChatModuleView_ProvideChatProviderFactory(
            Factory<Interceptor> authInterceptorProvider,
            Factory<Interceptor> appVersionInterceptorProvider,
            Factory<EnvironmentSettings> envConfigProvider) {
        this.authInterceptorProvider = authInterceptorProvider;
        this.appVersionInterceptorProvider = appVersionInterceptorProvider;
        this.envConfigProvider = envConfigProvider;
    }

    @Override
    public ChatProvider get() {
        // The dependencies are resolved here, at call time, not when the factory is created.
        return provideChatProvider(authInterceptorProvider.get(), appVersionInterceptorProvider.get(), envConfigProvider.get());
    }

    /**
     * Static creation entry; it is the same as calling the constructor.
     */
    public static ChatModuleView_ProvideChatProviderFactory create(
            Factory<Interceptor> authInterceptorProvider,
            Factory<Interceptor> appVersionInterceptorProvider,
            Factory<EnvironmentSettings> envConfigProvider) {
        return new ChatModuleView_ProvideChatProviderFactory(authInterceptorProvider, appVersionInterceptorProvider, envConfigProvider);
    }

    /**
     * Static path that builds a provider from ready values without a factory instance.
     * Preconditions.checkNotNull throws if the module ever returns null.
     */
    public static ChatProvider provideChatProvider(Interceptor authInterceptor,
            Interceptor appVersionInterceptor, EnvironmentSettings envConfig) {
        return Preconditions.checkNotNull(ChatModuleView.INSTANCE.provideChatProvider(authInterceptor, appVersionInterceptor, envConfig));
    }
}

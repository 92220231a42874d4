/*
 * Builds the chat provider used under the Vm qualifier. The steps are the same as in the View
 * module: an OkHttp client gets the auth and app-version interceptors plus basic logging, then
 * goes with the environment base URL to the chat library factory. The single instance is INSTANCE,
 * and ChatModuleVm_ProvideChatProviderFactory reaches this module through it.
 */
package com.lorvotix.seltarix.main.ui.fragments.chats;

import app.ui.ids.ServiceEndpoint;
import kotlin.jvm.internal.Intrinsics;
import com.seltarix.chat.ChatProvider;
import app.ui.ids.EnvironmentSettings;
import okhttp3.OkHttpClient;
import okhttp3.Interceptor;

import com.seltarix.chat.ChatKt;

import java.util.concurrent.TimeUnit;

import okhttp3.logging.HttpLoggingInterceptor;

import org.jetbrains.annotations.NotNull;

public final class ChatModuleVm {
    @NotNull
    public static final ChatModuleVm INSTANCE = new ChatModuleVm();

    private ChatModuleVm() {
    }

    /**
     * Interceptors are added in this order: auth, app version, logging. Because the logger comes
     * last, it sees each request as changed by the other two.
     */
    private final OkHttpClient buildChatOkHttpClient(
            Interceptor authInterceptor,
            Interceptor appVersionInterceptor
    ) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // a zero timeout means no timeout
        builder.connectTimeout(0, TimeUnit.SECONDS);
        // Connection failures are retried inside the client, and with no connect timeout each
        // attempt may block indefinitely.
        builder.retryOnConnectionFailure(true);
        builder.addInterceptor(authInterceptor);
        builder.addInterceptor(appVersionInterceptor);
        // Kotlin default-argument constructor: uses the default logger
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        builder.addInterceptor(logInterceptor);
        OkHttpClient client = builder.build();
        return client;
    }

    /**
     * Each call yields a fresh OkHttpClient and provider, and nothing is cached between calls. The
     * non-null checks fail fast, before any network object exists.
     */
    @ChatingScope.Vm
    @NotNull
    public final ChatProvider provideChatProvider(
            @NotNull Interceptor authInterceptor,
            @NotNull Interceptor appVersionInterceptor,
            @NotNull EnvironmentSettings envConfig
    ) {
        Intrinsics.checkNotNullParameter(authInterceptor, "authInterceptor");
        Intrinsics.checkNotNullParameter(appVersionInterceptor, "appVersionInterceptor");
        Intrinsics.checkNotNullParameter(envConfig, "envConfig");
        OkHttpClient client = this.buildChatOkHttpClient(authInterceptor, appVersionInterceptor);
        String chatHost = envConfig.getBaseUrl();
        // The factory returns an untyped value to Java callers, hence the cast to ChatProvider.
        ChatProvider chatProvider = (ChatProvider)ChatKt.getChatProviderFactory().invoke(new ServiceEndpoint(client, chatHost));
        return chatProvider;
    }
}

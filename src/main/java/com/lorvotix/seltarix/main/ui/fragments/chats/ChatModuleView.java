/*
 * Builds the chat provider used under the View qualifier. It creates an OkHttp client with the
 * caller's auth and app-version interceptors plus a basic logging interceptor, then passes that
 * client and the environment's base URL to the chat library's provider factory. There is one
 * instance, held in INSTANCE, and the generated factory in this package calls into it.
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

public final class ChatModuleView {
    @NotNull
    public static final ChatModuleView INSTANCE = new ChatModuleView();

    private ChatModuleView() {
    }

    /**
     * Application interceptors run in the order they are added: auth, then app version, then
     * logging. Placing the logger last means it records each request after the first two have
     * changed it.
     */
    private final OkHttpClient buildChatOkHttpClient(
            Interceptor authInterceptor,
            Interceptor appVersionInterceptor
    ) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // a zero timeout means no timeout
        builder.connectTimeout(0, TimeUnit.SECONDS);
        // A failed connection attempt is retried by the client rather than reported at once, and
        // the zero connect timeout lets each attempt wait without limit.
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
     * Each call builds a new OkHttpClient, so providers made by separate calls do not share a
     * client. Any null argument is rejected before the client is built.
     */
    @ChatingScope.View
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
        // The factory's invoke result is cast, because from Java its return type is not
        // ChatProvider.
        ChatProvider chatProvider = (ChatProvider)ChatKt.getChatProviderFactory().invoke(new ServiceEndpoint(client, chatHost));
        return chatProvider;
    }
}

/*
 * Declares a Retrofit GET to sso/auth that sends four optional query parameters. It is a
 * suspending call, resumed through the Continuation argument, and its result is the response body
 * as a String.
 */
package com.com.lorvotix.seltarix.networking;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ActiveDirectoryRestApi {
    @GET("sso/auth")
    @Nullable
    Object getActiveDirectory(@Query("redirect_uri") @Nullable String redirectUri, @Query("state") @Nullable String state, @Query("adProvider") @Nullable String adProvider, @Query("idp") @Nullable String idp, @NotNull Continuation<? super String> continuation);
}

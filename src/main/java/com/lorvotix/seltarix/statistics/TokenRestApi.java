/*
 * Declares the Retrofit calls for session-usage tracking as suspend functions. startTracking posts
 * a TrackingTokenRequest and resumes with a TrackingToken, whose usage token goes into the path of
 * ping and stopTracking.
 */
package com.lorvotix.seltarix.statistics;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface TokenRestApi {
    @Nullable
    @POST("sessionusage/{usageToken}/ping")
    Object ping(@NotNull @Path("usageToken") String usageToken, @NotNull Continuation<? super Unit> continuation);

    @Nullable
    @POST("sessionusage")
    Object startTracking(@Body @NotNull TrackingTokenRequest trackingTokenRequest, @NotNull Continuation<? super TrackingToken> continuation);

    @Nullable
    @POST("sessionusage/{usageToken}/close")
    Object stopTracking(@Nullable @Path("usageToken") String usageToken, @NotNull Continuation<? super Unit> continuation);
}

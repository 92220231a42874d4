/*
 * Retrofit interface with one suspending GET on events/test, whose body is decoded as a
 * LeoResponse wrapping QualitySessionData.
 */
package com.lorvotix.seltarix.qualityanalyzer.rest;

import kotlin.coroutines.Continuation;

import com.com.lorvotix.seltarix.networking.LeoResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.GET;

public interface QualityTestRestApi {
    @GET("events/test")
    @Nullable
    Object getTestSession(
            @NotNull Continuation<? super LeoResponse<QualitySessionData>> continuation
    );
}

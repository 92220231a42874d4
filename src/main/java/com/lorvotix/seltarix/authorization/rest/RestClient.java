/*
 * Declares the Retrofit endpoints for events, MFA, toggles, captions and RTC sessions. Paths are
 * relative, so they resolve against the client's base URL. Every method has the Kotlin suspend
 * shape, a trailing Continuation and an Object result, and yields a LeoResponse that wraps the
 * typed payload. The MFA flow sends RequestMfaGetCode to "mfa" and then RequestMfaCheckCode to
 * "mfa/check".
 */
package com.lorvotix.seltarix.authorization.rest;

import kotlin.coroutines.Continuation;

import com.com.lorvotix.seltarix.networking.LeoResponse;
import com.lorvotix.seltarix.authorization.rest.request.RequestLoginDto;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RestClient {

    @NotNull
    @GET("captions/status")
    Object getCaptionsStatus(@NotNull Continuation<? super LeoResponse<CaptionsStatus>> continuation);

    @NotNull
    @POST("mfa")
    Object requestMfaCode(@NotNull @Body RequestMfaGetCode request, @NotNull Continuation<? super LeoResponse<EntityMfaGetCodeResponse>> continuation);

    @NotNull
    @POST("mfa/check")
    Object checkMfaCode(@NotNull @Body RequestMfaCheckCode request, @NotNull Continuation<? super LeoResponse<EntityMfaVerifyCodeResponse>> continuation);

    @NotNull
    @POST("events/login-without-mfa-check")
    Object login(@NotNull @Body RequestLoginDto request, @NotNull Continuation<? super LeoResponse<EntityLoginInfo>> continuation);

    /**
     * The token fills the {token} path segment; Retrofit URL-encodes path values unless told
     * otherwise.
     */
    @NotNull
    @GET("events/check/anytoken/{token}")
    Object checkToken(@NotNull @Path("token") String token, @NotNull Continuation<? super LeoResponse<EntityCheckTokenInfo>> continuation);

    @NotNull
    @GET("events")
    Object getEventInfo(@NotNull Continuation<? super LeoResponse<EntityEvent>> continuation);

    @NotNull
    @GET("toggles")
    Object getToggles(@NotNull Continuation<? super LeoResponse<Map<String, Boolean>>> continuation);

    /**
     * The boolean is sent as the "access-source" query parameter with the value true or false.
     */
    @NotNull
    @GET("events/rtcsessions")
    Object getRtcSessions(@Query("access-source") boolean accessSource, @NotNull Continuation<? super LeoResponse<EntityRtcSessionsList>> continuation);
}

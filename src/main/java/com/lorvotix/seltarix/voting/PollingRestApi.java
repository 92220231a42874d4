/*
 * Declares the Retrofit endpoints for polls: listing polls and their results, fetching one poll's
 * results, and casting, reading or withdrawing the caller's vote on a poll. Each method takes a
 * Continuation, so Kotlin callers use them as suspend functions. The Object return can be the
 * coroutine-suspended marker rather than a result.
 */
package com.lorvotix.seltarix.voting;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

import com.com.lorvotix.seltarix.networking.LeoResponse;
import com.lorvotix.seltarix.voting.models.EntityPoll;
import com.lorvotix.seltarix.voting.models.EntityPollResults;
import com.lorvotix.seltarix.voting.models.EntityVote;
import com.lorvotix.seltarix.voting.models.PollStatus;
import com.lorvotix.seltarix.voting.models.RequestVote;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PollingRestApi {
    @GET("polling/polls")
    @Nullable
    Object getPolls(@Query("status") @Nullable PollStatus pollStatus, @NotNull Continuation<? super LeoResponse<List<EntityPoll>>> continuation);

    @GET("polling/polls/results")
    @Nullable
    Object getPollResults(@Query("status") @NotNull PollStatus pollStatus, @NotNull Continuation<? super LeoResponse<List<EntityPollResults>>> continuation);

    /**
     * Overloads the list version by parameter type: passing a String pollId selects this per-poll
     * path, which returns a single EntityPollResults.
     */
    @GET("polling/polls/{pollId}/results")
    @Nullable
    Object getPollResults(@Path("pollId") @NotNull String pollId, @NotNull Continuation<? super LeoResponse<EntityPollResults>> continuation);

    /**
     * vote, getVote and deleteVote share one path and differ only in HTTP method; vote and
     * deleteVote discard any response body.
     */
    @POST("polling/polls/{pollId}/votes")
    @Nullable
    Object vote(@Path("pollId") @NotNull String pollId, @Body @NotNull RequestVote requestVote, @NotNull Continuation<? super Unit> continuation);

    @DELETE("polling/polls/{pollId}/votes")
    @Nullable
    Object deleteVote(@Path("pollId") @NotNull String pollId, @NotNull Continuation<? super Unit> continuation);

    @GET("polling/polls/{pollId}/votes")
    @Nullable
    Object getVote(@Path("pollId") @NotNull String pollId, @NotNull Continuation<? super LeoResponse<EntityVote>> continuation);
}

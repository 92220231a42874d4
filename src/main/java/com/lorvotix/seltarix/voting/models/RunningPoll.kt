/*
 * Pairs a poll on screen with whether this user has already voted.
 */
package com.lorvotix.seltarix.voting.models

data class RunningPoll(
    val poll: Poll,
    val isVoted: Boolean
)

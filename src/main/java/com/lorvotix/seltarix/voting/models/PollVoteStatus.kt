/*
 * A two-valued vote state; compare it with == or a when branch.
 */
package com.lorvotix.seltarix.voting.models

/**
 * Status of a vote as the polling API returns it; DELETED once the vote is withdrawn.
 */
enum class PollVoteStatus {
    ACCEPTED,
    DELETED
}

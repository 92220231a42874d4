package com.lorvotix.seltarix.voting.models

/**
 * One choice of a poll; a selected choice is also the vote sent for it.
 */
data class PollChoice(
    val pollId: String,
    val optionId: String,
    val text: String
)

package com.lorvotix.seltarix.voting.models

/**
 * A poll as the screens show it; timestamp is the creation time in epoch milliseconds.
 */
data class Poll(
    val id: String,
    val title: String,
    val type: PollType,
    val choices: List<PollChoice>,
    val timestamp: Long
)

package com.lorvotix.seltarix.voting.models

/**
 * One choice's result: its score and its share of the voters in percent.
 */
data class PollAnswer(
    val option: PollChoice,
    val count: Int,
    val percent: Int
)

package com.lorvotix.seltarix.voting.models

/**
 * Results of one poll: participantCount voted out of totalParticipants, answers in rank order.
 */
data class PollResults(
    val poll: Poll,
    val participantCount: Int,
    val totalParticipants: Int,
    val answers: List<PollAnswer>
)

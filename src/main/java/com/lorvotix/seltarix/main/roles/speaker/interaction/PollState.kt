/*
 * Holds the number the speaker's polls button shows for the running poll, and decides when a poll
 * stops counting for the speaker.
 */
package com.lorvotix.seltarix.main.roles.speaker.interaction

import com.lorvotix.seltarix.voting.models.RunningPoll

/**
 * The running poll as the speaker's polls button counts it: Active(1) while the speaker has not
 * voted, Active(0) once voted; None without a running poll.
 */
sealed class PollState {
    data class Active(val count: Int) : PollState()

    object None : PollState()
}

/** A running poll is finished for the speaker once the speaker has voted. */
fun RunningPoll.isFinished(): Boolean = isVoted

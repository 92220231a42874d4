/*
 * Maps the polling API's entities onto the poll models the screens use.
 */
@file:JvmName("PollMappers")

package com.lorvotix.seltarix.voting.models

fun EntityPoll.toPoll(): Poll = Poll(
    id = id,
    title = text,
    type = type,
    choices = choices.orEmpty().map { it.toPollChoice() },
    timestamp = createdAt.toEpochMilli()
)

fun EntityPollChoice.toPollChoice(): PollChoice = PollChoice(pollId, id, text)

/**
 * Answers follow the ranks the API gives (1 first); each share is taken of the poll's voters.
 */
fun EntityPollResults.toPollResults(): PollResults = PollResults(
    poll = poll.toPoll(),
    participantCount = voters,
    totalParticipants = participants,
    answers = results.sortedBy { it.rank }.map {
        // The share is an integer and is truncated: a score of 3 with 8 voters gives 300/8 = 37.
        // With no voters the share is 0, which avoids a division by zero.
        PollAnswer(it.choice.toPollChoice(), it.score, if (voters > 0) it.score * 100 / voters else 0)
    }
)

/*
 * Five states a poll can be in; compare them with == or a when.
 */
package com.lorvotix.seltarix.voting.models

/**
 * Poll status as the polling API and the POLL_STATUS signal name it; a poll without a status is
 * UNKNOWN.
 */
enum class PollStatus {
    RUNNING,
    COMPLETED,
    CLOSED,
    CANCELLED,
    UNKNOWN
}

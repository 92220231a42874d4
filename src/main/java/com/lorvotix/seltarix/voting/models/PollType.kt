/*
 * An enum of poll kinds that decides how many choices a vote may hold.
 */
package com.lorvotix.seltarix.voting.models

/**
 * SINGLE polls take one choice, MULTIPLE polls any number; a poll without a type is UNKNOWN.
 */
enum class PollType {
    SINGLE,
    MULTIPLE,
    UNKNOWN
}

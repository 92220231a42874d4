package com.lorvotix.seltarix.authorization.interaction.vm

/**
 * What a check of the event token ended with.
 */
sealed class EventToken {
    /** The token can't be used; without a title the failure is not shown. */
    data class Failed(val title: String?, val message: String) : EventToken()
}

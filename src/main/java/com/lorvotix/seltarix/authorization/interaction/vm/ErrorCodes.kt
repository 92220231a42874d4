/*
 * Two values only; adding one affects every exhaustive when written over them.
 */
package com.lorvotix.seltarix.authorization.interaction.vm

/** What an error state is about: captioning errors get their own dialog. */
enum class ErrorCodes {
    NONE,
    CAPTIONING,
}

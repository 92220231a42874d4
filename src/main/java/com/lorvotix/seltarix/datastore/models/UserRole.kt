/*
 * Lists the roles a token can grant and groups them. The two participant roles count as audience,
 * and audience plus captions-only count as anonymous.
 */
package com.lorvotix.seltarix.datastore.models

/**
 * The role an event token gives its holder.
 */
enum class UserRole {
    MODERATOR,
    CAPTIONS_ONLY,
    INTERPRETER,
    SPEAKER,
    PARTICIPANT_HAS_VIDEO,
    PARTICIPANT_AUDIO_ONLY;

    /**
     * True for either participant role, with or without video.
     */
    fun isAudience(): Boolean = this == PARTICIPANT_AUDIO_ONLY || this == PARTICIPANT_HAS_VIDEO

    fun isCaptions(): Boolean = this == CAPTIONS_ONLY

    /** Audience and captions users join without giving a name. */
    val isAnonymous: Boolean
        get() = isAudience() || isCaptions()

    /** Speakers and interpreters wait before their token is checked again. */
    fun requiresDelay(): Boolean = this == SPEAKER || this == INTERPRETER
}

/*
 * Maps each user role to its interface mode string; both audience roles share one name, so the
 * mapping cannot be reversed.
 */
package common

import com.lorvotix.seltarix.datastore.models.UserRole

/**
 * The role's name in signalling messages (userRole, initiatorRole): the web interface's mode.
 */
fun UserRole.toRoleName(): String = when (this) {
    UserRole.PARTICIPANT_AUDIO_ONLY, UserRole.PARTICIPANT_HAS_VIDEO -> "UI_AUDIENCE"
    UserRole.SPEAKER -> "UI_SPEAKER"
    UserRole.INTERPRETER -> "UI_INTERPRETER"
    UserRole.CAPTIONS_ONLY -> "UI_CAPTIONING"
    UserRole.MODERATOR -> "UI_MODERATOR"
}

object RoleNames {
    fun toRoleName(role: UserRole): String = role.toRoleName()
}

/*
 * Pairs a requested user role with a video flag and derives the role that actually applies.
 */
package app.ui.ids;

import kotlin.jvm.internal.Intrinsics;

import com.lorvotix.seltarix.datastore.models.UserRole;

public final class ParticipantRole {
    public final UserRole role;
    public final boolean videoEnabled;

    /**
     * A null role fails Kotlin's parameter check at construction.
     */
    public ParticipantRole(UserRole requestedRole, boolean videoEnabled) {
        Intrinsics.checkNotNullParameter(requestedRole, "requestedRole");
        this.role = requestedRole;
        this.videoEnabled = videoEnabled;
    }

    /**
     * Any role other than PARTICIPANT_HAS_VIDEO is returned unchanged. PARTICIPANT_HAS_VIDEO stays
     * only when videoEnabled is true; otherwise it drops to PARTICIPANT_AUDIO_ONLY. For example,
     * (HAS_VIDEO, false) gives AUDIO_ONLY and (HAS_VIDEO, true) gives HAS_VIDEO.
     */
    public final UserRole getEffectiveRole() {
        UserRole userRole;
        if (this.role == UserRole.PARTICIPANT_AUDIO_ONLY) {
            userRole = UserRole.PARTICIPANT_AUDIO_ONLY;
        } else if (this.role == UserRole.PARTICIPANT_HAS_VIDEO && this.videoEnabled) {
            userRole = UserRole.PARTICIPANT_HAS_VIDEO;
        } else {
            userRole = UserRole.PARTICIPANT_AUDIO_ONLY;
        }
        if (this.role != UserRole.PARTICIPANT_HAS_VIDEO) {
            return this.role;
        }
        return userRole;
    }
}

/*
 * Speaks an accessibility announcement when the user enters an event room. announceEntry does
 * nothing unless accessibility is enabled. It picks a message by the user's role and fills it with
 * the event title and session language names from the helper methods. Sessions split into one kind
 * marked as floor and the rest, called active here. Audience roles are told the floor session's
 * language, while interpreter messages use the first active session's language.
 */
package app.ui.ids;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import com.lorvotix.seltarix.datastore.models.ModelRoom;
import com.lorvotix.seltarix.datastore.models.ModelSession;
import com.lorvotix.seltarix.datastore.models.UserRole;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class EventEntryAnnouncer {
    public final Context context;
    public final ModelRoom room;

    public EventEntryAnnouncer(Context context, ModelRoom room) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(room, "room");
        this.context = context;
        this.room = room;
    }

    public final void announceEntry() {
        if (AccessibilityUtils.isEnabled(this.context)) {
            String eventTitle = this.room.getEvent().getLocalizedTitle();
            // Falls back to the plain title when no localized one exists.
            if (eventTitle == null) {
                eventTitle = this.room.getEvent().getTitle();
            }
            String roleSessionName = getRoleSessionName();
            UserRole userRole = this.room.getUserRole();
            // Audience roles hear the title and role language, interpreters also a primary
            // language, and speakers only the title; moderator and captions-only roles throw, and
            // any other role gets no announcement.
            switch (userRole) {
                case PARTICIPANT_AUDIO_ONLY:
                case PARTICIPANT_HAS_VIDEO: {
                    String announceString = this.context.getString(AnnouncementStringIds.cd_announcement_enter_to_event_audience, eventTitle, roleSessionName);
                    Intrinsics.checkNotNullExpressionValue(announceString, "getString(...)");
                    AccessibilityUtils.announce(this.context, announceString);
                    break;
                }
                case INTERPRETER: {
                    String announceString = this.context.getString(AnnouncementStringIds.cd_announcement_enter_to_event_interpreter, eventTitle, roleSessionName, getPrimarySessionName());
                    Intrinsics.checkNotNullExpressionValue(announceString, "getString(...)");
                    AccessibilityUtils.announce(this.context, announceString);
                    break;
                }
                case SPEAKER: {
                    String announceString = this.context.getString(AnnouncementStringIds.cd_announcement_enter_to_event_speaker, eventTitle);
                    Intrinsics.checkNotNullExpressionValue(announceString, "getString(...)");
                    AccessibilityUtils.announce(this.context, announceString);
                    break;
                }
                case MODERATOR:
                    throw new IllegalStateException("Moderator can't be available".toString());
                case CAPTIONS_ONLY:
                    throw new IllegalStateException("Captions not available".toString());
                default:
                    break;
            }
        }
    }

    public final String getPrimarySessionName() {
        // The first non-floor session wins; the room's first session is used only if none exists.
        ModelSession primarySession = SessionUtils.firstOrNull(getActiveSessions());
        if (primarySession == null) {
            primarySession = (ModelSession) SessionUtils.first(this.room.getSessions());
        }
        return primarySession.getLanguage().getName();
    }

    public final String getRoleSessionName() {
        ModelSession primarySession;
        // Interpreters take the first non-floor session and other roles the floor session; both
        // fall back to the room's first session.
        if (this.room.getUserRole().isInterpreter()) {
            primarySession = SessionUtils.firstOrNull(getActiveSessions());
            if (primarySession == null) {
                primarySession = (ModelSession) SessionUtils.first(this.room.getSessions());
            }
        } else {
            // Stops at the first floor session; primarySession is left null when the loop runs
            // out.
            Iterator<ModelSession> it2 = this.room.getSessions().iterator();
            while (true) {
                if (!it2.hasNext()) {
                    primarySession = null;
                    break;
                }
                primarySession = it2.next();
                if (primarySession.isFloor()) {
                    break;
                }
            }
            if (primarySession == null) {
                primarySession = (ModelSession) SessionUtils.first(this.room.getSessions());
            }
        }
        return primarySession.getLanguage().getName();
    }

    public final List<ModelSession> getActiveSessions() {
        // Builds a new list of every non-floor session in room order; an empty result makes the
        // callers fall back.
        List<ModelSession> result = new ArrayList<>();
        for (Object item : this.room.getSessions()) {
            ModelSession session = (ModelSession) item;
            if (!session.isFloor()) {
                result.add(session);
            }
        }
        return result;
    }
}

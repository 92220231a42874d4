/*
 * Callback with a single method that receives the audience audio-video session fragment when such
 * a session starts.
 */
package app.ui.ids;

import com.lorvotix.seltarix.main.roles.audience.FragmentAudienceAudioVideoSession;

public interface AudienceSessionListener {
    void onAudioVideoSessionStarted(FragmentAudienceAudioVideoSession fragmentAudienceAudioVideoSession);
}

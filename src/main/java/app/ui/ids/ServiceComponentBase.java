/*
 * Declares the Hilt service component's inject method for each service type and the StatTracker it
 * provides. It adds two concrete bridges on top. injectService picks the inject overload from a
 * service's runtime type. createControl satisfies PlaybackViewModel by returning that same
 * provided tracker.
 */
package app.ui.ids;

import android.app.Service;

import com.lorvotix.seltarix.main.roles.audience.service.ServiceAudience;
import com.lorvotix.seltarix.main.roles.audience.service.ServiceAudienceVideo;
import com.lorvotix.seltarix.main.roles.captions.service.ServiceCaptioning;
import com.lorvotix.seltarix.main.roles.interpreter.service.ServiceInterpreter;
import com.lorvotix.seltarix.main.roles.speaker.service.ServiceSpeaker;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

import shared.PlaybackViewModel;

/** The component of a role service; it injects the services and hands their managers the statistics tracker. */
public abstract class ServiceComponentBase implements ServiceComponent, GeneratedComponent, PlaybackViewModel {

    public abstract void inject(ServiceCaptioning service);

    public abstract void inject(ServiceInterpreter service);

    public abstract void inject(ServiceAudience service);

    public abstract void inject(ServiceSpeaker service);

    public abstract void inject(ServiceAudienceVideo service);

    public abstract StatTracker playbackControl();

    /** Injects a role service whose base only knows it as a Service (the captioning service's base injects it itself). */
    public final void injectService(Service service) {
        if (service instanceof ServiceInterpreter) {
            inject((ServiceInterpreter) service);
        } else if (service instanceof ServiceAudienceVideo) {
            inject((ServiceAudienceVideo) service);
        } else if (service instanceof ServiceAudience) {
            inject((ServiceAudience) service);
        } else if (service instanceof ServiceSpeaker) {
            // Any other Service, the captioning service included, falls through every branch and
            // is left uninjected, with no error.
            inject((ServiceSpeaker) service);
        }
    }

    @Override
    public StatTracker createControl() {
        // Delegates to the component's provision method, so a caller that holds this only as a
        // PlaybackViewModel still gets the graph's tracker.
        return playbackControl();
    }
}

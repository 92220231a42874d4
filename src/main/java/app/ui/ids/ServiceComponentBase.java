package app.ui.ids;

import com.lorvotix.seltarix.main.roles.audience.service.ServiceAudience;
import com.lorvotix.seltarix.main.roles.audience.service.ServiceAudienceVideo;
import com.lorvotix.seltarix.main.roles.captions.service.ServiceCaptioning;
import com.lorvotix.seltarix.main.roles.interpreter.service.ServiceInterpreter;
import com.lorvotix.seltarix.main.roles.speaker.service.ServiceSpeaker;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

/** The component of a role service; it injects the services and hands out the playback control. */
public abstract class ServiceComponentBase implements ServiceComponent, GeneratedComponent {

    public abstract void inject(ServiceCaptioning service);

    public abstract void inject(ServiceInterpreter service);

    public abstract void inject(ServiceAudience service);

    public abstract void inject(ServiceSpeaker service);

    public abstract void inject(ServiceAudienceVideo service);

    public abstract PlaybackControl playbackControl();
}

/*
 * Adds Hilt injection to a service base class. The component manager is created lazily on first
 * use, and members are injected once in onCreate, before the superclass's onCreate runs.
 */
package app.ui.ids;

import com.lorvotix.seltarix.main.roles.captions.service.ServiceCaptioning;
import com.lorvotix.seltarix.main.service.BaseOpenTokService;
import com.lorvotix.seltarix.main.session.BaseConnectionManager;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class CaptioningServiceBase<CM extends BaseConnectionManager> extends BaseOpenTokService<CM>
implements GeneratedComponentManager<Object> {
    public volatile ServiceComponentManager component;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public final ServiceComponentManager getComponent() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second check under componentLock stops two threads from each creating a component.
        if (this.component == null) {
            synchronized (this.componentLock) {
                if (this.component == null) {
                    this.component = this.createComponent();
                }
            }
        }
        return this.component;
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponent().generatedComponent();
    }

    public void injectMembers() {
        // The flag is set before injecting, so repeated calls do nothing and injection happens at
        // most once per instance. The instance must be a ServiceCaptioning, or the cast in the
        // inject call throws.
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((ServiceComponentBase) this.generatedComponent()).inject((ServiceCaptioning) UnsafeCasts.unsafeCast(this));
    }

    @Override
    public void onCreate() {
        // Injection comes before super.onCreate so injected fields are ready for whatever the
        // superclass does during creation.
        this.injectMembers();
        super.onCreate();
    }

    /**
     * Runs at most once, under componentLock; subclasses can override it to supply another
     * manager.
     */
    public ServiceComponentManager createComponent() {
        return new ServiceComponentManager(this);
    }
}

/*
 * Holds a target for one delivery owned by a ServiceClient. execute reads the target under the
 * proxy's lock and passes it to handleResult outside that lock. It then marks the proxy delivered
 * and unregisters it, which clears the target and removes the proxy from the owner's shared
 * collection under that collection's lock.
 */
package app.ui.ids;

public abstract class CallbackProxy {
    public final ServiceClient owner;
    public Object target;
    public boolean delivered = false;

    public abstract void handleResult(Object result);

    public abstract void onReleased();

    public CallbackProxy(ServiceClient owner, Object target) {
        this.owner = owner;
        this.target = target;
    }

    public final void clearTarget() {
        synchronized (this) {
            this.target = null;
        }
    }

    public final void unregister() {
        clearTarget();
        synchronized (ServiceClient.getCallbackProxies(this.owner)) {
            ServiceClient.getCallbackProxies(this.owner).remove(this);
        }
    }

    public final void execute() {
        Object currentTarget;
        synchronized (this) {
            currentTarget = this.target;
            if (this.delivered) {
                // the reuse warning is built but never emitted
                String warning = "Callback proxy " + this + " being reused. This is not safe.";
            }
        }
        // After a first execute the target is already cleared, so a repeated execute skips
        // handleResult but still marks delivered and unregisters again.
        if (currentTarget != null) {
            handleResult(currentTarget);
        }
        synchronized (this) {
            this.delivered = true;
        }
        unregister();
    }
}

/*
 * Unbinds the owner's connection when the owner holds a service, then marks it unbound, sets its
 * service to null and fires its unbound callback, in that order.
 */
package app.ui.ids;

/**
 * Describes a component which is used to close the connection with a service.
 */
public final class ServiceUnbinder extends ServiceTask {
    public final ServiceConnector owner;

    public ServiceUnbinder(ServiceConnector owner) {
        this.owner = owner;
    }

    @Override
    public final void unbind() {
        // With no service held, unbind does nothing, not even logging.
        if (ServiceConnector.getService(owner) != null) {
            ServiceConnector.getLogger(owner).info("Unbind from service.");
            ServiceConnector.getContext(owner).unbindService(ServiceConnector.getConnection(owner));
            ServiceConnector.markUnbound(owner);
            ServiceConnector.setService(owner, null);
            ServiceConnector.onUnbound(owner);
        }

    }
}

/*
 * Delivers one result event to one target: run calls onSuccess with a success event's payload or
 * onError with an error event's payload, and the nested factory builds a dispatcher for each
 * target and event it is given.
 */
package app.ui.ids;

public final class ActionDispatcher implements Action {
    public final ResultEvent event;
    public final ActionTarget target;

    public ActionDispatcher(ActionTarget target, ResultEvent event) {
        this.target = target;
        this.event = event;
    }

    @Override // app.ui.ids.Action
    public void run() {
        ResultEvent currentEvent = this.event;
        // Any other ResultEvent subtype fails both checks, so run calls neither method on the
        // target.
        if (currentEvent instanceof SuccessEvent) {
            this.target.onSuccess(((SuccessEvent) currentEvent).getPayload());
        } else if (currentEvent instanceof ErrorEvent) {
            this.target.onError(currentEvent.getPayload());
        }
    }

    public static final class Factory implements Action.Factory {
        @Override // app.ui.ids.Action.Factory
        public Action create(ActionTarget target, ResultEvent event) {
            return new ActionDispatcher(target, event);
        }

        /**
         * Every Factory equals every other, and hashCode comes from the class, so all factory
         * instances behave as the same key.
         */
        public boolean equals(Object other) {
            return other instanceof Factory;
        }

        public int hashCode() {
            return Factory.class.hashCode();
        }
    }
}

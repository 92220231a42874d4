/*
 * Mutable builder for a plan message that holds indexed lists of steps and actions. Each setter
 * calls copyOnWrite, builds the given sub-builder, and stores the result at index i through a
 * static PlanMessage setter. The getters read straight from the wrapped instance.
 */
package app.ui.ids;

public final class PlanBuilder extends AbstractBuilder implements MessageOrBuilder {
    public final PlanBuilder setStep(int i, StepBuilder stepBuilder) {
        // copyOnWrite runs before the static setter touches this.instance; keep that order in any
        // new setter.
        copyOnWrite();
        // The step builder's result is cast to SessionMessage, so the step list stores built
        // session messages, not builder objects.
        PlanMessage.setStep((PlanMessage) this.instance, i, (SessionMessage) stepBuilder.build());
        return this;
    }

    public final PlanBuilder setAction(int i, ActionBuilder actionBuilder) {
        copyOnWrite();
        PlanMessage.setAction((PlanMessage) this.instance, i, (Action) actionBuilder.build());
        return this;
    }

    public PlanBuilder(ExtensionRegistry extensionRegistry) {
        super(PlanMessage.getDefaultInstance());
    }

    /**
     * Index i is passed through unchecked, so range rules are those of PlanMessage.
     */
    public final Action getAction(int i) {
        return ((PlanMessage) this.instance).getAction(i);
    }

    public final int getStepCount() {
        return ((PlanMessage) this.instance).getStepCount();
    }

    public final int getActionCount() {
        return ((PlanMessage) this.instance).getActionCount();
    }

    public final SessionMessage getStep(int i) {
        return ((PlanMessage) this.instance).getStep(i);
    }
}

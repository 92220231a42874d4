/*
 * Holds a stream of StreamEvent values as a SourceHolder.
 */
package app.ui.ids;

public final class FlowHolder implements SourceHolder {

    public final ValueStream<StreamEvent> source;

    public FlowHolder(final ValueStream<? extends StreamEvent> flow) {
        super();
        // The cast only drops the wildcard. Because of erasure, nothing is checked at run time.
        this.source = (ValueStream<StreamEvent>) flow;
    }
}

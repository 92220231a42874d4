/*
 * Task handler base that rejects a null client and whose final release method releases the
 * dispatcher of the inherited api.
 */
package app.ui.ids;

public abstract class AbstractTaskHandler extends BaseTaskHandler {
    public AbstractTaskHandler(ApiClient client) {
        super(client);
        NullChecks.checkNotNull(client);
    }

    @Override
    public final void release() {
        api.getDispatcher().release();
    }
}

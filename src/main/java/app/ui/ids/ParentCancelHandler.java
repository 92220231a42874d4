/*
 * Forwards job cancellation between a job and its owner. When invoked with a cause, it reports its
 * job to the owner's parentCancelled. tryCancel passes the cause to the job's N method and returns
 * its result.
 */
package app.ui.ids;

import kotlin.Unit;

public final class ParentCancelHandler extends BaseComponent implements ParentHandle {
    public final ParentJobOwner owner;

    public ParentCancelHandler(ParentJobOwner parentJobOwner) {
        this.owner = parentJobOwner;
    }

    @Override
    public boolean tryCancel(Throwable cause) {
        return getJob().N(cause);
    }

    @Override
    public kotlinx.coroutines.k getParent() {
        return getJob();
    }

    @Override
    public Object invoke(Object obj) {
        invokeHandler((Throwable) obj);
        return Unit.INSTANCE;
    }

    @Override
    public void invokeHandler(Throwable cause) {
        this.owner.parentCancelled(getJob());
    }
}

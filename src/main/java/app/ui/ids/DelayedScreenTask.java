/*
 * Holds an owner and two time values. When run, it does no work itself; it hands a
 * ScreenTaskRunnable wrapping this task to the owner's app scheduler, which decides when that work
 * runs.
 */
package app.ui.ids;

public final class DelayedScreenTask implements Runnable {

    public final ScreenTaskOwner owner;

    public final long currentTime;

    public final long elapsedTime;

    public DelayedScreenTask(ScreenTaskOwner screenTaskOwner, long currentTime, long elapsedTime) {
        this.owner = screenTaskOwner;
        this.currentTime = currentTime;
        this.elapsedTime = elapsedTime;
    }

    @Override
    public final void run() {
        ScreenTaskOwner screenTaskOwner = this.owner;
        screenTaskOwner.host.app.scheduler().schedule(new ScreenTaskRunnable(this));
    }
}

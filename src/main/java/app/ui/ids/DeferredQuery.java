/*
 * Packages a Repository and three string arguments into a Callable, so the DAO query runs when
 * call is invoked, not at construction.
 */
package app.ui.ids;

import java.util.concurrent.Callable;

public final class DeferredQuery implements Callable {
    public final Repository owner;
    public final String firstArg;
    public final String secondArg;
    public final String thirdArg;

    public DeferredQuery(Repository owner, String firstArg, String secondArg, String thirdArg) {
        this.owner = owner;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public final Object call() {
        Repository.getService(this.owner).prepare();
        return Repository.getService(this.owner).getDao().query(this.firstArg, this.secondArg, this.thirdArg);
    }
}

/*
 * Adapts an Instance.Factory to InstanceFactory; create ignores its flags argument and defers to
 * the wrapped factory.
 */
package app.ui.ids;

public final class FactoryAdapter implements InstanceFactory {

    public final Instance.Factory factory;


    public FactoryAdapter(Instance.Factory factory) {
        this.factory = factory;
    }

    @Override
    public Instance create(final int flags) {
        return factory.newInstance();
    }
}

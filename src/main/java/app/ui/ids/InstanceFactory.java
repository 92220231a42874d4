/*
 * A Dagger factory whose get returns the one instance it was built with, every time. create
 * rejects null, while EMPTY is built with null directly, so its get returns null.
 */
package app.ui.ids;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InstanceFactory<T> implements Factory<T> {

    public static final InstanceFactory<Object> EMPTY = new InstanceFactory<>(null);

    public final T instance;

    public InstanceFactory(T t) {
        this.instance = t;
    }

    public static <T> Factory<T> create(T instance) {
        return new InstanceFactory<>(Preconditions.checkNotNull(instance, "instance cannot be null"));
    }

    @Override
    public T get() {
        return this.instance;
    }
}

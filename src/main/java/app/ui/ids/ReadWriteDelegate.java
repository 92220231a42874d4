/*
 * Re-declares ReadWriteProperty's getValue and setValue for a receiver of type T and a value of
 * type V.
 */
package app.ui.ids;

import kotlin.properties.ReadWriteProperty;

import kotlin.reflect.KProperty;

public interface ReadWriteDelegate<T, V> extends ReadWriteProperty<T, V> {

    @Override
    V getValue(T thisRef, KProperty<?> property);

    void setValue(T thisRef, KProperty<?> property, V value);
}

/*
 * Property delegate that keeps a boolean in a fragment's arguments bundle, keyed by the property's
 * name. Each get and each set goes to that bundle, so the value is never held in a field of this
 * object.
 */
package app.ui.ids;

import kotlin.properties.ReadWriteProperty;

import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.Fragment;

import kotlin.reflect.KProperty;

public final class FragmentArgumentDelegate implements ReadWriteProperty {

    /**
     * Untyped entry points from ReadWriteProperty. They cast to Fragment and Boolean and forward
     * to the typed overloads. A non-Fragment owner throws ClassCastException, and a null value
     * throws when it is unboxed.
     */
    @Override
    public Object getValue(Object thisRef, KProperty property) {
        return getValue((Fragment) thisRef, (KProperty<?>) property);
    }

    @Override
    public void setValue(Object thisRef, KProperty property, Object value) {
        setValue((Fragment) thisRef, (KProperty<?>) property, ((Boolean) value).booleanValue());
    }

    public Boolean getValue(Fragment thisRef, KProperty<?> property) {
        Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        // requireArguments throws if the fragment has no arguments bundle. A key that was never
        // written reads as false through getBoolean's default.
        return thisRef.requireArguments()
                .getBoolean(property.getName());
    }

    public void setValue(Fragment thisRef, KProperty<?> property, boolean value) {
        Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        // Writes into the existing bundle in place, so the value is saved and restored along with
        // the fragment's arguments.
        thisRef.requireArguments()
                .putBoolean(property.getName(), value);
    }
}

/*
 * Script-level null value: it converts to the number 0.0, to the boolean false and to the text
 * "null", and it rejects every function call.
 */
package app.ui.ids;

import java.util.Iterator;
import java.util.List;

public final class NullValue implements JsValue {

    @Override
    public final JsValue getUndefined() {
        return JsValue.UNDEFINED;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        return other instanceof NullValue;
    }

    @Override
    public final Double toNumber() {
        return 0.0;
    }

    @Override
    public final String toStringValue() {
        return "null";
    }

    @Override
    public final Iterator iterator() {
        return null;
    }

    @Override
    public final int hashCode() {
        // All instances are equal to each other, so every one returns the same constant to keep
        // hashCode consistent with equals.
        return 1;
    }

    @Override
    public final Boolean toBoolean() {
        return Boolean.FALSE;
    }

    @Override
    public final JsValue callFunction(String name, JsScope scope, List arguments) {
        // Throws for any name; calling "length", for example, gives the message "null has no
        // function length".
        throw new IllegalStateException(String.format("null has no function %s", name));
    }
}

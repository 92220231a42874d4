/*
 * A singleton ValueSupplier whose get returns the result of ConfigValues.readValue, converted to
 * int and boxed.
 */
package app.ui.ids;

public final class CountProvider implements ValueSupplier {

    public static final CountProvider INSTANCE;

    @Override
    public final Object get() {
        final ConfigFlag c = ConfigFlags.current;
        return (int) ConfigValues.readValue();
    }

    static {
        INSTANCE = new CountProvider();
    }
}

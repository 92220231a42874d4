/*
 * Shared singleton ValueProvider whose getValue returns the ValueSource.read result cast to int
 * and boxed as an Integer.
 */
package app.ui.ids;

public final class ClockValueProvider implements ValueProvider {
    public static final ClockValueProvider INSTANCE = new ClockValueProvider();

    @Override
    public final Object getValue() {
        Setting setting = Settings.current;
        return (int) ValueSource.read();
    }
}

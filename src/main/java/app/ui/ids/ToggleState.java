package app.ui.ids;

/**
 * Interface to implement a toggle state.
 */
public interface ToggleState {
    /**
     * Reports the on state; isOff answers the opposite query.
     */
    boolean isOn();

    boolean isOff();
}

package app.ui.ids;

public final class UnitSignal extends UnitChannel<UnitMarker> {
    /**
     * Every instance passes false to UnitChannel's constructor.
     */
    public UnitSignal() {
        super(false);
    }
}

/*
 * Screen states with two stateless singletons, Ready and Loading. Both are built through UiState's
 * marker constructor.
 */
package app.ui.ids;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class UiState extends ScreenState {

    public UiState() {
        super(null);
    }

    public UiState(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Ready extends UiState {

        /**
         * equals is not overridden, so equality is by identity and a newly constructed Ready is
         * not equal to INSTANCE.
         */
        public static final Ready INSTANCE = new Ready();

        public Ready() {
            super(null);
        }
    }

    public static final class Loading extends UiState {

        public static final Loading INSTANCE = new Loading();

        public Loading() {
            super(null);
        }
    }
}

/*
 * Abstract base whose only constructor takes Kotlin's default-constructor marker and ignores it.
 */
package app.ui.ids;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Base of a screen's states (UiState); the states carry no data.
 */
public abstract class ScreenState {

    public ScreenState(DefaultConstructorMarker marker) {
    }
}

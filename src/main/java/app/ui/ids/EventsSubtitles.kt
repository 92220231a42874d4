/*
 * Two singleton states, so a when over them stays exhaustive.
 */
package app.ui.ids

/**
 * Whether captions may be shown for the session.
 */
sealed class EventsSubtitles {
    object Enabled : EventsSubtitles()
    object Disabled : EventsSubtitles()
}

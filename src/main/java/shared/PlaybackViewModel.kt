/*
 * A Hilt entry point on the singleton component, used to get a StatTracker from code that cannot
 * be injected.
 */
package shared

import app.ui.ids.StatTracker
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Entry point a connection manager takes its statistics tracker from.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface PlaybackViewModel {
    fun createControl(): StatTracker
}

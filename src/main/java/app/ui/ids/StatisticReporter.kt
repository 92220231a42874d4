package app.ui.ids

/**
 * The tracker as a role service's connection manager gets it.
 */
class StatisticReporter(tracker: StatTracker) : StatTracker by tracker

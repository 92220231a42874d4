package common

/**
 * Starts reporting connectivity changes.
 */
interface ConnectivityStarter {
    fun start()
}

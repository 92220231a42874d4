/*
 * A single-method hook for starting network monitoring on demand.
 */
package common

/** Something that starts watching the network when asked. */
interface ConnectivityStarter {
    fun start()
}

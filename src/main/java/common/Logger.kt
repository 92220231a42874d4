/*
 * Forwards each log level, under several alias names, to Timber, so debug, info, warning and error
 * calls all end in the same planted trees.
 */
package common

import timber.log.Timber

/**
 * The app's log. Every call goes to Timber, through the trees that SeltarixApp plants.
 */
object Logger {
    @JvmStatic fun log(message: String) = Timber.d(message)
    @JvmStatic fun d(message: String) = Timber.d(message)
    @JvmStatic fun debug(message: String) = Timber.d(message)
    @JvmStatic fun i(message: String) = Timber.i(message)
    @JvmStatic fun info(message: String) = Timber.i(message)
    @JvmStatic fun w(message: String) = Timber.w(message)
    @JvmStatic fun warn(message: String) = Timber.w(message)
    @JvmStatic fun warning(message: String) = Timber.w(message)
    @JvmStatic fun e(message: String) = Timber.e(message)
    @JvmStatic fun error(message: String) = Timber.e(message)
    /**
     * Only the error level accepts a throwable; the other levels take a message alone.
     */
    @JvmStatic fun error(t: Throwable?, message: String) = Timber.e(t, message)
    @JvmStatic fun error(t: Throwable) = Timber.e(t)

    // The same log, for callers that reach it as Logger.logger or Logger.instance.
    val logger: Logger get() = this
    val instance: Logger get() = this
}

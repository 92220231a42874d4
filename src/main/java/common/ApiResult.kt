/*
 * Holds either data or an error; both may be null, and value and failure are aliases for them.
 */
package common

/**
 * A call's outcome: its data, or the error it failed with.
 */
data class ApiResult<out T, out E>(val data: T? = null, val error: E? = null) {
    val value: T? get() = data
    val failure: E? get() = error
}

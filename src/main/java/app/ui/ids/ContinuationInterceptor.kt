/*
 * Declares a coroutine context element that wraps continuations, keyed by its companion object
 * Key. Lookup and removal both recognise either that key or an ElementKey whose subkey check and
 * cast accept this element.
 */
package app.ui.ids

import kotlin.coroutines.Continuation

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.EmptyCoroutineContext

public interface ContinuationInterceptor : Element {
    public fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T>

    /**
     * The body is empty, so implementers need not override it.
     */
    public fun releaseContinuation(continuation: Continuation<*>) {
    }

    /**
     * A key matching neither the companion Key nor an accepting ElementKey gives null.
     */
    public override operator fun <E : Element> get(key: CoroutineContext.Key<E>): E? {
        @Suppress("UNCHECKED_CAST")
        if (key is ElementKey<*>) return if (key.isSubKey(this.key)) key.tryCast(this) as? E else null
        @Suppress("UNCHECKED_CAST")
        return if (ContinuationInterceptor === key) this as E else null
    }

    /** [ContinuationInterceptor] companion object. */
    public companion object Key : CoroutineContext.Key<ContinuationInterceptor>

    /**
     * Mirrors get: the element drops out, leaving an empty context, for the keys under which get
     * finds it, and stays otherwise.
     */
    public override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        if (key is ElementKey<*>) {
            return if (key.isSubKey(this.key) &&
                key.tryCast(this) != null
            ) EmptyCoroutineContext else this
        }
        return if (ContinuationInterceptor === key) EmptyCoroutineContext else this
    }
}

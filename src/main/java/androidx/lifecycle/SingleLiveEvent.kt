/*
 * Delivers each set or posted value to at most one observer: setting raises a shared pending flag,
 * and each observer is wrapped so it forwards a value only if its compare-and-set clears that
 * flag. Forever observers are stored with their wrapper so removing the original also removes it.
 */
package androidx.lifecycle

import java.util.concurrent.atomic.AtomicBoolean

open class SingleLiveEvent<T> : MutableLiveData<T>() {

    private var originalObserver: Observer<in T>? = null
    private var wrappedObserver: Observer<in T>? = null

    companion object {

        private fun <T> SingleLiveEvent<T>.dispatchIfPending(observer: Observer<in T>, o: T) {
            if (pending.compareAndSet(true, false))
                observer.onChanged(o)
        }
    }

    // Set for every new value and cleared by the first observer that receives it
    private val pending = AtomicBoolean(false)

    public override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        assertMainThread("observe")

        // With two observers and one value, the first to run clears the flag and the second skips
        // it.
        val dispatch: T.() -> Unit = {
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(this)
            }
        }

        super.observe(owner, Observer { invokeCallback(dispatch, it) })
    }

    private fun <T> invokeCallback(callback: T.() -> Unit, o: T) = callback.invoke(o)

    public override fun observeForever(observer: Observer<in T>) {
        originalObserver = observer
        // The caller holds only the original observer, so the wrapper is stored for later removal.
        wrappedObserver = Observer { dispatchIfPending(observer, it) }
        super.observeForever(wrappedObserver!!)
    }

    public override fun setValue(t: T?) {
        // Raised before dispatch so that the wrappers find it set.
        pending.set(true)
        super.setValue(t)
    }

    public override fun removeObserver(observer: Observer<in T>) {
        super.removeObserver(observer)
        if (observer == originalObserver && wrappedObserver != null) {
            // This nested call unregisters the wrapper, which never equals the original, so the
            // recursion stops after one level.
            removeObserver(wrappedObserver!!)
            originalObserver = null
            wrappedObserver = null
        }
    }

    public override fun postValue(value: T?) {
        pending.set(true)
        super.postValue(value)
    }
}

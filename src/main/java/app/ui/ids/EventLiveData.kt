package app.ui.ids

import androidx.lifecycle.SingleLiveEvent

/**
 * A SingleLiveEvent that may be posted to from any thread; each value reaches one observer once.
 */
class EventLiveData<T> : SingleLiveEvent<T>() {
    fun post(value: T) = postValue(value)
}

/*
 * postValue hands the value to the main thread, so several quick posts may collapse into the last
 * one.
 */
package app.ui.ids

import androidx.lifecycle.MutableLiveData

/**
 * Live data that may be posted to from any thread; observers get the last value.
 */
class EventLiveData<T> : MutableLiveData<T>() {
    fun post(value: T) = postValue(value)
}

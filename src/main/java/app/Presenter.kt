/*
 * A generic presenter contract where V is the view type; it adds no behaviour, only the calls a
 * screen forwards.
 */
package app

/**
 * A screen's presenter: it holds the screen's view while attached and hears its lifecycle and
 * button events.
 */
interface Presenter<V> {
    fun attachView(view: V)
    fun onResume()
    fun onPause()
    fun detachView()
    fun onDestroy()
    fun onBackPressed()
    fun onRetry()
    fun onCloseClicked()
}

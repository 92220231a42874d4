/*
 * Turns session lifecycle events into a progress dialog, and leaves the screen when the session is
 * over. Events come from the LiveData observed in init and go to onEvent. onEvent picks a branch,
 * and that branch either shows or hides progress through the single DefaultProgressDelegate, or
 * only logs a warning. Closed, Rejected, Removed and Ended hide progress first and then call
 * SessionExit.exit.
 */
package com.lorvotix.seltarix.main.ui.delegates

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import common.Logger
import app.ui.ids.BaseSessionFragment
import common.SessionCloser as DismissHandler
import app.ui.ids.EventSession
import com.lorvotix.seltarix.R.string as Messages
import common.SessionExit
import com.lorvotix.seltarix.core.ui.dialog.progress.DefaultProgressDelegate
import com.lorvotix.seltarix.core.utils.identity

class SessionProgressDelegate(private val fragment: BaseSessionFragment, liveData: LiveData<EventSession>, private val dismissHandler: DismissHandler) {

    /**
     * One progress helper is used for every show and hide, so a later event always dismisses
     * whatever dialog an earlier event opened.
     */
    private var progressDelegate: DefaultProgressDelegate = DefaultProgressDelegate(fragment)

    init {
        // The observer is tied to the fragment's view lifecycle, so events arrive only while the
        // view exists. The delegate must be built after the view is created, because
        // viewLifecycleOwner throws before that.
        liveData.observe(fragment.viewLifecycleOwner, Observer(::onEvent))
    }

    /**
     * identity wraps the when so it is used as an expression; the session events without a branch
     * of their own are logged.
     */
    private fun onEvent(event: EventSession) = identity(when (event) {
        EventSession.Idle -> hideProgress()
        EventSession.Initial -> Logger.warn("unhandled event: $event")
        EventSession.Loading -> Logger.warn("unhandled event: $event")
        EventSession.Starting -> Logger.warn("unhandled event: $event")
        // Connecting uses the default cancelable progress. The lambda given as its action closes
        // the session through dismissHandler and then updates the nav bar icon for the
        // disconnected state.
        EventSession.Connecting -> showProgress(Messages.connecting) {
            dismissHandler.close()
            fragment.updateNavBarIconColorOnDisconnected()
        }
        is EventSession.Connected -> hideProgress()
        EventSession.Waiting -> Logger.warn("unhandled event: $event")
        // Reconnecting and Recovering pass cancelable = false, so this progress cannot be
        // cancelled and no action is attached.
        EventSession.Reconnecting -> showProgress(Messages.reconnecting, false)
        EventSession.Recovering -> showProgress(Messages.reconnecting, false)
        EventSession.Closed -> {
            // Progress is hidden before exiting. requireContext throws if the fragment is no
            // longer attached when the event arrives.
            hideProgress()
            SessionExit.exit(fragment.requireContext())
        }
        is EventSession.Rejected -> {
            hideProgress()
            SessionExit.exit(fragment.requireContext())
        }
        is EventSession.Removed -> {
            hideProgress()
            SessionExit.exit(fragment.requireContext())
        }
        EventSession.Left -> Logger.warn("unhandled event: $event")
        is EventSession.Ended -> {
            hideProgress()
            SessionExit.exit(fragment.requireContext())
        }
        is EventSession.Failure -> Logger.warn("unhandled event: $event")
        is EventSession.Failed -> hideProgress()
        is EventSession.TimedOut -> hideProgress()
        is EventSession.Stopped -> hideProgress()
        is EventSession.Paused -> hideProgress()
        is EventSession.Hidden -> hideProgress()
        is EventSession.Muted -> hideProgress()
        is EventSession.Ready -> hideProgress()
        is EventSession.Blocked -> hideProgress()
        is EventSession.Joined -> Logger.warn("unhandled event: $event")
        is EventSession.Updated -> Logger.warn("unhandled event: $event")
        is EventSession.Refreshed -> Logger.warn("unhandled event: $event")
        is EventSession.Notice -> Logger.warn("unhandled event: $event")
        else -> Logger.warn("unhandled event: $event")
    })

    /**
     * When no arguments are given, the progress is cancelable and has no action. Connecting is the
     * only caller that passes an action.
     */
    private fun showProgress(
        @StringRes messageRes: Int,
        cancelable: Boolean = true,
        action: (() -> Unit)? = null
    ) = progressDelegate.showProgress(messageRes, cancelable, action)

    private fun hideProgress() = progressDelegate.dismissProgress()
}

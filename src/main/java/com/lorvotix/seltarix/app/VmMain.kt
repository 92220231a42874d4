/*
 * Runs the in-app update flow for an activity. checkForUpdate gets an UpdateState from the
 * Updater, stores it and sends it to a handler that requests a flexible or immediate update,
 * prompts the user to finish a downloaded update, or only logs. Each immediate request finishes
 * the activity once the request call returns. Flexible paths end in an indefinite snackbar whose
 * action calls completeUpdate; after a delay, the deepest Refreshable fragment is refreshed. All
 * work runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
 */
package com.lorvotix.seltarix.app

import android.app.Activity
import android.app.Application
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import common.Logger
import app.Updater
import com.lorvotix.seltarix.updater.GPlayUpdaterImpl
import com.lorvotix.seltarix.R
import app.ui.ids.Refreshable
import com.google.android.material.snackbar.Snackbar
import com.lorvotix.seltarix.core.utils.identity
import com.lorvotix.seltarix.updater.UpdateResult
import com.lorvotix.seltarix.updater.UpdateState
import com.lorvotix.seltarix.updater.UpdateType
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class VmMain(application: Application) : AndroidViewModel(application) {

    private val updateManager: Updater = GPlayUpdaterImpl(application)

    private var appUpdateState: UpdateState? = null

    fun checkForUpdate(activity: AppCompatActivity) {
        viewModelScope.launch {
            // Only exceptions thrown by the check or by the synchronous dispatch are caught here
            // and logged; coroutines launched by the handlers run outside this try.
            try {
                handleAppUpdateState(updateManager.checkForUpdate(), activity)
            } catch (e: Exception) {
                Logger.warn("App installed not from playstore. Force-updates not available")
            }
        }
    }

    fun handleActivityResult(activity: AppCompatActivity, requestCode: Int, resultCode: Int) {
        // Any result other than UpdateResult.Success is ignored.
        if (updateManager.toUpdateResult(requestCode, resultCode) == UpdateResult.Success) {
            onFlexibleUpdateConfirmed(activity)
        }
    }

    private fun handleAppUpdateState(
        state: UpdateState,
        activity: AppCompatActivity,
    ) {
        Logger.info("app update type received: $state")
        appUpdateState = state
        // Using the when as the receiver of identity() makes it an expression, so every
        // UpdateState case must be handled here with no else branch.
        when (state) {
            is UpdateState.Idle -> onFlexibleAppUpdateRequired(activity)
            is UpdateState.Completed -> onImmediateAppUpdateRequired(activity)
            is UpdateState.UpdateRequired -> onUpdateDownloadingInProgress(activity, state.updateType)
            is UpdateState.UpdateAvailable -> onUpdateAlreadyDownloaded(activity, state.updateType)
            is UpdateState.Dismissed -> Logger.info("App update not required")
        }.identity()
    }

    private fun onUpdateAlreadyDownloaded(
        activity: AppCompatActivity,
        type: UpdateType,
    ) {
        // Flexible waits for the user to confirm through the snackbar, Immediate completes at
        // once, and any other type does nothing.
        when (type) {
            UpdateType.Flexible -> viewModelScope.launch {
                requestFlexibleApplicationUpdateConfirmation(activity)
            }

            UpdateType.Immediate -> completeApplicationUpdate()
            else -> Unit
        }
    }

    private fun onUpdateDownloadingInProgress(
        activity: AppCompatActivity,
        type: UpdateType,
    ) {
        // An immediate request finishes the activity only after requestUpdate returns. Any other
        // type goes down the same wait-then-prompt path as a successful activity result.
        if (type == UpdateType.Immediate) {
            viewModelScope.launch {
                updateManager.requestUpdate(activity, type)
                activity.finish()
            }
        } else {
            onFlexibleUpdateConfirmed(activity)
        }
    }

    private fun onFlexibleAppUpdateRequired(activity: Activity) {
        viewModelScope.launch {
            updateManager.requestUpdate(activity, UpdateType.Flexible)
        }
    }

    private fun onImmediateAppUpdateRequired(activity: Activity) {
        viewModelScope.launch {
            updateManager.requestUpdate(activity, UpdateType.Immediate)
            activity.finish()
        }
    }

    private fun onFlexibleUpdateConfirmed(activity: AppCompatActivity) {
        viewModelScope.launch {
            // Suspends until the update state flow emits once. The value itself is discarded and
            // only marks when to prompt.
            updateManager.getUpdateStateFlow().first()
            requestFlexibleApplicationUpdateConfirmation(activity)
        }
    }

    private suspend fun requestFlexibleApplicationUpdateConfirmation(activity: AppCompatActivity) {
        showUpdateDownloadedSnackbar(activity, onAction = { completeApplicationUpdate() })
        // Refreshing waits 500 ms after the snackbar is shown, so the fragment lookup runs after
        // that pause.
        delay(FRAGMENT_TRANSACTION_FINISH_DELAY)
        notifyVisibleFragment(activity)
    }

    private fun showUpdateDownloadedSnackbar(activity: AppCompatActivity, onAction: () -> Unit) {
        val view = activity.findViewById<View>(android.R.id.content)
        val snackbar = Snackbar.make(view, R.string.app_update_downloaded, Snackbar.LENGTH_INDEFINITE)
        // Raises the snackbar by 64 dp, converted with the system display metrics. For example, at
        // density 2.0 that is 128 px upward.
        snackbar.getView().translationY =
            -TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                SNACKBAR_OFFSET_DP,
                Resources.getSystem().displayMetrics,
            )
        // The snackbar is dismissed before the action runs, so the prompt is gone even if
        // completing the update takes time.
        snackbar.setAction(R.string.btn_update) {
            snackbar.dismiss()
            onAction()
        }
        snackbar.show()
    }

    private fun completeApplicationUpdate() {
        viewModelScope.launch {
            updateManager.completeUpdate()
        }
    }

    private fun notifyVisibleFragment(activity: AppCompatActivity) {
        findLeafFragment(activity.supportFragmentManager)?.refresh()
    }

    private fun findLeafFragment(fragmentManager: FragmentManager): Refreshable? {
        // At each level this takes the last fragment in the manager's list. It returns the first
        // one that is Refreshable, or null as soon as a level has no fragments. For example, with
        // a host fragment whose last child is Refreshable, that child is returned.
        var currentFragment: Fragment = fragmentManager.fragments.lastOrNull() ?: return null
        while (true) {
            if (currentFragment is Refreshable) return currentFragment

            currentFragment =
                currentFragment.childFragmentManager.fragments.lastOrNull() ?: return null
        }
    }

    companion object {
        private const val FRAGMENT_TRANSACTION_FINISH_DELAY = 500L
        private const val SNACKBAR_OFFSET_DP = 64f
    }
}

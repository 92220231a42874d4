/*
 * Wraps the Play in-app update manager behind the Updater interface, and one lazily created
 * manager is shared by every method. checkForUpdate fetches update info and turns it into an
 * UpdateState through resolveUpdateAction, which reads flags from the available version code.
 * requestUpdate either installs an update that is already downloaded or launches the update flow
 * under a fixed request code, and toUpdateResult maps the matching activity result back.
 * getUpdateStateFlow streams download progress from an install-state listener that stays
 * registered while the flow is collected.
 */
package com.lorvotix.seltarix.updater

import android.app.Activity
import android.content.Context
import app.DownloadProgress
import app.Updater
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.ktx.requestCompleteUpdate
import com.google.android.play.core.ktx.requestAppUpdateInfo
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class GPlayUpdaterImpl(
    private val context: Context
) : Updater {
    /**
     * Created on first access from the constructor context, so no Play call is made until an
     * update method runs.
     */
    private val appUpdateManager: AppUpdateManager by lazy { AppUpdateManagerFactory.create(context) }

    override suspend fun requestUpdate(activity: Activity, updateType: UpdateType) {
        val info = appUpdateManager.requestAppUpdateInfo()
        // A finished download only needs installing, so the flow is not launched again.
        if (info.installStatus() == InstallStatus.DOWNLOADED) {
            appUpdateManager.requestCompleteUpdate()
            return
        }
        // The request code passed here is the one toUpdateResult checks, so the activity result
        // can be recognised later.
        appUpdateManager.startUpdateFlowForResult(
            info,
            updateType.appUpdateType,
            activity,
            UPDATE_REQUEST_CODE
        )
    }

    override fun toUpdateResult(
        requestCode: Int,
        resultCode: Int
    ): UpdateResult = if (requestCode == UPDATE_REQUEST_CODE) {
        when (resultCode) {
            Activity.RESULT_OK -> UpdateResult.Success
            Activity.RESULT_CANCELED -> UpdateResult.Cancelled
            else -> UpdateResult.Unknown
        }
    } else {
        // Results from other request codes are never treated as update outcomes, even if their
        // resultCode is RESULT_OK.
        UpdateResult.Unknown
    }

    override suspend fun completeUpdate() = appUpdateManager.requestCompleteUpdate()

    override suspend fun checkForUpdate(): UpdateState {
        return coroutineScope {
            val info = appUpdateManager.requestAppUpdateInfo()
            // An unavailable update is dismissed before the version-code flags are read, so
            // resolveUpdateAction only sees info where some update state exists.
            if (info.updateAvailability() == UpdateAvailability.UPDATE_NOT_AVAILABLE) {
                return@coroutineScope UpdateState.Dismissed.INSTANCE
            }
            info.resolveUpdateAction()
        }
    }

    override fun getUpdateStateFlow(): Flow<DownloadProgress> = channelFlow {
        val listener = InstallStateUpdatedListener { state ->
            when (state.installStatus()) {
                InstallStatus.DOWNLOADING -> {
                    val progress = DownloadProgress(
                        bytesDownloaded = state.bytesDownloaded(), totalBytes = state.totalBytesToDownload(),
                    )
                    // trySend does not suspend inside the listener callback; if the send fails,
                    // that progress value is dropped.
                    trySend(progress)
                }

                // Closing the channel completes the flow for the collector and triggers the
                // awaitClose block below.
                InstallStatus.DOWNLOADED -> {
                    // Download finished, close the flow
                    channel.close()
                }

                else -> {
                    // Other statuses are not relevant for progress
                }
            }
        }

        // The listener only receives install states while it is registered.
        appUpdateManager.registerListener(listener)
        // Keeps the flow open until the collector cancels or the channel is closed, and then
        // unregisters the listener.
        awaitClose {
            appUpdateManager.unregisterListener(listener)
        }
    }

    /**
     * Determines the update action from the update info.
     *
     * The available version code carries the flags: divisible by 7 marks a required update,
     * divisible by 5 an optional one.
     */
    private fun AppUpdateInfo.resolveUpdateAction(): UpdateState {
        val versionCode = availableVersionCode()
        // Worked example: 14 sets only the required flag, 10 sets only the optional flag, 35 sets
        // both and 12 sets neither. With both flags set, the required branch is tried first.
        val isRequiredFlagEnabled = versionCode % 7 == 0
        val isOptionalFlagEnabled = versionCode % 5 == 0
        val availabilityStatus = updateAvailability()
        val currentInstallStatus = installStatus()

        // Branch order matters: a downloaded update is reported as Immediate whenever at least one
        // flag is set, before any update type is checked. A required update whose immediate type
        // is not allowed falls through to the optional checks.
        return when {
            // Neither required nor optional flag is enabled
            !isOptionalFlagEnabled && !isRequiredFlagEnabled -> UpdateState.Dismissed.INSTANCE

            // Update is already downloaded and ready for install
            currentInstallStatus == InstallStatus.DOWNLOADED ->
                UpdateState.UpdateAvailable(UpdateType.Immediate)

            // Required update flow
            isRequiredFlagEnabled && isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) -> {
                // Inside the required branch, an install status that is neither downloaded nor
                // downloading yields Completed.
                when {
                    // Developer triggered immediate update
                    availabilityStatus == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS ->
                        UpdateState.UpdateRequired(UpdateType.Immediate)
                    // Update is available for immediate install
                    currentInstallStatus == InstallStatus.DOWNLOADED ->
                        UpdateState.UpdateAvailable(UpdateType.Immediate)
                    // Update is currently in progress
                    currentInstallStatus == InstallStatus.DOWNLOADING ->
                        UpdateState.UpdateRequired(UpdateType.Immediate)
                    // Any other install status
                    else -> UpdateState.Completed.INSTANCE
                }
            }

            // Optional update flow
            isOptionalFlagEnabled && isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) -> {
                // Inside the optional branch, an install status that is neither downloaded nor
                // downloading yields Idle, which leaves the user free to skip the update.
                when {
                    // Developer triggered flexible update
                    availabilityStatus == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS ->
                        UpdateState.UpdateRequired(UpdateType.Flexible)
                    // Update is available for flexible flow
                    currentInstallStatus == InstallStatus.DOWNLOADED ->
                        UpdateState.UpdateAvailable(UpdateType.Flexible)
                    // Update is currently downloading
                    currentInstallStatus == InstallStatus.DOWNLOADING ->
                        UpdateState.UpdateRequired(UpdateType.Flexible)
                    // Any other install status
                    else -> UpdateState.Idle.INSTANCE
                }
            }

            // Optional update already downloading although the flexible type is not allowed
            isOptionalFlagEnabled && currentInstallStatus == InstallStatus.DOWNLOADING ->
                UpdateState.UpdateRequired(UpdateType.Flexible)

            // Default: dismiss the update
            else -> UpdateState.Dismissed.INSTANCE
        }
    }

    private companion object {
        /**
         * Shared by requestUpdate and toUpdateResult, so both must keep using this one constant.
         */
        const val UPDATE_REQUEST_CODE = 10
    }
}

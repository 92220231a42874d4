/*
 * Check, request with an activity and an update type, map the result codes, then complete;
 * download progress arrives separately as a flow.
 */
package app

import android.app.Activity
import com.lorvotix.seltarix.updater.UpdateResult
import com.lorvotix.seltarix.updater.UpdateState
import com.lorvotix.seltarix.updater.UpdateType
import kotlinx.coroutines.flow.Flow

/**
 * Checks the store for a newer version of the app and installs it.
 */
interface Updater {
    suspend fun checkForUpdate(): UpdateState
    suspend fun requestUpdate(activity: Activity, updateType: UpdateType)
    /**
     * Turns the request and result codes the activity receives after the update request into an
     * UpdateResult.
     */
    fun toUpdateResult(requestCode: Int, resultCode: Int): UpdateResult
    suspend fun completeUpdate()
    fun getUpdateStateFlow(): Flow<DownloadProgress>
}

/** How far the update's download has got. */
data class DownloadProgress(val bytesDownloaded: Long, val totalBytes: Long)

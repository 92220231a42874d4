/*
 * Each value carries Play Core's AppUpdateType constant, to pass on to the update request.
 */
package com.lorvotix.seltarix.updater

import com.google.android.play.core.install.model.AppUpdateType

/** How an app update is installed: in the background, or before the app can be used. */
enum class UpdateType(val appUpdateType: Int) {
    Flexible(AppUpdateType.FLEXIBLE),
    Immediate(AppUpdateType.IMMEDIATE),
}

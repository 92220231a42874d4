/*
 * Ties the Branch session to an activity's lifecycle. A session starts on each start using the
 * launch intent's data. A new intent re-initializes the session with a forced new-session flag.
 * Everything is unhooked on destroy.
 */
package com.lorvotix.seltarix.app

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import common.Logger
import common.BaseActivity
import io.branch.referral.Branch
import io.branch.referral.Defines

/**
 * Handles Branch deep links on the activity's create, start and destroy events
 */
fun handleDeepLinks(activity: BaseActivity) {

    // One listener instance serves both init and reInit, so its DeepLinkState lasts across links
    // for this activity.
    val dlTokenListener = DlTokenListener(activity)

    activity.lifecycle.addObserver(object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        fun create() {

            activity.setOnNewIntentListener { intent: Intent? ->
                Logger.info("MainActivity onNewIntent")
                // Without this flag, reInit would not treat the incoming intent as a fresh
                // session, and its link would be ignored.
                intent?.putExtra(Defines.IntentKeys.ForceNewBranchSession.getKey(), true)
                // Replacing activity.intent makes the next start use the new link data too.
                activity.intent = intent

                Branch.sessionBuilder(activity).withCallback(dlTokenListener).reInit()
            }

        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun start() {

            Branch.sessionBuilder(activity).withCallback(dlTokenListener).withData(activity.intent?.data).init()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun destroy() {

            activity.setOnNewIntentListener(null)
            // The observer removes itself so that the activity's lifecycle no longer holds on to
            // it after destroy.
            activity.lifecycle.removeObserver(this)
        }
    })
}

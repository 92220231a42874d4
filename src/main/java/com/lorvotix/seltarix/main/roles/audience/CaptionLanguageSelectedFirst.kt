package com.lorvotix.seltarix.main.roles.audience

import app.ui.ids.Optionals
import app.ui.ids.SessionEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Waits briefly, then publishes the selected caption language on the given scope.
internal suspend fun captionLanguageSelectedFirst(uiScope: CoroutineScope, fragment: FragmentAudienceAudioSession) = run {
    // Suspends half a second before the post is scheduled; cancelling the caller in that time
    // stops the post.
    delay(500)
    // The post runs on the given scope, so it outlives this function's return.
    uiScope.launch {
        fragment.eventBus.post(
            SessionEvent.SponsorData(fragment.viewModel.sessionInfo.event.sessionId, Optionals.of(fragment.viewModel.captionLanguage.code))
        )
    }
    Unit
}

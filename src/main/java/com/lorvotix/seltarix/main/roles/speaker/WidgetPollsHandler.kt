/*
 * A stateless singleton function that calls the hidePolls extension on each WidgetPolls passed to
 * it.
 */
package com.lorvotix.seltarix.main.roles.speaker

import com.lorvotix.seltarix.main.hidePolls
import com.lorvotix.seltarix.main.ui.polls.WidgetPolls

internal object WidgetPollsHandler : (WidgetPolls) -> Unit {
    override fun invoke(poll: WidgetPolls) {
        poll.hidePolls()
    }
}

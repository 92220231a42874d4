/*
 * Fills the poll_participants string with the responded count first, then the total.
 */
package app.ui.ids

import android.content.Context
import com.lorvotix.seltarix.R

object ParticipantsFormatter {
    fun format(context: Context, responded: Int, total: Int): String =
        context.getString(R.string.poll_participants, responded, total)
}

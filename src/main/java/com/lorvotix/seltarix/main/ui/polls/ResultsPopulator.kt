/*
 * Fills a LinearLayout with completed poll results in two sections: first the results whose poll
 * timestamp the TimeFormatter reports as today, then all others. Each populate call clears the
 * container and rebuilds it. The two section titles are inflated once and reused, while every
 * result gets a freshly inflated row. Tapping a row passes its PollResults to the constructor
 * callback. Views are touched without synchronization, so calls belong on the UI thread.
 */
package com.lorvotix.seltarix.main.ui.polls

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import app.ui.ids.ButtonColors
import com.lorvotix.seltarix.R.layout as LayoutIds
import app.ui.ids.ParticipantsFormatter
import app.ui.ids.PollNameColors
import com.lorvotix.seltarix.voting.models.PollResults
import com.lorvotix.seltarix.R.string as StringResIds
import app.ui.ids.TimeFormatter
import app.ui.ids.ViewIds2
import app.ui.ids.getChild
import app.ui.ids.pixelsToDisplayUnits
import com.lorvotix.seltarix.core.themes.themable

class ResultsPopulator(
  private val timeFormatter: TimeFormatter,
  private val content: LinearLayout,
  private val onResultClicked: (PollResults) -> Unit
) {
  /**
   * Inflation and string lookups use the container's context, so they pick up its theme.
   */
  private val context: Context = content.context

  /**
   * Built once and re-added on each populate; this works because removeAllViews detaches it first,
   * and a view can have only one parent.
   */
  private val newTitleView by lazy(LazyThreadSafetyMode.NONE) {
    createTitleView(LayoutIds.widget_poll_result_title_new)
  }

  private val oldTitleView by lazy(LazyThreadSafetyMode.NONE) {
    createTitleView(LayoutIds.widget_poll_result_title_old)
  }

  fun populate(completedPolls: List<PollResults>) {
    // partition keeps the input order inside each group; for example, [today A, yesterday B, today
    // C] gives new [A, C] and old [B].
    val (newPollResults, oldPollResults) = completedPolls.partition {
      timeFormatter.isToday(it.poll.timestamp)
    }

    // Clearing first makes repeated calls replace the rows rather than append to them, and frees
    // the cached titles so they can be added again.
    content.removeAllViews()

    // the old results title gets a 70dp top margin only when new results are shown above it
    updateTitleTopMargin(atLeastOneNewPollExist = newPollResults.isNotEmpty())

    // A title appears only when its section has rows, so an empty list leaves the container empty.
    if (newPollResults.isNotEmpty()) content.addView(newTitleView)
    newPollResults.forEach { content.addView(createNewResultItemView(it)) }

    if (oldPollResults.isNotEmpty()) content.addView(oldTitleView)
    oldPollResults.forEach { content.addView(createOldResultItemView(it)) }
  }

  /**
   * The view is inflated without a parent, so its layout params are set here; updateTitleTopMargin
   * casts them to LinearLayout params.
   */
  private fun createTitleView(@LayoutRes resource: Int): TextView =
    (View.inflate(context, resource, null) as TextView).apply {
      layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

      themable(ButtonColors.secondary)
    }

  private fun createOldResultItemView(pollResults: PollResults): View {
    val result = (View.inflate(context, LayoutIds.widget_poll_result_collapsed_old, null) as LinearLayout)

    // This relies on the title being the first child of the inflated layout.
    val title = result.getChild(0) as TextView
    title.text = pollResults.poll.title

    val participants = result.findViewById<TextView>(ViewIds2.tv_participants_count)
    participants.text = ParticipantsFormatter.format(context, pollResults.participantCount, pollResults.totalParticipants)

    val time = result.findViewById<TextView>(ViewIds2.tv_time_ago)
    // The days-ago value fills the date template string.
    time.text = content.resources
      .getString(StringResIds.template_poll_answer_date, timeFormatter.daysAgo(pollResults.poll.timestamp))

    title.themable(PollNameColors.title)
    participants.themable(ButtonColors.secondary)
    time.themable(ButtonColors.secondary)

    result.setOnClickListener {
      onResultClicked(pollResults)
    }

    // Rows are inflated without a parent and carry no layout params, so here they are set to span
    // the container's width.
    result.layoutParams = LinearLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT
    )

    return result
  }

  private fun createNewResultItemView(pollResults: PollResults): View {
    val result = (View.inflate(context, LayoutIds.widget_poll_result_collapsed_new, null) as LinearLayout)

    val title = result.getChild(0) as TextView
    // Child order matters here: the second child shows the participant text.
    val participantsCountTitle = result.getChild(1) as TextView

    title.text = pollResults.poll.title
    participantsCountTitle.text = ParticipantsFormatter.format(
      context,
      pollResults.participantCount,
      pollResults.totalParticipants
    )

    title.themable(PollNameColors.title)
    participantsCountTitle.themable(ButtonColors.secondary)

    result.setOnClickListener {
      onResultClicked(pollResults)
    }

    result.layoutParams = LinearLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT
    )

    return result
  }

  /**
   * Reading oldTitleView here inflates it on the first populate, even when no old rows follow.
   */
  private fun updateTitleTopMargin(atLeastOneNewPollExist: Boolean) {
    with(oldTitleView) {
      val layoutParams = layoutParams as LinearLayout.LayoutParams
      layoutParams.topMargin = if (atLeastOneNewPollExist) {
        // Converts 70dp to pixels with the system display metrics, then passes the value through
        // pixelsToDisplayUnits before storing it as the margin.
        TypedValue.applyDimension(
          TypedValue.COMPLEX_UNIT_DIP,
          70f,
          Resources.getSystem().displayMetrics
        ).pixelsToDisplayUnits()
      } else {
        0
      }
      // Assigning the params back makes the view apply the changed margin.
      setLayoutParams(layoutParams)
    }
  }
}

package com.lorvotix.seltarix.main

import android.animation.ObjectAnimator
import android.content.res.Resources
import android.os.Handler
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.ids.BaseSessionFragment
import app.ui.ids.DialogResult
import app.ui.ids.PermissionMessages
import app.ui.ids.TransitionHelper
import app.ui.ids.VisibilityTransition
import app.ui.ids.dialog
import app.ui.ids.load
import app.ui.ids.round
import app.ui.ids.runCoroutine
import com.lorvotix.seltarix.core.utils.hide
import com.lorvotix.seltarix.core.utils.show
import com.lorvotix.seltarix.main.ui.languages.WidgetLanguageList
import com.lorvotix.seltarix.main.ui.polls.WidgetPolls
import com.lorvotix.seltarix.main.ui.settings.WidgetSettings

fun WidgetLanguageList.hideLanguageList() {
    hideView()
}

fun WidgetPolls.hidePolls() {
    hideView()
}

fun WidgetSettings.hideSettings() {
    hideView()
}

fun WidgetLanguageList.showLanguageList() {
    showView()
}

fun WidgetPolls.showPolls() {
    showView()
}

fun BaseSessionFragment.showPermissionsRationale(permissionsResult: Map<String, Boolean>): DialogResult =
    dialog {
        title(getString(R.string.app_name))
        message(
            getString(
                PermissionMessages.messageFor(permissionsResult)
            )
        )
        positiveButton(getString(R.string.cd_permission_settings))

    }

fun setTitleText(tvTitle: TextView, title: String?, defaultTitle: String?) {
    // An empty title counts as missing, so the default is shown instead.
    tvTitle.text = title?.takeIf { it.isNotEmpty() } ?: defaultTitle
}

fun setEventLogo(ivEventLogo: ImageView, url: String?) {
    if (url.isNullOrEmpty()) {
        // Without a logo URL, the default logo gets 36dp of vertical padding; for example at
        // density 2.0 that is 72 px on top and bottom.
        ivEventLogo.setPadding(
            ivEventLogo.paddingLeft,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36f, Resources.getSystem().displayMetrics).round(),
            ivEventLogo.paddingRight,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36f, Resources.getSystem().displayMetrics).round())
        ivEventLogo.setImageResource(R.drawable.ic_logo)
    } else {
        ivEventLogo.load(url)
    }
}

fun ScrollView.scrollToBottom() {
    // Three seconds to animate from the current position to the bottom of the last child.
    val animDuration = 3000L
    // Takes the last child, so the scroll view must have at least one child or this gets null.
    val childView: View = this.getChildAt(childCount - 1)
    // Bottom padding of 60 px keeps the last content clear of the edge once scrolled.
    childView.setPadding(childView.paddingLeft, childView.paddingTop, childView.paddingRight, 60)

    val bottom = childView.bottom
    val anim = ObjectAnimator.ofInt(this, "scrollY", bottom)
    val mainHandler = Handler().looper
    anim.duration = animDuration
    anim.start()
}

fun ScrollView.scrollToBottomFast() {
    val childView = this.getChildAt(childCount - 1)
    childView.setPadding(childView.paddingLeft, 150, childView.paddingRight, 60)
    // Running fullScroll later lets the padding change take effect first.
    runCoroutine {
        fullScroll(View.FOCUS_DOWN)
    }
}

fun WidgetSettings.refreshSettings() {
    update()
    showView()
}

fun View.showView() {
    // The parent must be a ConstraintLayout or the cast throws; the transition is applied before
    // the visibility change so the change is animated.
    TransitionHelper.apply(this.parent as ConstraintLayout, VisibilityTransition(0, visible = true))
    show()
}

fun View.hideView() {
    TransitionHelper.apply(this.parent as ConstraintLayout, VisibilityTransition(0, visible = false))
    hide()
}

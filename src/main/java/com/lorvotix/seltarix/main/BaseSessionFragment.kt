/*
 * Extension helpers for the session screens. The widget show and hide helpers call showView or
 * hideView, which start a MaterialSharedAxis X transition on the parent ConstraintLayout before
 * toggling the view. Other helpers build the permissions rationale dialog, set a title with a
 * fallback, load an event logo or a default icon, and scroll a ScrollView to its end, either
 * animated or at once.
 */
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
import app.ui.ids.DialogBuilder as DialogResult
import app.ui.ids.PermissionMessages
import coil.load
import com.google.android.material.transition.MaterialSharedAxis
import com.lorvotix.seltarix.core.utils.beginTransition
import com.lorvotix.seltarix.core.utils.hideView as hide
import com.lorvotix.seltarix.core.utils.showView as show
import common.showInfoDialog as dialog
import kotlin.math.roundToInt as round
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

/**
 * Returns the dialog that showInfoDialog builds. PermissionMessages picks the message resource
 * from the map of permission names to granted flags.
 */
fun BaseSessionFragment.showPermissionsRationale(permissionsResult: Map<String, Boolean>): DialogResult {
    // The texts are read here: inside the block getString would ask the dialog, which has no
    // context until it is shown.
    val title = getString(R.string.app_name)
    val message = getString(PermissionMessages.messageFor(permissionsResult))
    val positiveButton = getString(R.string.cd_permission_settings)
    return dialog {
        this.title = title
        this.message = message
        this.positiveButton = positiveButton
    }
}

fun TextView.setTitleText(title: String?, defaultTitle: String?) {
    // Null and empty titles both fall back to defaultTitle, so "" with "Event" shows "Event". If
    // defaultTitle is also null, the text is set to null.
    text = title?.takeIf { it.isNotEmpty() } ?: defaultTitle
}

fun ImageView.setEventLogo(url: String?) {
    val ivEventLogo = this
    if (url.isNullOrEmpty()) {
        // With no URL, the top and bottom padding become 36dp each, while the left and right
        // padding are kept. The value is converted with the system display metrics and rounded, so
        // at density 2.0 each side gets 72 px.
        ivEventLogo.setPadding(
            ivEventLogo.paddingLeft,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36f, Resources.getSystem().displayMetrics).round(),
            ivEventLogo.paddingRight,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36f, Resources.getSystem().displayMetrics).round())
        ivEventLogo.setImageResource(R.drawable.ic_logo)
    } else {
        // Coil loads the URL into this view asynchronously.
        ivEventLogo.load(url)
    }
}

fun ScrollView.scrollToBottom() {
    val animDuration = 3000L
    // An empty ScrollView makes getChildAt(-1) return null, which fails the non-null View type.
    val childView: View = this.getChildAt(childCount - 1)
    // The 60 is in raw pixels, not dp, and it replaces only the child's bottom padding.
    childView.setPadding(childView.paddingLeft, childView.paddingTop, childView.paddingRight, 60)

    val bottom = childView.bottom
    // Animates scrollY over 3000 ms from its current value to the child's bottom, read right after
    // setPadding and before a new layout pass.
    val anim = ObjectAnimator.ofInt(this, "scrollY", bottom)
    val mainHandler = Handler().looper
    anim.duration = animDuration
    anim.start()
}

fun ScrollView.scrollToBottomFast() {
    val childView = this.getChildAt(childCount - 1)
    // Sets the top padding to 150 and the bottom to 60, both in pixels. Posting defers fullScroll
    // to the view's message queue instead of scrolling immediately.
    childView.setPadding(childView.paddingLeft, 150, childView.paddingRight, 60)
    post {
        fullScroll(View.FOCUS_DOWN)
    }
}

fun WidgetSettings.refreshSettings() {
    update()
    showView()
}

fun View.showView() {
    (this.parent as ConstraintLayout).beginTransition(MaterialSharedAxis(MaterialSharedAxis.X, true))
    show()
}

fun View.hideView() {
    (this.parent as ConstraintLayout).beginTransition(MaterialSharedAxis(MaterialSharedAxis.X, false))
    hide()
}

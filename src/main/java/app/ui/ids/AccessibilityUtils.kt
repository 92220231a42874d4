/*
 * Two static helpers around the system AccessibilityManager; @JvmStatic lets Java call them
 * without going through INSTANCE.
 */
package app.ui.ids

import android.content.Context
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager

/**
 * Spoken announcements for screen readers (TalkBack): said only while an accessibility service
 * is on.
 */
object AccessibilityUtils {
    /**
     * Returns false when no manager is available, since a null fails the == true check.
     */
    @JvmStatic
    fun isEnabled(context: Context): Boolean =
        context.getSystemService(AccessibilityManager::class.java)?.isEnabled == true

    @JvmStatic
    fun announce(context: Context, text: String) {
        // With no manager there is no announcement, and no error is raised.
        val manager = context.getSystemService(AccessibilityManager::class.java) ?: return
        if (!manager.isEnabled) return
        // A TYPE_ANNOUNCEMENT event carries its text in the event's text list, which is read out.
        val event = AccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT)
        event.text.add(text)
        manager.sendAccessibilityEvent(event)
    }
}

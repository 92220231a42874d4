package com.lorvotix.seltarix.main.roles.speaker

import android.content.Context
import android.view.View
import app.ui.ids.LanguageFormatter
import com.lorvotix.seltarix.main.ui.languages.LanguageInfo
import java.util.Locale

fun View.disable() {
    isEnabled = false
}

/** A disabled-looking button is dimmed; it still takes clicks unless disabled as well. */
fun View.setButtonEnabled(enabled: Boolean) {
    alpha = if (enabled) 1.0f else 0.5f
}

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun String.capitalized(): String = replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }

fun languageDisplayName(info: LanguageInfo?, context: Context): String = LanguageFormatter.format(info, context)

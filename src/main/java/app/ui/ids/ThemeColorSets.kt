/*
 * Some groups share one ThemeColorPair instance instead of building equal ones.
 * PollNameColors.title is the same object as its colors, and MultipleChoiceTheme reuses
 * SingleChoiceTheme's pair, so both choice kinds always take the same accent. Other groups build
 * their own pairs even where the resources are the same.
 */
package app.ui.ids

import com.lorvotix.seltarix.R

// The colour pairs the themable widgets take, one object per group of views.

object ButtonColors {
    /**
     * Uses the same accent resources as AppColors.aiButtons and SingleChoiceTheme, but as a
     * separate instance.
     */
    val colors = ThemeColorPair(R.color.theme_accent_light, R.color.theme_accent_dark)
    val secondary = ThemeColorPair(R.color.theme_text_secondary_light, R.color.theme_text_secondary_dark)
    val lobby = ThemeColorPair(R.color.theme_text_primary_light, R.color.theme_text_primary_dark)
}

object PollNameColors {
    val colors = ThemeColorPair(R.color.theme_text_primary_light, R.color.theme_text_primary_dark)
    val title = colors
}

object AnswersTitleColors {
    val colors = ThemeColorPair(R.color.theme_text_secondary_light, R.color.theme_text_secondary_dark)
}

object ThemeColors {
    val answer = ThemeColorPair(R.color.theme_text_primary_light, R.color.theme_text_primary_dark)
}

object AppColors {
    val aiButtons = ThemeColorPair(R.color.theme_accent_light, R.color.theme_accent_dark)
}

object DividerColorSets {
    val colors = ThemeColorPair(R.color.theme_divider_light, R.color.theme_divider_dark)
}

object SingleChoiceTheme {
    val colors = ThemeColorPair(R.color.theme_accent_light, R.color.theme_accent_dark)
}

object MultipleChoiceTheme {
    val colors = SingleChoiceTheme.colors
}

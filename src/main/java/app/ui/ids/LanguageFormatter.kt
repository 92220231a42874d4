package app.ui.ids

import android.content.Context
import androidx.annotation.DrawableRes
import com.lorvotix.seltarix.R
import com.lorvotix.seltarix.main.extensions.capitalizeAll
import com.lorvotix.seltarix.main.ui.languages.LanguageInfo

/**
 * A language as the language buttons show it: its name with every word capitalized.
 */
object LanguageFormatter {
    /** Before a language is chosen the button asks for one. */
    fun format(info: LanguageInfo?, context: Context): String =
        info?.let { capitalizeAll(it.langName) } ?: context.getString(R.string.select_audience_language)

    /** AI-interpreted languages carry the AI mark, the others the audio icon. */
    @DrawableRes
    fun iconFor(info: LanguageInfo?): Int = if (info?.aiLanguage == true) R.drawable.ai_icon else R.drawable.icon_audio
}

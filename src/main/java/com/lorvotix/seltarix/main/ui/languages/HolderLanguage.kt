/*
 * Binds one row of the language list: the formatted name, a selection mark, an incoming or
 * outgoing label, and an AI badge that also makes the row taller. Holders come from create and are
 * filled by bindItem on each bind. Every view's visibility and the row height are set on both
 * branches, so a recycled row keeps nothing from the item it showed before.
 */
package com.lorvotix.seltarix.main.ui.languages

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.ids.AppColors
import app.ui.ids.dp
import app.ui.ids.toPixels
import com.lorvotix.seltarix.core.themes.themable
import com.lorvotix.seltarix.core.utils.hideView
import com.lorvotix.seltarix.core.utils.showView
import com.lorvotix.seltarix.main.R
import com.lorvotix.seltarix.main.extensions.capitalizeAll
import com.lorvotix.seltarix.main.extensions.replaceSourceWithFloor

class HolderLanguage(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val backgroundView: View = itemView.findViewById(R.id.backgroundView)
    private val languageNameView: TextView = itemView.findViewById(R.id.tv_language_name)
    private val checkmarkView: ImageView = itemView.findViewById(R.id.tv_checkmark)
    private val inOutIndicator: TextView = itemView.findViewById(R.id.tv_in_out_indicator)
    private val aiLanguageText: TextView = itemView.findViewById(R.id.tv_ai_language_text)
    private val aiLanguageIcon: ImageView = itemView.findViewById(R.id.ai_language_icon)
    private val rootLayout: ConstraintLayout = itemView.findViewById(R.id.holder_root)

    /**
     * Set only by bindItem, so it names the item this row currently shows and is null before the
     * first bind.
     */
    var languageInfo: LanguageInfo? = null
        private set

    /**
     * Привязка данных и обновление состояния иконки в зависимости от выбора.
     */
    fun bindItem(langInfo: LanguageInfo, isSelected: Boolean, isIncomingSelected: Boolean, isOutgoingSelected: Boolean, isAiSelected: Boolean) {
        this.languageInfo = langInfo
        languageNameView.text = langInfo.langName.replaceFirstChar {
            it.titlecase()
        }.replaceSourceWithFloor()
        // Re-reads the text set just above, so titlecasing, replaceSourceWithFloor and
        // capitalizeAll apply in that order.
        languageNameView.text = capitalizeAll(languageNameView.text.toString())
        if (isSelected) {
            backgroundView.showView()
            checkmarkView.showView()
        } else {
            checkmarkView.hideView()
            backgroundView.hideView()
        }
        // Incoming wins when both flags are true; when neither is, the old text stays but the
        // indicator is hidden further down.
        if (isIncomingSelected) {
            inOutIndicator.text = buildLabel(itemView.resources.getString(R.string.languages_list_in), itemView.resources.getString(
                R.string.languages_list_lang), " ")
        } else if (isOutgoingSelected) {
            inOutIndicator.text = buildLabel(itemView.resources.getString(R.string.languages_list_out), itemView.resources.getString(
                R.string.languages_list_lang), " ")
        }

        if (isAiSelected) {
            // Показываем AI текст и иконку
            aiLanguageText.showView()
            aiLanguageText.themable(AppColors.aiButtons) // Применяем цвет для AI кнопки
            aiLanguageIcon.showView()

            rootLayout.layoutParams.height = 72.dp.toPixels() // Устанавливаем высоту контейнера 72dp
        } else {
            // Скрываем AI текст и иконку
            aiLanguageText.hideView()
            aiLanguageIcon.hideView()

            // Changing layoutParams alone does not relayout, hence the requestLayout call after
            // this branch.
            rootLayout.layoutParams.height = 56.dp.toPixels() // Логично установить обычную высоту 56dp
        }

        // Запрос на пересчёт макета, чтобы применить изменения
        rootLayout.requestLayout()

        // GONE rather than INVISIBLE, so a row without a label takes no space for it.
        inOutIndicator.visibility =
            if (isIncomingSelected || isOutgoingSelected) View.VISIBLE else View.GONE
    }

    /**
     * Only the label is bold: for label "A", delimiter " " and lang "B" the result is "A B" with
     * the span over index 0 to 1; SpannedString makes it immutable.
     */
    private fun buildLabel(label: String, lang: String, delimiter: String): Spanned =
        SpannableStringBuilder()
            .append(label, StyleSpan(Typeface.BOLD), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            .append(delimiter)
            .append(lang)
            .let { SpannedString(it) }

    companion object {
        /**
         * attachToRoot is false because RecyclerView attaches the row itself, while parent still
         * supplies the layout params.
         */
        fun create(parent: ViewGroup): HolderLanguage = LayoutInflater.from(parent.context)
            .inflate(R.layout.holder_language, parent, false)
            .let(::HolderLanguage)

        private val spannedCache = mutableMapOf<String, CharSequence>()
    }
}

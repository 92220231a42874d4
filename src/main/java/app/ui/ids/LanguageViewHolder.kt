/*
 * Binds one language entry to a recycler row. create inflates the row layout, and the constructor
 * looks up its four views once. The holder keeps no selection state of its own: the adapter passes
 * isSelected on every bind, so a recycled row has its highlight and checkmark set again each time.
 */
package app.ui.ids

import com.lorvotix.seltarix.R

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvotix.seltarix.core.utils.hideView
import com.lorvotix.seltarix.core.utils.showView
import com.lorvotix.seltarix.main.ui.languages.LanguageInfo

internal class LanguageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val languageName: TextView = itemView.findViewById(R.id.tv_language_name)
    private val inOutIndicator: TextView = itemView.findViewById(R.id.tv_in_out_indicator)
    private val backgroundView: View = itemView.findViewById(R.id.backgroundView)
    private val checkmark: ImageView = itemView.findViewById(R.id.tv_checkmark)

    private var languageInfo: LanguageInfo? = null

    fun bind(languageInfo: LanguageInfo, isSelected: Boolean) {
        this.languageInfo = languageInfo

        // Only the first character is uppercased and the rest stays as given, so "english" becomes
        // "English" and an empty name stays empty.
        val langNameCapitalized = languageInfo.langName.replaceFirstChar { char -> char.uppercase() }

        languageName.text = langNameCapitalized


        if (isSelected) {
            backgroundView.showView()
            checkmark.showView()
        } else {
            checkmark.hideView()
            backgroundView.hideView()
        }
        inOutIndicator.visibility = View.GONE

    }

    companion object {
        fun create(parent: ViewGroup): LanguageViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.holder_language, parent, false)
            return LanguageViewHolder(view)
        }
    }
}

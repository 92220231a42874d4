package com.lorvotix.seltarix.main.roles.speaker

import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.ids.LanguageFormatter
import com.lorvotix.seltarix.main.ui.languages.LanguageInfo
import java.util.Locale
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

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

/** Collects the flow while the owner is at least started; collection stops and restarts with it. */
fun <T> Flow<T>.doWithLifecycle(owner: LifecycleOwner, action: (T) -> Unit) {
    owner.lifecycleScope.launch {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collect { action(it) }
        }
    }
}

/** A flag that starts cleared. */
class FlagProperty(private var value: Boolean = false) : ReadWriteProperty<Any?, Boolean> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
        this.value = value
    }
}

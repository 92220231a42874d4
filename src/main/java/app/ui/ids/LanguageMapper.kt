/*
 * Delegates to a fresh LanguageListFactory on every call and returns its available languages for
 * the given room.
 */
package app.ui.ids

import com.lorvotix.seltarix.datastore.models.ModelRoom
import com.lorvotix.seltarix.main.ui.languages.LanguageInfo
import common.LanguageListFactory

/**
 * The languages a listener can pick in a room: its sessions' languages.
 */
class LanguageMapper {
    fun map(room: ModelRoom): List<LanguageInfo> = LanguageListFactory().availableLanguages(room)
}

/*
 * Defines the messages a session view model sends to its language controls, grouped by role so
 * each screen handles only its own branch. The sealed hierarchy lets a when over one branch be
 * exhaustive.
 */
package com.lorvotix.seltarix.main

import com.lorvotix.seltarix.main.ui.languages.LanguageInfo

/**
 * What a session view model tells its language pickers: the audience's incoming picker, the
 * speaker's incoming button, the interpreter's incoming and outgoing buttons.
 */
sealed class EventsLanguageInOut {

    sealed class Audience : EventsLanguageInOut() {
        /** The language the incoming button shows; null before one is chosen. */
        data class InitLangPicker(val info: LanguageInfo?) : Audience()

        data class ShowPicker(
            val languages: List<LanguageInfo>,
            val selected: LanguageInfo?,
            val isOpen: Boolean
        ) : Audience() {
            /**
             * Another name for isOpen: true when the language list should be shown.
             */
            val showLanguageList: Boolean get() = isOpen
        }

        /** One language or none: nothing to pick. */
        object Disable : Audience()
    }

    sealed class Speaker : EventsLanguageInOut() {
        data class Changed(val language: LanguageInfo, val enabled: Boolean) : Speaker()
    }

    sealed class Interpreter : EventsLanguageInOut() {
        /**
         * Carries both languages together with whether each of the two buttons can be used.
         */
        data class Update(
            val inLanguage: LanguageInfo,
            val outLanguage: LanguageInfo,
            val inEnabled: Boolean,
            val outEnabled: Boolean
        ) : Interpreter()

        data class Labels(val inLanguage: LanguageInfo, val outLanguage: LanguageInfo) : Interpreter()

        /**
         * Gives the list to pick the outgoing language from, with the current incoming and
         * outgoing choices.
         */
        data class ShowOutgoing(
            val languages: List<LanguageInfo>,
            val inLanguage: LanguageInfo,
            val outLanguage: LanguageInfo
        ) : Interpreter()
    }
}

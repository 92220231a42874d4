/*
 * Names which languages an event update removed, with combined values for when two go at once.
 */
package com.lorvotix.seltarix.main

/**
 * What an event update took away from the session: its language, its captioning language, both,
 * or a language of the interpreter.
 */
enum class LanguageUpdateState {
    LANGUAGE,
    CAPTIONING,
    LANGUAGE_CAPTIONS,
    INCOMING,
    OUTGOING,
    OUTGOING_INCOMING,
}

/*
 * Stateless string helpers for display text; those taking a nullable string return an empty string
 * for null or empty input.
 */
package com.lorvotix.seltarix.main.extensions

import com.lorvotix.seltarix.main.ui.languages.LanguageInfo

fun capitalizeAll(s: String?): String {
    // Splitting on runs of non-word characters drops punctuation, so "hello-world!" becomes "Hello
    // World " with a trailing space.
    return if (s == null || s.isEmpty()) "" else s.split("\\W+".toRegex())
        .joinToString(" ") { if (it.isNotEmpty()) it[0].uppercaseChar() + it.substring(1) else it }
}

// Appends " AI" when a language with the same code as langName is marked as an AI language
fun String.appendAiSuffix(
    languages: List<LanguageInfo>,
    langName: LanguageInfo,
): String {
    return if (languages.filter { it.langCode == langName.langCode }
            .filter { it.aiLanguage }
            .isNotEmpty()
    ) "${this} AI" else this
}

fun unescapeAmpersand(s: String?): String {
    // Only "&amp;" is decoded; other entities stay unchanged.
    return if (s == null || s.isEmpty()) "" else s.replace("&amp;", "&")
}

fun String.replaceSourceWithFloor() : String{
    // Only these two spellings match, so "SOURCE" is returned unchanged.
    return when(this){
        "Source", "source" -> {
            "Floor"
        }
        else -> {
            this
        }
    }
}

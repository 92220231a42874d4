/*
 * A two-valued marker for caption pieces: partial or final.
 */
package com.lorvotix.seltarix.subtitles

enum class SubtitleType {
    PARTIAL,
    FINAL
}

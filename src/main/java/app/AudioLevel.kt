/*
 * Active and Inactive carry the AudioLevelTarget that a speaking change applies to; the other
 * three carry only a float level, and a when over the sealed cases must cover all five.
 */
package app

import com.lorvotix.seltarix.main.service.AudioLevelTarget

/**
 * What a subscribed stream reports: speaking or not, and its level on the stream it is heard on.
 */
sealed class AudioLevel {
    data class Active(val target: AudioLevelTarget) : AudioLevel()
    data class Inactive(val target: AudioLevelTarget) : AudioLevel()
    data class Source(val level: Float) : AudioLevel()
    data class Secondary(val level: Float) : AudioLevel()
    data class Both(val level: Float) : AudioLevel()
}

/*
 * Names which audio stream a level reading applies to.
 */
package com.lorvotix.seltarix.main.service

/**
 * The stream a level belongs to: the floor (source), the listened language (secondary), or both.
 */
enum class AudioLevelTarget {
    Source,
    Secondary,
    Both,
}

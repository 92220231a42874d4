/*
 * Names the three layouts of the captions-only screen, with checks that work on a nullable mode
 * and are false for null.
 */
package common

/**
 * How the captions-only screen lays out: plain, compact, or with the sponsor's banner.
 */
enum class DisplayMode {
    Standard,
    Compact,
    Sponsored,
}

fun DisplayMode?.isStandard(): Boolean = this == DisplayMode.Standard

fun DisplayMode?.isCompact(): Boolean = this == DisplayMode.Compact

fun DisplayMode?.isSponsored(): Boolean = this == DisplayMode.Sponsored

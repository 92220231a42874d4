/*
 * Two outcomes of the captions dialog: turning captions off, or leaving them as they are.
 */
package app

/**
 * What the user chose in the captions dialog.
 */
enum class CaptionsDialogResult {
    TurnOff,
    Cancel,
}

/*
 * A no-argument callback that scrolls the interpreter screen's subtitles view to its bottom, using
 * the binding captured at construction.
 */
package com.lorvotix.seltarix.main.roles.interpreter

import com.lorvotix.seltarix.main.databinding.FragmentInterpreterBinding as InterpreterViewBinding
import com.lorvotix.seltarix.main.scrollToBottomFast

private class ApplySubtitlesScrollAction(
    private val binding: InterpreterViewBinding,
) : () -> Unit {
    override fun invoke() {
        binding.subtitlesScroll.scrollToBottomFast()
    }
}

/*
 * Acts as an (Int) -> Unit callback that enables the submit button only while the count is above
 * zero.
 */
package com.lorvotix.seltarix.main.ui.polls

class PollsButtonEnabler(private val list: WidgetPollsList) : (Int) -> Unit {
    fun setButtonEnabled(newCount: Int) {
        list.binding.btnSubmit.isEnabled = (newCount > 0)
    }

    override fun invoke(newCount: Int) {
        setButtonEnabled(newCount)
    }
}

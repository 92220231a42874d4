/*
 * A singleton function object that returns a new, empty MutableLiveData of ConnectedState each
 * time it is invoked.
 */
package com.lorvotix.seltarix.main.ui.buttons

import androidx.lifecycle.MutableLiveData
import com.lorvotix.seltarix.main.ui.buttons.ButtonConnection.ConnectedState

private object LiveStateFactory : () -> MutableLiveData<ConnectedState> {
    override fun invoke(): MutableLiveData<ConnectedState> = MutableLiveData()
}

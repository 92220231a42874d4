/*
 * Property delegate that passes each newly assigned state string, null included, to the manager's
 * state holder.
 */
package com.lorvotix.seltarix.main.roles.interpreter.service

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class StateObserver(initialValue: String?, private val manager: InterpreterConnectionManager) : ObservableProperty<String?>(initialValue) {
    /**
     * Runs on every assignment, even of an unchanged value, because beforeChange is not
     * overridden.
     */
    override fun afterChange(property: KProperty<*>, oldValue: String?, newValue: String?) {
        manager.stateHolder().update(newValue)
    }
}

/*
 * from compares case-insensitively, so "classroom" gives Classroom, while null or any other string
 * gives Standard.
 */
package com.lorvotix.seltarix.datastore.models

/**
 * The event's interface type: a plain event, or a classroom where a host lets speakers talk.
 */
enum class InterfaceOptions {
    Standard,
    Classroom;

    companion object {
        fun from(interfaceType: String?): InterfaceOptions =
            if (interfaceType.equals("CLASSROOM", ignoreCase = true)) Classroom else Standard
    }
}

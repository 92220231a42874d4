package com.lorvotix.seltarix.core.utils

/**
 * Makes a `when` an expression, so the compiler asks for a branch for every case.
 */
val <T> T.exhaustive: T
    get() = this

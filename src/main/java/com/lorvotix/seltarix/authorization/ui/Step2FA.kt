package com.lorvotix.seltarix.authorization.ui

/** The step Widget2FA marks: requesting the code, then entering it. */
enum class Step2FA { FIRST, SECOND }

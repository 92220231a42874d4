/*
 * A plain enum with no data; compare its values with == or a when.
 */
package com.lorvotix.seltarix.rtc.integration

/**
 * Kinds of session error the screens tell apart.
 */
enum class ErrorCode {
    SubscriberLimitExceeded,
    UnknownSubscriberInstance,
    Unknown,
}

/*
 * Lazily looks up a field declared on the receiver's own runtime class and makes it accessible on
 * first use.
 */
package com.lorvotix.seltarix.rtc.integration.zoom

import java.lang.reflect.Field

fun Any.lazyField(fieldName: String) = lazyDeclaredField(fieldName)

fun Any.lazyDeclaredField(fieldName: String): Lazy<Field> = lazy {
    javaClass.getDeclaredField(fieldName).apply {
        isAccessible = true
    }
}

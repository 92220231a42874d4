/*
 * Kotlin function type with five parameter types and result R, declaring no methods itself.
 */
package app.ui.ids;

import com.lorvotix.seltarix.R;

import kotlin.Function;

public interface Function5<P1, P2, P3, P4, P5, R> extends Function<R> {
}

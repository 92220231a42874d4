/*
 * Bound reference to WidgetSubtitles.update: invoke casts the receiver to WidgetSubtitles and
 * calls update on it with each Subtitle.
 */
package com.lorvotix.seltarix.main.roles.interpreter

import com.lorvotix.seltarix.subtitles.Subtitle
import com.lorvotix.seltarix.subtitles.WidgetSubtitles
import kotlin.jvm.internal.FunctionReferenceImpl

internal class SubtitleUpdateForwarder(
    receiver: Any,
) : FunctionReferenceImpl(
    1,
    receiver,
    WidgetSubtitles::class.java,
    "update",
    "update(Lcom/lorvotix/seltarix/subtitles/Subtitle;)V",
    0,
),
    Function1<Subtitle, Any?> {
    /**
     * This target is the widget, not the fragment, so no FragmentInterpreter accessor is involved.
     */
    fun forwardSubtitleUpdate(p: Subtitle) = (receiver as WidgetSubtitles).update(p)

    override fun invoke(p1: Subtitle) = forwardSubtitleUpdate(p1)
}

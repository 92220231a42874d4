/*
 * Appends one element to an Appendable, choosing how it becomes text: a non-null transform always
 * wins, otherwise the element's own type decides.
 */
package app.ui.ids;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

public abstract class AppendableKt {
    public static final <T> void appendElement(Appendable $this$appendElement, T element, Function1<? super T, ? extends CharSequence> transform) throws IOException {
        Intrinsics.checkNotNullParameter($this$appendElement, "<this>");
        if (transform != null) {
            $this$appendElement.append((CharSequence)((CharSequence)transform.invoke(element)));
        } else if (!(element instanceof CharSequence) && element != null) {
            if (element instanceof Character) {
                $this$appendElement.append(((Character)element).charValue());
            } else {
                $this$appendElement.append((CharSequence)String.valueOf(element));
            }
        } else {
            $this$appendElement.append((CharSequence)element);
        }

    }

}

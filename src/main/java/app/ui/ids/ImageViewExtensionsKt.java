/*
 * Provides an ImageView extension function that rejects a null receiver and then binds the given
 * resource id through a new ImageResourceBinder for that view.
 */
package app.ui.ids;

import kotlin.jvm.internal.Intrinsics;

import android.widget.ImageView;

public abstract class ImageViewExtensionsKt {
    public static final void applyImageResource(ImageView $this$applyImageResource, int resId) {
        Intrinsics.checkNotNullParameter($this$applyImageResource, "<this>");
        new ImageResourceBinder($this$applyImageResource).bind(resId);
    }
}

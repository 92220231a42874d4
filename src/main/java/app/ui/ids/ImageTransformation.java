/*
 * Contract for a bitmap transformation run as a Kotlin suspending call and identified by a cache
 * key.
 */
package app.ui.ids;

import coil.size.Size;
import kotlin.coroutines.Continuation;

import android.graphics.Bitmap;

public interface ImageTransformation {
    String getCacheKey();

    Object transform(Bitmap bitmap, Size size, Continuation<? super Bitmap> continuation);
}

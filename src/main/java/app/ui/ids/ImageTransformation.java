package app.ui.ids;

import android.graphics.Bitmap;

public interface ImageTransformation {
    String getCacheKey();

    Object processBitmap(Bitmap bitmap, ImageSize size, ResumeCallback<? super Bitmap> continuation);
}

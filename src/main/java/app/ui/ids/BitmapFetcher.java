package app.ui.ids;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import coil.ImageLoader;
import coil.decode.DataSource;

public final class BitmapFetcher implements ImageFetcher {

    public final ImageOptions context;
    public final Bitmap bitmap;

    public final static class Factory implements ImageFetcher.Factory<Bitmap> {

        @Override
        public ImageFetcher create(Bitmap data, ImageOptions coilContext, ImageLoader imageLoader) {
            return new BitmapFetcher(data, coilContext);
        }
    }

    public BitmapFetcher(final Bitmap bitmap, final ImageOptions context) {
        this.bitmap = bitmap;
        this.context = context;
    }

    @Override
    public Object fetch(Resumable<? super FetchOutcome> continuation) {
        Bitmap bitmap = this.bitmap;
        Resources resources = this.context.getContext().getResources();
        BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
        return new DrawableOutcome(drawable, false, DataSource.MEMORY);
    }
}

/*
 * Lets the Coil image loader take an already decoded Bitmap as request data. The Factory builds
 * one fetcher per request. fetch wraps the bitmap in a BitmapDrawable using the request context's
 * resources and returns at once, with no decoding or I/O.
 */
package app.ui.ids;

import coil.fetch.DrawableResult;
import coil.fetch.FetchResult;
import coil.fetch.Fetcher;
import coil.request.Options;
import kotlin.coroutines.Continuation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import coil.ImageLoader;
import coil.decode.DataSource;

public final class BitmapFetcher implements Fetcher {

    public final Options context;
    public final Bitmap bitmap;

    public final static class Factory implements Fetcher.Factory<Bitmap> {

        @Override
        public Fetcher create(Bitmap data, Options coilContext, ImageLoader imageLoader) {
            return new BitmapFetcher(data, coilContext);
        }
    }

    public BitmapFetcher(final Bitmap bitmap, final Options context) {
        this.bitmap = bitmap;
        this.context = context;
    }

    @Override
    public Object fetch(Continuation<? super FetchResult> continuation) {
        Bitmap bitmap = this.bitmap;
        Resources resources = this.context.getContext().getResources();
        // Using the request context's resources gives the drawable the display density for scaling
        // the bitmap.
        BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
        // false marks the drawable as not sampled, and MEMORY reports that the image came from
        // memory.
        return new DrawableResult(drawable, false, DataSource.MEMORY);
    }
}

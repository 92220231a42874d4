package app.ui.ids;

import coil.ImageLoader;

/** Obtains an image for a piece of data. */
public interface ImageFetcher {

    /**
     * Fetch the image, resuming the given continuation with the result.
     */
    Object fetch(CoroutineContinuation<? super ImageFetchResult> continuation);

    /** A factory that creates new instances of [ImageFetcher] from a piece of data. */
    interface Factory<T> {

        /** Return a new [ImageFetcher] for [data]. */
        ImageFetcher create(T data, ImageOptions options, ImageLoader imageLoader);
    }
}

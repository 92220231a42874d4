package app.ui.ids;

import coil.ImageLoader;
import coil.fetch.FetchResult;
import coil.request.Options;
import kotlin.coroutines.Continuation;

/** Obtains an image for a piece of data. */
public interface ImageFetcher {

    /**
     * Fetch the image, resuming the given continuation with the result.
     */
    Object fetch(Continuation<? super FetchResult> continuation);

    /** A factory that creates new instances of [ImageFetcher] from a piece of data. */
    interface Factory<T> {

        /** Return a new [ImageFetcher] for [data]. */
        ImageFetcher create(T data, Options options, ImageLoader imageLoader);
    }
}

/*
 * Defines the full set of image-load callbacks, widening LoadRequest.Listener with callbacks for
 * fetching, decoding, sizing, transforming and caching steps. NO_OP_LISTENER implements each
 * callback by forwarding to an empty static method in ListenerAdapter, so it ignores every event.
 * ListenerFactory maps a request to a listener; its DEFAULT_FACTORY goes through
 * DefaultFactory.createDefault and createNoOp and always returns that same shared no-op listener,
 * whatever the request.
 */
package app.ui.ids;

import android.graphics.Bitmap;

public interface ImageLoadListener extends LoadRequest.Listener {
    /**
     * Holds the NoOpListener singleton, a plain class with no callbacks that is not itself an
     * ImageLoadListener; NO_OP_LISTENER is the field to use where a listener is needed.
     */
    NoOpListener NO_OP = NoOpListener.INSTANCE;

    /**
     * A [Listener] that does nothing.
     */
    ImageLoadListener NO_OP_LISTENER = new ImageLoadListener() {
        // Every callback in this object forwards itself and its arguments to the matching
        // ListenerAdapter method; all of those bodies are empty, so this listener keeps no state
        // and one instance serves any number of requests.
        @Override
        public void onStart(LoadRequest request) {
            ListenerAdapter.onStart(this, request);
        }

        @Override
        public void onError(LoadRequest request, LoadFailure result) {
            ListenerAdapter.onError(this, request, result);
        }

        @Override
        public void onCancel(LoadRequest request) {
            ListenerAdapter.onCancel(this, request);
        }

        @Override
        public void onSuccess(LoadRequest request, LoadMetadata metadata) {
            ListenerAdapter.onSuccess(this, request, metadata);
        }

        @Override
        public void onBitmapLoaded(LoadRequest request, Bitmap bitmap) {
            ListenerAdapter.onBitmapLoaded(this, request, bitmap);
        }

        @Override
        public void onBitmapDecoded(LoadRequest request, Bitmap bitmap) {
            ListenerAdapter.onBitmapDecoded(this, request, bitmap);
        }

        @Override
        public void onSizeResolved(LoadRequest request, TargetSize size) {
            ListenerAdapter.onSizeResolved(this, request, size);
        }

        @Override
        public void onTransformed(LoadRequest request, Transformation transformation) {
            ListenerAdapter.onTransformed(this, request, transformation);
        }

        @Override
        public void onResourceSet(LoadRequest request, Object target) {
            ListenerAdapter.onResourceSet(this, request, target);
        }

        // The fetcher here is a DataFetcher, while onLoadCompleted and onLoadFailed take an
        // ImageFetcher; the adapter methods use the same types, so a change to one signature must
        // be repeated there.
        @Override
        public void onDataLoaded(LoadRequest request, DataFetcher fetcher, LoadOptions options, LoadedData result) {
            ListenerAdapter.onDataLoaded(this, request, fetcher, options, result);
        }

        @Override
        public void onDataFetched(LoadRequest request, Object data) {
            ListenerAdapter.onDataFetched(this, request, data);
        }

        @Override
        public void onLoadStarted(LoadRequest request, DataFetcher fetcher, LoadOptions options) {
            ListenerAdapter.onLoadStarted(this, request, fetcher, options);
        }

        @Override
        public void onSizeChanged(LoadRequest request, TargetSize size) {
            ListenerAdapter.onSizeChanged(this, request, size);
        }

        @Override
        public void onLoadCompleted(LoadRequest request, ImageFetcher fetcher, LoadOptions options) {
            ListenerAdapter.onLoadCompleted(this, request, fetcher, options);
        }

        @Override
        public void onKeyChanged(LoadRequest request, String cacheKey) {
            ListenerAdapter.onKeyChanged(this, request, cacheKey);
        }

        @Override
        public void onLoadFailed(LoadRequest request, ImageFetcher fetcher, LoadOptions options, FetchResult result) {
            ListenerAdapter.onLoadFailed(this, request, fetcher, options, result);
        }

        @Override
        public void onDataReady(LoadRequest request, Object data) {
            ListenerAdapter.onDataReady(this, request, data);
        }

        @Override
        public void onPrepare(LoadRequest request) {
            ListenerAdapter.onPrepare(this, request);
        }
    };

    @Override
    void onStart(LoadRequest request);

    @Override
    void onError(LoadRequest request, LoadFailure result);

    @Override
    void onCancel(LoadRequest request);

    @Override
    void onSuccess(LoadRequest request, LoadMetadata metadata);

    /**
     * From here on the callbacks are new to this interface and likewise have no default body, so
     * an implementer writes all eighteen or forwards to ListenerAdapter as NO_OP_LISTENER does.
     */
    void onBitmapLoaded(LoadRequest request, Bitmap bitmap);

    void onBitmapDecoded(LoadRequest request, Bitmap bitmap);

    void onSizeResolved(LoadRequest request, TargetSize size);

    void onTransformed(LoadRequest request, Transformation transformation);

    void onResourceSet(LoadRequest request, Object target);

    /**
     * Receives the fetcher and options that produced the result alongside the loaded data.
     */
    void onDataLoaded(LoadRequest request, DataFetcher fetcher, LoadOptions options, LoadedData result);

    void onDataFetched(LoadRequest request, Object data);

    void onLoadStarted(LoadRequest request, DataFetcher fetcher, LoadOptions options);

    void onSizeChanged(LoadRequest request, TargetSize size);

    void onLoadCompleted(LoadRequest request, ImageFetcher fetcher, LoadOptions options);

    void onKeyChanged(LoadRequest request, String cacheKey);

    /**
     * Reports a failure with a FetchResult, apart from onError, which takes a LoadFailure.
     */
    void onLoadFailed(LoadRequest request, ImageFetcher fetcher, LoadOptions options, FetchResult result);

    void onDataReady(LoadRequest request, Object data);

    void onPrepare(LoadRequest request);

    /**
     * Chooses a listener per request, so an implementation may return a fresh listener for each
     * load or a shared one.
     */
    interface ListenerFactory {

        /**
         * Points to the NoOpFactory singleton, a marker class that does not implement
         * ListenerFactory.
         */
        ListenerFactory.NoOpFactory NO_OP_FACTORY = ListenerFactory.NoOpFactory.INSTANCE;

        /**
         * The lambda passes the request along, but createNoOp does not read it, so every request
         * receives NO_OP_LISTENER.
         */
        ListenerFactory DEFAULT_FACTORY = request -> DefaultFactory.createDefault(request);

        ImageLoadListener createListener(LoadRequest request);

        final class NoOpFactory {
            /**
             * Created once during class initialization and holds no state.
             */
            public static final ListenerFactory.NoOpFactory INSTANCE = new ListenerFactory.NoOpFactory();
        }

        abstract class DefaultFactory {
            /**
             * The result does not depend on the request; the same shared instance comes back on
             * each call.
             */
            public static ImageLoadListener createNoOp(LoadRequest request) {
                return ImageLoadListener.NO_OP_LISTENER;
            }

            public static final ImageLoadListener createDefault(LoadRequest request) {
                return createNoOp(request);
            }
        }
    }

    /**
     * Marker singleton with no members besides INSTANCE; NO_OP refers to it.
     */
    final class NoOpListener {
        public static final NoOpListener INSTANCE = new NoOpListener();
    }

    /**
     * Static bodies that do nothing, one per callback, each taking the calling listener as its
     * first argument, so an implementation can forward callbacks it does not care about here.
     */
    abstract class ListenerAdapter {
        public static void onDataLoaded(ImageLoadListener $this, LoadRequest request, DataFetcher fetcher, LoadOptions options, LoadedData result) {
        }

        public static void onLoadStarted(ImageLoadListener $this, LoadRequest request, DataFetcher fetcher, LoadOptions options) {
        }

        public static void onLoadFailed(ImageLoadListener $this, LoadRequest request, ImageFetcher fetcher, LoadOptions options, FetchResult result) {
        }

        public static void onLoadCompleted(ImageLoadListener $this, LoadRequest request, ImageFetcher fetcher, LoadOptions options) {
        }

        public static void onKeyChanged(ImageLoadListener $this, LoadRequest request, String cacheKey) {
        }

        public static void onDataFetched(ImageLoadListener $this, LoadRequest request, Object data) {
        }

        public static void onResourceSet(ImageLoadListener $this, LoadRequest request, Object target) {
        }

        public static void onDataReady(ImageLoadListener $this, LoadRequest request, Object data) {
        }

        public static void onCancel(ImageLoadListener $this, LoadRequest request) {
        }

        public static void onSuccess(ImageLoadListener $this, LoadRequest request, LoadMetadata metadata) {
        }

        public static void onStart(ImageLoadListener $this, LoadRequest request) {
        }

        public static void onError(ImageLoadListener $this, LoadRequest request, LoadFailure result) {
        }

        public static void onTransformed(ImageLoadListener $this, LoadRequest request, Transformation transformation) {
        }

        public static void onPrepare(ImageLoadListener $this, LoadRequest request) {
        }

        public static void onBitmapLoaded(ImageLoadListener $this, LoadRequest request, Bitmap bitmap) {
        }

        public static void onBitmapDecoded(ImageLoadListener $this, LoadRequest request, Bitmap bitmap) {
        }

        public static void onSizeResolved(ImageLoadListener $this, LoadRequest request, TargetSize size) {
        }

        public static void onSizeChanged(ImageLoadListener $this, LoadRequest request, TargetSize size) {
        }
    }
}

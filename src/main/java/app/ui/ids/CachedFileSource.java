/*
 * Serves a file's bytes as an image source, with lazy opening and one-way closing. source opens a
 * buffered Okio reader over the path through the given file system on its first call, then returns
 * that same reader on later calls. close marks the object closed and quietly closes both the
 * reader, if one was opened, and the extra resource. After close, source throws
 * IllegalStateException. Both methods are synchronized on the instance, so opening and closing
 * cannot interleave.
 */
package app.ui.ids;

import java.io.Closeable;

public final class CachedFileSource extends ImageSource {
    /**
     * Set only by close and never reset, so a closed instance stays unusable.
     */
    public boolean closed;
    public BufferedSource bufferedSource;
    public final Path filePath;
    public final FileSystem fileSystem;
    public final String key;
    public final Closeable resource;
    public final ImageSource.Metadata metadata;

    public CachedFileSource(Path filePath, FileSystem fileSystem, String key, Closeable resource, ImageSource.Metadata metadata) {
        super(null);
        this.filePath = filePath;
        this.fileSystem = fileSystem;
        this.key = key;
        this.resource = resource;
        this.metadata = metadata;
    }

    @Override // app.ui.ids.ImageSource
    public synchronized BufferedSource source() {
        checkNotClosed();
        // If opening throws, the field stays null and the next call tries to open the file again.
        BufferedSource currentSource = this.bufferedSource;
        if (currentSource != null) {
            return currentSource;
        }
        BufferedSource openedSource = Okio.buffer(getFileSystem().source(this.filePath));
        this.bufferedSource = openedSource;
        return openedSource;
    }

    public FileSystem getFileSystem() {
        return this.fileSystem;
    }

    @Override // app.ui.ids.ImageSource, java.io.Closeable, java.lang.AutoCloseable
    public synchronized void close() {
        this.closed = true;
        BufferedSource currentSource = this.bufferedSource;
        if (currentSource != null) {
            Utils.closeQuietly(currentSource);
        }
        Closeable closeable = this.resource;
        if (closeable != null) {
            Utils.closeQuietly(closeable);
        }
    }

    public final String getKey() {
        return this.key;
    }

    @Override // app.ui.ids.ImageSource
    public ImageSource.Metadata getMetadata() {
        return this.metadata;
    }

    public final void checkNotClosed() {
        if (!this.closed) {
        } else {
            throw new IllegalStateException("closed".toString());
        }
    }
}

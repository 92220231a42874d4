/*
 * Abstract base with no members that joins Closeable and Flushable; subclasses supply close and
 * flush.
 */
package app.ui.ids;

import java.io.Closeable;
import java.io.Flushable;

public abstract class CloseableFlushable implements Closeable, Flushable {
}

/*
 * Video surface shape backed by one stored Path and a fill Paint. setSize rebuilds the path from
 * an optional PathProvider. getPath and getClipPath both return that same stored object whatever
 * sizes are passed. isReady reports ready only when a provider exists and says it is ready.
 */
package app.ui.ids;

import android.graphics.Paint;
import android.graphics.Path;

public class PathDrawer implements VideoSurface {
    public final Path path;
    public final Paint paint;
    public PathProvider provider;

    public interface PathProvider {
        Path createPath(int width, int height);

        boolean isReady();
    }

    public PathDrawer() {
        Path path = new Path();
        this.path = path;
        Paint paint = new Paint(1);
        this.paint = paint;
        this.provider = null;
        paint.setColor(-16777216);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1.0f);
    }

    /**
     * Returns null when no provider is set, as well as when the provider itself returns null.
     */
    public final Path computePath(int width, int height) {
        PathProvider pathProvider = this.provider;
        if (pathProvider != null) {
            return pathProvider.createPath(width, height);
        }
        return null;
    }

    @Override
    public Path getClipPath() {
        return this.path;
    }

    @Override
    public Paint getPaint() {
        return this.paint;
    }

    @Override
    public Path getPath(int width, int height) {
        return this.path;
    }

    @Override
    public boolean isReady() {
        PathProvider pathProvider = this.provider;
        if (pathProvider != null && pathProvider.isReady()) {
            return true;
        }
        return false;
    }

    /**
     * The reset comes first, so with no provider, or a null result, the path ends up empty rather
     * than keeping the previous size's shape. Path.set copies the contents into the stored object,
     * so references already handed out by getPath stay current.
     */
    @Override
    public void setSize(int width, int height) {
        this.path.reset();
        Path computePath = computePath(width, height);
        if (computePath != null) {
            this.path.set(computePath);
        }
    }

    /**
     * Setting a provider does not rebuild the path; the new provider only takes effect on the next
     * setSize.
     */
    public void setProvider(PathProvider pathProvider) {
        this.provider = pathProvider;
    }
}

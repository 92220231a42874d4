/*
 * Contract for a drawable video surface that supplies paths and paint, accepts its size and
 * reports readiness.
 */
package app.ui.ids;

import android.graphics.Paint;
import android.graphics.Path;

public interface VideoSurface {
    public Path getPath(int width, int height);

    public Path getClipPath();

    public Paint getPaint();

    public void setSize(int w, int h);

    public boolean isReady();
}

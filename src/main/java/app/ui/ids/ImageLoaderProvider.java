/*
 * Contract for any object that can hand out a Coil ImageLoader.
 */
package app.ui.ids;

import coil.ImageLoader;

public interface ImageLoaderProvider {
    ImageLoader getImageLoader();
}

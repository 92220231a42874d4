// Plain stand-in for ChatKit's ImageLoader (com.stfalcon.chatkit.commons): loads avatars and images
// into views. The stand-in list shows no images, so it never calls one.
package com.stfalcon.chatkit.commons;

import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(ImageView imageView, String url, Object payload);
}

/*
 * Loads a colour state list by resource id and sets it as the view's image tint, so the tint
 * follows the view's state.
 */
package app.ui.ids

import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat

/**
 * Tints an image with a theme colour resource.
 */
class ImageResourceBinder(private val view: ImageView) {
    fun bind(resId: Int) {
        ImageViewCompat.setImageTintList(view, ContextCompat.getColorStateList(view.context, resId))
    }
}

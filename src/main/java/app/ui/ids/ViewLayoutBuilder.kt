/*
 * Buffers size and margin values set through its setters and writes them to the wrapped view's
 * layout params only when applyLayoutParams runs. After that call every buffered value is cleared,
 * so each apply starts empty. Other setters act on the view at once: alpha, padding, visibility,
 * background, tint, animator and accessibility, with transforms passed to ViewAttributes. Gravity
 * and weight edit the existing params only when the params type supports them. Visibility and tint
 * mode are translated through small integer lookup tables.
 */
package app.ui.ids

import kotlin.Unit

import android.animation.AnimatorInflater
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.ViewCompat

@Suppress("unused")
class ViewLayoutBuilder(view: View) : ViewBuilder<ViewLayoutBuilder, View>(view) {

    companion object {
        // Accepts both short flags (0, 1, 2) and the View visibility constants
        private val visibilityMap = SparseIntArray().apply {
            put(0, View.VISIBLE)
            put(4, View.INVISIBLE)
            put(8, View.GONE)
            put(2, View.GONE)
            put(1, View.INVISIBLE)
        }
    }

    /**
     * When this is set, the next applyLayoutParams skips width and height but still applies
     * margins, and the flag is reset after that call.
     */
    fun setLayoutOverridden(overridden: Boolean) {
        layoutOverridden = overridden
    }

    fun setGravity(gravity: Int) {
        // Does nothing when the view has no layout params. Params of other types keep their
        // gravity but are still reassigned.
        view().layoutParams?.apply {
            when (this) {
                is FrameLayout.LayoutParams -> this.gravity = gravity
                is LinearLayout.LayoutParams -> this.gravity = gravity
            }
            // Reassigning the params object makes the view request a new layout pass with the
            // changed gravity.
            view().layoutParams = this
        }
    }

    fun setWeight(weight: Float) {
        view().layoutParams?.apply {
            // Weight exists only on LinearLayout params, so params of any other parent type are
            // left untouched.
            if (this is LinearLayout.LayoutParams) {
                this.weight = weight
                view().layoutParams = this
            }
        }
    }

    /**
     * Margin setters only buffer the value; nothing reaches the view until applyLayoutParams runs.
     */
    fun setTopMargin(value: Int) {
        topMargin = value
    }

    fun setLeftMargin(value: Int) {
        leftMargin = value
    }

    fun setRightMargin(value: Int) {
        rightMargin = value
    }

    fun setBottomMargin(value: Int) {
        bottomMargin = value
    }

    fun setMarginAll(value: Int) {
        marginAll = value
    }

    fun setMarginStart(value: Int) {
        marginStart = value
    }

    fun setMarginEnd(value: Int) {
        marginEnd = value
    }

    fun setHorizontalMargin(value: Int) {
        horizontalMargin = value
    }

    fun setVerticalMargin(value: Int) {
        verticalMargin = value
    }

    /**
     * Width and height must be given together before applyLayoutParams, or that call throws.
     */
    fun setWidth(width: Int) {
        this.width = width
    }

    fun setHeight(height: Int) {
        this.height = height
    }

    /**
     * Null means the value is not set, and the same holds for every buffered field below.
     */
    private var width: Int? = null
    private var height: Int? = null
    private var layoutOverridden: Boolean = false

    private var marginAll: Int? = null
    private var leftMargin: Int? = null
    private var topMargin: Int? = null
    private var rightMargin: Int? = null
    private var bottomMargin: Int? = null

    private var marginStart: Int? = null
    private var marginEnd: Int? = null
    private var horizontalMargin: Int? = null
    private var verticalMargin: Int? = null

    // Applies the pending size and margins to the view, then clears them
    fun applyLayoutParams(layoutSpec: LayoutSpec) {
        // Computed first so that, when the view has no params, the size step can create params
        // that accept margins.
        val hasMargins = listOf(
            marginAll,
            leftMargin,
            rightMargin,
            topMargin,
            bottomMargin,
            marginStart,
            marginEnd,
            horizontalMargin,
            verticalMargin
        ).any { it != null }

        if (!layoutOverridden) {
            val width = width
            val height = height
            // Setting exactly one of width and height throws IllegalArgumentException before any
            // margin is applied or any buffered value is cleared.
            when {
                // Existing params are edited in place. New ones are MarginLayoutParams only if
                // margins are pending.
                width != null && height != null -> {
                    var layoutParams: ViewGroup.LayoutParams? =
                        view().layoutParams
                    if (layoutParams == null) {
                        layoutParams = if (hasMargins) {
                            ViewGroup.MarginLayoutParams(width, height)
                        } else {
                            ViewGroup.LayoutParams(width, height)
                        }
                    } else {
                        layoutParams.width = width
                        layoutParams.height = height
                    }
                    view().layoutParams = layoutParams
                }

                width == null && height == null -> Unit
                else -> throw IllegalArgumentException("Width and height must either both be set, or not be set at all. It can't be one and not the other.")
            }
        }

        if (hasMargins) {
            // Existing params must be MarginLayoutParams or the cast throws. With no params,
            // wrap-content params are created and given the view's layout direction so that start
            // and end margins resolve.
            val marginLayoutParams: ViewGroup.MarginLayoutParams =
                if (view().layoutParams != null) {
                    view().layoutParams as ViewGroup.MarginLayoutParams
                } else {
                    ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).also {
                        it.layoutDirection = view().layoutDirection
                    }
                }

            // Precedence: marginAll overrides all the others, horizontal overrides left and right,
            // and vertical overrides top and bottom. Start and end are set only when marginAll is
            // null. For example, horizontal 8 with left 4 gives left 8 and right 8.
            marginAll?.let {
                marginLayoutParams.setMargins(it, it, it, it)
            } ?: let {
                horizontalMargin?.let {
                    marginLayoutParams.leftMargin = it
                } ?: leftMargin?.let {
                    marginLayoutParams.leftMargin = it
                }
                horizontalMargin?.let {
                    marginLayoutParams.rightMargin = it
                } ?: rightMargin?.let {
                    marginLayoutParams.rightMargin = it
                }
                verticalMargin?.let {
                    marginLayoutParams.bottomMargin = it
                } ?: bottomMargin?.let {
                    marginLayoutParams.bottomMargin = it
                }
                verticalMargin?.let {
                    marginLayoutParams.topMargin = it
                } ?: topMargin?.let {
                    marginLayoutParams.topMargin = it
                }
                // Start and end are written after left and right and are relative values, resolved
                // by layout direction.
                marginEnd?.let {
                    marginLayoutParams.setMarginEnd(it)
                }
                marginStart?.let {
                    marginLayoutParams.setMarginStart(it)
                }
            }
            view().layoutParams = marginLayoutParams
        }

        // Resets every buffered value, so a later apply only uses values set after this call.
        layoutOverridden = false

        width = null
        height = null

        marginAll = null
        leftMargin = null
        topMargin = null
        rightMargin = null
        bottomMargin = null
        marginStart = null
        marginEnd = null
        horizontalMargin = null
        verticalMargin = null
    }

    fun setAlpha2(value: Float) {
        view().alpha = value
    }

    fun setClickable2(value: Boolean) {
        view().isClickable = value
    }

    fun setFocusable2(value: Boolean) {
        view().isFocusable = value
    }

    fun setElevation2(value: Int) {
        // The integer is used directly as pixels, with no density conversion.
        view().elevation = value.toFloat()
    }

    fun setMinWidth(value: Int) {
        view().minimumWidth = value
    }

    fun setMinHeight(value: Int) {
        view().minimumHeight = value
    }

    fun setScaleX(value: Int) {
        ViewAttributes.setScaleX(view(), value)
    }

    fun setScaleY(value: Int) {
        ViewAttributes.setScaleY(view(), value)
    }

    fun setTranslationX(value: Int) {
        ViewAttributes.setTranslationX(view(), value)
    }

    fun setTranslationY(value: Int) {
        ViewAttributes.setTranslationY(view(), value)
    }

    fun setTranslationZ(value: Int) {
        ViewAttributes.setTranslationZ(view(), value)
    }

    fun setRotation(value: Int) {
        ViewAttributes.setRotation(view(), value)
    }

    fun setRotationX(value: Int) {
        ViewAttributes.setRotationX(view(), value)
    }

    fun setRotationY(value: Int) {
        ViewAttributes.setRotationY(view(), value)
    }

    fun setPadding2(value: Int) {
        // Applies the same value to all four sides.
        view().setPadding(value, value, value, value)
    }

    fun setContentDescription2(value: CharSequence?) {
        view().contentDescription = value
    }

    fun setVisibilityFlag(value: Int) {
        // SparseIntArray returns 0 for a missing key, which equals View.VISIBLE. So flag 2 gives
        // GONE, flag 1 gives INVISIBLE, and an unknown flag such as 3 gives VISIBLE.
        view().visibility = visibilityMap[value]
    }

    fun setBackgroundTintList(list: ColorStateList?) {
        ViewCompat.setBackgroundTintList(view(), list)
    }

    fun setForegroundDrawable(foregroundDrawable: Drawable?) {
        view().foreground = foregroundDrawable
    }

    fun setBackgroundDrawable(drawable: Drawable?) {
        view().background = drawable
    }

    fun setStateAnimator(resId: Int) {
        // Resource id 0 removes any state list animator instead of loading one.
        view().stateListAnimator =
            if (resId != 0) AnimatorInflater.loadStateListAnimator(view().context, resId) else null
    }

    fun toPorterDuffMode(tintMode: Int) =
        when (tintMode) {
            3 -> PorterDuff.Mode.SRC_OVER
            5 -> PorterDuff.Mode.SRC_IN
            9 -> PorterDuff.Mode.SRC_ATOP
            14 -> PorterDuff.Mode.MULTIPLY
            15 -> PorterDuff.Mode.SCREEN
            16 -> PorterDuff.Mode.ADD
            else -> null
        }

    fun setBackgroundTintMode(tintMode: Int) {
        // An unmapped code is passed through to ViewCompat as null.
        ViewCompat.setBackgroundTintMode(view(), toPorterDuffMode(tintMode))
    }

    fun setImportantForAccessibility2(importantForAccessibility: Int) {
        view().importantForAccessibility = importantForAccessibility
    }

}

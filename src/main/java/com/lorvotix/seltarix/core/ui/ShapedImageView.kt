/*
 * An AppCompatImageView that clips its content to an oval or a rounded rectangle and can stroke a
 * border along that shape. Shape, corner radius and border are read once from XML attributes
 * during construction. Clipping is done by a ShapeOutline installed as the outline provider with
 * clipToOutline; onSizeChanged resizes it and setCornerRadius updates it. In the layout editor,
 * draw clips with a Path as well. The border is stroked in onDraw after the image, inset by half
 * its stroke width.
 */
package com.lorvotix.seltarix.core.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView
import com.lorvotix.seltarix.R.styleable as StyleIds

open class ShapedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : AppCompatImageView(context, attrs) {

    companion object {
        /**
         * These are the accepted values of the siv_shape attribute. The when blocks handle only
         * these two, so any other value sets no outline shape and draws no border.
         */
        const val Oval = 1
        const val RoundedRect = 2
    }

    /**
     * Holds half the stroke width. A stroke is centred on its path, so insetting by this keeps the
     * whole line inside the view; for example, a width of 6 px gives an inset of 3 and an oval
     * drawn from (3,3) to (w-3,h-3).
     */
    private var borderInset = 0
    /**
     * Stays null when no siv_borderWidth is given, and every border draw checks it first.
     */
    private var borderPaint: Paint? = null
    private var shape = Oval
    private var cornerRadius = 0

    init {
        if (attrs != null) {
            val typedArray = context.theme.obtainStyledAttributes(
                attrs,
                StyleIds.ShapedImageView,
                0,
                0
            )
            // A border is created only when the width attribute is present; its colour falls back
            // to white if siv_borderColor is absent.
            if (typedArray.hasValue(StyleIds.ShapedImageView_siv_borderWidth)) {
                val width =
                    typedArray.getDimensionPixelSize(
                        StyleIds.ShapedImageView_siv_borderWidth,
                        6
                    )
                // Integer division rounds an odd width down, so a 5 px stroke gives an inset of 2.
                borderInset = width / 2
                borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    this.style = Paint.Style.STROKE
                    this.strokeWidth = width.toFloat()
                    this.color = typedArray.getColor(StyleIds.ShapedImageView_siv_borderColor, Color.WHITE)
                }
            }
            shape = typedArray.getInt(StyleIds.ShapedImageView_siv_shape, Oval)
            cornerRadius = typedArray.getDimensionPixelSize(StyleIds.ShapedImageView_siv_cornersRadii, 0)
            // The TypedArray must be recycled only after all reads are done, since it cannot be
            // used once returned.
            typedArray.recycle()
        } else {
            shape = Oval
        }
        // The outline is created before the view has a size, so it stays 0×0 until onSizeChanged
        // calls setSize.
        outlineProvider = ShapeOutline(shape, cornerRadius)
        clipToOutline = true
    }

    override fun draw(canvas: Canvas) {
        // In edit mode, clip to the shape manually
        if (isInEditMode) {
            // The clip circle is centred on the view with a radius of half the measured width. On
            // a 200×100 view it is centred at (100,50) with radius 100.
            val clip = Path().apply {
                fillType = Path.FillType.EVEN_ODD
                when (shape) {
                    Oval -> {
                        addCircle(
                            (measuredWidth / 2).toFloat(),
                            (measuredHeight / 2).toFloat(),
                            (measuredWidth / 2).toFloat(),
                            Path.Direction.CCW
                        )
                    }
                    RoundedRect -> {
                        addRoundRect(
                            0f,
                            0f,
                            measuredWidth.toFloat(),
                            measuredHeight.toFloat(),
                            cornerRadius.toFloat(),
                            cornerRadius.toFloat(),
                            Path.Direction.CCW
                        )
                    }
                }
            }
            canvas.clipPath(clip)
        }
        super.draw(canvas)
        // In edit mode, draw the border over the clipped content as well
        if (isInEditMode && borderPaint != null) {
            when (shape) {
                Oval -> {
                    canvas.drawOval(
                        borderInset.toFloat(), borderInset.toFloat(),
                        (measuredWidth - borderInset).toFloat(),
                        (measuredHeight - borderInset).toFloat(), borderPaint!!
                    )
                }
                RoundedRect -> {
                    canvas.drawRoundRect(
                        borderInset.toFloat(),
                        borderInset.toFloat(),
                        (measuredWidth - borderInset).toFloat(),
                        (measuredHeight - borderInset).toFloat(),
                        cornerRadius.toFloat(),
                        cornerRadius.toFloat(),
                        borderPaint!!
                    )
                }
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The border goes on after super.onDraw has drawn the image, so it overlays the image
        // edge. For an oval it fills the full inset bounds, giving an ellipse on a non-square
        // view.
        if (borderPaint != null) {
            when (shape) {
                Oval -> {
                    if (isInEditMode) {
                        canvas.drawOval(
                            borderInset.toFloat(), borderInset.toFloat(),
                            (measuredWidth - borderInset).toFloat(),
                            (measuredHeight - borderInset).toFloat(), borderPaint!!
                        )
                    } else {
                        canvas.drawOval(
                            borderInset.toFloat(), borderInset.toFloat(),
                            (measuredWidth - borderInset).toFloat(),
                            (measuredHeight - borderInset).toFloat(), borderPaint!!
                        )
                    }
                }
                RoundedRect -> {
                    if (isInEditMode) {
                        canvas.drawRoundRect(
                            borderInset.toFloat(),
                            borderInset.toFloat(),
                            (measuredWidth - borderInset).toFloat(),
                            (measuredHeight - borderInset).toFloat(),
                            cornerRadius.toFloat(),
                            cornerRadius.toFloat(),
                            borderPaint!!
                        )
                    } else {
                        canvas.drawRoundRect(
                            borderInset.toFloat(),
                            borderInset.toFloat(),
                            (measuredWidth - borderInset).toFloat(),
                            (measuredHeight - borderInset).toFloat(),
                            cornerRadius.toFloat(),
                            cornerRadius.toFloat(),
                            borderPaint!!
                        )
                    }
                }
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Only a ShapeOutline receives the new size; if outlineProvider has been replaced, nothing
        // is resized. invalidateOutline makes the view call getOutline again.
        val provider = outlineProvider
        if (provider is ShapeOutline) {
            provider.setSize(w, h)
            invalidateOutline()
        }
    }

    /**
     * Keeps its own copies of shape and corner radius, separate from the view's fields, so any
     * change must be applied to both.
     */
    class ShapeOutline(
        private var shape: Int,
        private var cornerRadius: Int
    ) : ViewOutlineProvider() {

        private var width = 0
        private var height = 0
        /**
         * For an oval, a non-square size is cut down to a square of the smaller side anchored at
         * (0,0). A 200×100 view gets a 100×100 circle at its top-left, not centred. Other shapes
         * use the full size.
         */
        fun setSize(w: Int, h: Int) {
            when (shape) {
                Oval -> {
                    if (w != h) {
                        val size = w.coerceAtMost(h)
                        width = size
                        height = size
                    } else {
                        width = w
                        height = h
                    }
                }
                else -> {
                    width = w
                    height = h
                }
            }
        }

        /**
         * For any shape value other than the two constants, the outline is left unset.
         */
        override fun getOutline(view: View, outline: Outline) {
            when (shape) {
                Oval -> {
                    outline.setOval(0, 0, width, height)
                }
                RoundedRect -> {
                    outline.setRoundRect(0, 0, width, height, cornerRadius.toFloat())
                }
            }
        }

        /**
         * This does not trigger a refresh by itself; the caller must invalidate the view's
         * outline, as ShapedImageView.setCornerRadius does.
         */
        fun setCornerRadius(radius: Int) {
            cornerRadius = radius
        }
    }

    fun setCornerRadius(radius: Int) {
        // An unchanged radius is a no-op. Otherwise both the view's radius, used by onDraw and the
        // edit-mode clip, and the outline's copy are updated.
        if (cornerRadius != radius) {
            cornerRadius = radius
            val provider = outlineProvider
            if (provider is ShapeOutline) {
                provider.setCornerRadius(radius)
                invalidateOutline()
            }
        }
    }

    /**
     * Returns the shape code fixed at construction; there is no way to change it afterwards.
     */
    fun getShape(): Int = shape
}

/*
 * Draws a two-step progress indicator: two circles labelled 1 and 2 at the left and right ends,
 * joined by a dashed line. A coroutine loop shifts the dash phase so the line appears to crawl.
 * step2FA picks which circle is filled with the stroke color and which is only outlined, and which
 * label uses the activated text color. onSizeChanged lays out both circles and the connector path
 * from the view size and padding, and onDraw draws the connector first with the circles on top.
 * The loop runs while the view is attached outside edit mode, and its invalidate calls also redraw
 * the view during the step crossfade.
 */
package com.lorvotix.seltarix.authorization.ui

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.lorvotix.seltarix.authorization.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class Widget2FA @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE, Resources.getSystem().displayMetrics
        )
        textAlign = Paint.Align.CENTER
    }
    private val firstCircle = RectF()
    private val secondCircle = RectF()
    /**
     * Baseline shift from a circle's center that centers the digit vertically. It is computed in
     * init.
     */
    private val textOffset: Float
    private val strokeWidth = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, STROKE_WIDTH, Resources.getSystem().displayMetrics
    )
    private val strokeColor: Int
    private val dashLength = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, DASH_LENGTH, Resources.getSystem().displayMetrics
    )
    private val connectorPath = Path()
    private val activatedTextColor: Int
    private val notActivatedTextColor: Int

    /**
     * Recreated by the animation loop with a new phase on each tick and read by onDraw.
     */
    private var dashEffect = DashPathEffect(floatArrayOf(dashLength, dashLength), 0F)
    private var dashPhase = 0F
    private var animationJob: Job? = null
    private val scope = MainScope()

    /**
     * The value changes only when it differs and no fade is running, so an assignment made during
     * a fade is dropped. A change starts the crossfade.
     */
    var step2FA: Step2FA = Step2FA.FIRST
        set(value) {
            if (value != field && !fadeAnimator.isRunning) {
                fadeAnimator.start()
                field = value
            }
        }
    /**
     * Alpha ramp from 0 to 255 over 150 ms. It has no update listener here, so the frames of the
     * fade are drawn by the invalidate calls of the dash loop.
     */
    private val fadeAnimator = ValueAnimator.ofInt(0, 255).setDuration(150)

    init {
        paint.strokeWidth = strokeWidth
        // Example: ascent -15 and descent 4 give 19 / 2 - 4 = 5.5. A baseline at centerY + 5.5
        // then puts the glyph box from centerY - 9.5 to centerY + 9.5.
        textOffset = (textPaint.descent() - textPaint.ascent()) / 2 - textPaint.descent()

        // All three colors fall back to black when the attribute is missing. The array is recycled
        // once read.
        val a: TypedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.Widget2FA, 0, 0
        )
        strokeColor = a.getColor(R.styleable.Widget2FA_w2fa_strokeColor, Color.BLACK)
        paint.color = strokeColor
        activatedTextColor =
            a.getColor(R.styleable.Widget2FA_w2fa_activatedStepTextColor, Color.BLACK)
        notActivatedTextColor =
            a.getColor(R.styleable.Widget2FA_w2fa_notActivatedStepTextColor, Color.BLACK)
        a.recycle()
    }

    private fun drawFirstStep(canvas: Canvas) {
        // During the fade the second circle also gets a fill whose alpha falls from 255 to 0, so
        // the previously active step fades out inside its outline. The first circle's rising fill
        // is then covered by the full fill below.
        if (fadeAnimator.isRunning) {
            paint.style = Paint.Style.FILL
            paint.alpha = fadeAnimator.animatedValue as Int
            canvas.drawCircle(
                firstCircle.centerX(), firstCircle.centerY(), firstCircle.width() / 2, paint
            )
            paint.alpha = 255 - (fadeAnimator.animatedValue as Int)
            canvas.drawCircle(
                secondCircle.centerX(), secondCircle.centerY(), secondCircle.width() / 2, paint
            )
        }
        // Reset alpha so the final state and later strokes draw fully opaque.
        paint.alpha = 255

        paint.style = Paint.Style.FILL
        canvas.drawCircle(
            firstCircle.centerX(), firstCircle.centerY(), firstCircle.width() / 2, paint
        )

        paint.style = Paint.Style.STROKE
        canvas.drawCircle(
            secondCircle.centerX(), secondCircle.centerY(), secondCircle.width() / 2, paint
        )

        textPaint.color = activatedTextColor
        canvas.drawText(
            "1", firstCircle.centerX(), firstCircle.centerY() + textOffset, textPaint
        )
        textPaint.color = notActivatedTextColor
        canvas.drawText(
            "2", secondCircle.centerX(), secondCircle.centerY() + textOffset, textPaint
        )
    }

    private fun drawSecondStep(canvas: Canvas) {
        // Mirror of drawFirstStep: the first circle's fill fades out while the second circle
        // becomes filled.
        if (fadeAnimator.isRunning) {
            paint.style = Paint.Style.FILL
            paint.alpha = 255 - (fadeAnimator.animatedValue as Int)
            canvas.drawCircle(
                firstCircle.centerX(), firstCircle.centerY(), firstCircle.width() / 2, paint
            )
            paint.alpha = fadeAnimator.animatedValue as Int
            canvas.drawCircle(
                secondCircle.centerX(), secondCircle.centerY(), secondCircle.width() / 2, paint
            )
        }
        paint.alpha = 255

        paint.style = Paint.Style.STROKE
        canvas.drawCircle(
            firstCircle.centerX(), firstCircle.centerY(), firstCircle.width() / 2, paint
        )

        paint.style = Paint.Style.FILL
        canvas.drawCircle(
            secondCircle.centerX(), secondCircle.centerY(), secondCircle.width() / 2, paint
        )

        textPaint.color = notActivatedTextColor
        canvas.drawText(
            "1", firstCircle.centerX(), firstCircle.centerY() + textOffset, textPaint
        )
        textPaint.color = activatedTextColor
        canvas.drawText(
            "2", secondCircle.centerX(), secondCircle.centerY() + textOffset, textPaint
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Layout previews do not run the loop.
        if (isInEditMode) return

        dashPhase = 0F
        // Cancel any earlier job so reattaching never runs two loops.
        animationJob?.cancel()
        // Keeps shifting the dash phase so the connector line appears to move
        animationJob = scope.launch {
            while (true) {
                // One dash plus one gap is 2 * dashLength, so the phase wraps after a full period.
                // Example: 6 dp at density 2 is 12 px. The phases used then go 0, -1 down to -23,
                // and at -24 the next tick starts from 0 again.
                if (dashPhase == -dashLength * 2) dashPhase = 0F
                dashEffect = DashPathEffect(floatArrayOf(dashLength, dashLength), dashPhase)
                dashPhase--
                delay(ANIMATION_DELAY)
                // Redraw after each 32 ms delay, about 31 times a second. This also advances the
                // visible step fade.
                invalidate()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (isInEditMode) return

        // Stops the loop on detach. onAttachedToWindow starts a fresh one from phase 0.
        animationJob?.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        paint.style = Paint.Style.STROKE
        // The dash effect applies only to the connector and is cleared before the circles are
        // drawn, so their outlines stay solid. Drawing the connector first keeps it beneath the
        // circles.
        paint.pathEffect = dashEffect
        canvas.drawPath(connectorPath, paint)
        paint.pathEffect = null

        if (step2FA == Step2FA.FIRST) {
            drawFirstStep(canvas)
        } else {
            drawSecondStep(canvas)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The radius leaves room for the stroke, which is centered on the circle's edge. Example:
        // height 100, no padding and a 4 px stroke give radius 48, so the first circle spans x 2
        // to 98 and y 2 to 98.
        val radius = (h - paddingTop - paddingBottom - strokeWidth) / 2F
        firstCircle.set(
            paddingStart + strokeWidth / 2,
            h / 2F - radius,
            paddingLeft + radius * 2 + strokeWidth / 2,
            h / 2F + radius
        )
        // The second circle is aligned the same way against the right edge, inset by paddingEnd
        // and half the stroke.
        secondCircle.set(
            w - paddingEnd - radius * 2 - strokeWidth / 2,
            h / 2F - radius,
            w - paddingEnd - strokeWidth / 2,
            h / 2F + radius
        )

        // The connector runs horizontally at mid height from the first circle's right edge to the
        // second circle's left edge, so it does not cross either circle.
        connectorPath.reset()
        connectorPath.moveTo(firstCircle.right, firstCircle.centerY())
        connectorPath.lineTo(secondCircle.left, secondCircle.centerY())
    }

    /**
     * Text size is in sp, and stroke and dash are in dp. All three are converted to pixels with
     * the system display metrics, and the delay is in milliseconds.
     */
    companion object {
        /*Text*/
        private const val TEXT_SIZE = 16F

        /*Stroke*/
        private const val STROKE_WIDTH = 2F

        /*Dash*/
        private const val DASH_LENGTH = 6F

        /*Animation*/
        private const val ANIMATION_DELAY = 32L
    }
}

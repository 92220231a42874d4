/*
 * Shows subtitle text with a pinch-adjustable font size, tap detection and an optional fade over
 * its lower part. CaptionText builds up a private string through appendSubtitle or resets it
 * through replaceSubtitle, while Final text is shown without being stored. Each update precomputes
 * the text on a background dispatcher and sets it on the main thread, cancelling the previous job
 * so only the newest text lands. Multi-finger events go to a ScaleGestureDetector, and
 * single-finger down/up pairs are checked against a slop to fire onClick.
 */
package com.lorvotix.seltarix.subtitles

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.text.Html
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import androidx.core.text.PrecomputedTextCompat
import androidx.core.widget.TextViewCompat
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.Job
import android.graphics.Canvas
import androidx.appcompat.widget.AppCompatTextView
import kotlinx.coroutines.Dispatchers
import com.lorvotix.seltarix.R
import java.util.LinkedList
import java.util.Queue
import kotlin.math.abs
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Displays subtitle text; a pinch changes the font size and a tap invokes [onClick].
 */
@SuppressLint("ClickableViewAccessibility")
class WidgetSubtitles @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): AppCompatTextView(context, attrs, defStyleAttr) {

    private val coroutineScope = MainScope()

    private val drawGradient: Boolean

    init {
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.WidgetSubtitles, defStyleAttr, 0)
        // Defaults to true when the attribute is absent.
        drawGradient = typedArray.getBoolean(R.styleable.WidgetSubtitles_ws_drawGradient, true)
        typedArray.recycle()
        // Returning false never consumes the event, so it still reaches onTouchEvent.
        setOnTouchListener(::ignoreTouch)
    }

    var onClick: (() -> Unit)? = null
    /**
     * Invoked only when a pinch ends, after the font size has changed.
     */
    var onTextChange: (() -> Unit)? = null

    private var touchStartX: Float = 0F
    private var touchStartY: Float = 0F
    private var fadePaint: Paint? = null
    private var textJob: Job? = null

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Drawn after super.onDraw so the gradient covers the text; stays null, drawing nothing,
        // when no background color could be resolved.
        fadePaint?.let { canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), it) }
    }

    private var fontSize = 25F

    var minimalFontSize = 16F
    var maximumFontSize = 50F

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only children are cancelled, so the scope still accepts new launches if the view is
        // attached again; a pending precompute is dropped.
        coroutineScope.coroutineContext.cancelChildren()
    }

    private val scaleListener = object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val scaleFactor = detector.scaleFactor
            if (scaleFactor != 1f) {
                // The step is a fixed 0.5 per scale event regardless of how far the fingers moved:
                // from 25, a spreading pinch gives 25.5, then 26. Because fontSize starts at 25,
                // the first pinch moves from there, not from any size set in the layout.
                val fontSizeChange = if (scaleFactor > 1) 0.5f else -0.5f
                // Clamped, so at 50 a further spread leaves it at 50.
                fontSize = (fontSize + fontSizeChange).coerceIn(minimalFontSize, maximumFontSize)
                applyFontSize()
            }
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            onTextChange?.invoke()
        }
    }

    private val scaleDetector = ScaleGestureDetector(context, scaleListener)

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (drawGradient) {
            applyFadeGradient(h)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.pointerCount > 1) {
            scaleDetector.onTouchEvent(event)
            // Nor does the finger left after a pinch tap when it lifts: its start is forgotten.
            touchStartX = Float.NaN
            return false
        } else {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchStartX = event.x
                    touchStartY = event.y
                }

                MotionEvent.ACTION_UP -> {
                    val touchEndX = event.x
                    val touchEndY = event.y
                    if (isTap(touchStartX, touchEndX, touchStartY, touchEndY)) {
                        onClick?.invoke()
                    }
                }
            }
            return true
        }
    }

    private fun ignoreTouch(v: View?, event: MotionEvent): Boolean {
        return false
    }

    /**
     * Returns the resolved background color of the View.
     */
    private fun resolveBackgroundColor(): Int? {
        return when {
            // A tint takes priority over the drawable's own color.
            backgroundTintList?.defaultColor != null -> {
                backgroundTintList?.defaultColor
            }

            background is ColorDrawable -> {
                (background as ColorDrawable).color
            }

            background is GradientDrawable -> {
                (background as GradientDrawable).color?.defaultColor
            }

            else -> null // если нет возможности определить фон
        }
    }

    /**
     * Detects a tap: the pointer moved no more than [tapSlop] along either axis.
     */
    private fun isTap(touchStartX: Float, touchEndX: Float, touchStartY: Float, touchEndY: Float): Boolean {
        val dx = abs(touchStartX - touchEndX)
        val dy = abs(touchStartY - touchEndY)
        // Coordinates are in pixels: moving 150 px sideways and 30 px down is a tap, 250 px is
        // not. A NaN start fails both comparisons.
        return dx <= tapSlop && dy <= tapSlop
    }

    private val tapSlop = 200
    private var history: Queue<String> = LinkedList<String>()
    /**
     * Holds the stored caption string, separate from what the view currently displays.
     */
    private var text: String = ""

    fun clearText() {
        // Only the stored string is cleared; the displayed text stays until the next update.
        text = ""
    }

    private fun applyFadeGradient(h: Int) {
        val endColor = resolveBackgroundColor()
        if (endColor != null) {
            val r = Color.red(endColor)
            val g = Color.green(endColor)
            val b = Color.blue(endColor)
            val startColor = Color.argb(0, r, g, b)
            fadePaint = Paint()
            // With h = 400 and paddingBottom = 20 the fade runs from fully transparent at y = 280
            // to the background color at y = 380; CLAMP keeps everything above transparent and
            // everything below opaque.
            fadePaint?.shader = LinearGradient(0f, (h * 3f / 4) - paddingBottom, 0f, h.toFloat() - paddingBottom, startColor, endColor, Shader.TileMode.CLAMP)
        }
    }

    private fun applyFontSize() {
        textSize = fontSize
    }

    /***
     * Publish new subtitle text to the subtitle view.
     */
    fun appendSubtitle(subtitle: Subtitle) {
        var newText = text
        val join = " "
        if (subtitle is Subtitle.CaptionText) {
            // fromHtml strips markup before concatenation into a plain String: stored "Hello" plus
            // "<b>world</b>" becomes "Hello world". An empty stored string yields a leading space.
            newText += join + Html.fromHtml(subtitle.text, 0)
            text = newText
            updateText(text)
        } else if (subtitle is Subtitle.Final) {
            // shown after the stored text, but not kept in it
            newText += join + Html.fromHtml(subtitle.text, 0)
            // The next CaptionText appends to the stored string, dropping this Final text from
            // view.
            updateText(newText)
        }
    }

    /**
     * Precomputes the text with the view's text metrics, then shows it.
     */
    private fun updateText(text: String) {
        // Read on the main thread before launching, so the precomputed layout matches the view's
        // current size and font.
        val metricsParams = TextViewCompat.getTextMetricsParams(this)
        textJob?.cancel()
        textJob = coroutineScope.launch {
            val precomputedText = withContext(Dispatchers.Default) {
                PrecomputedTextCompat.create(text, metricsParams)
            }
            setText(precomputedText)
        }
    }

    /**
     * Replace the shown text with the provided subtitle.
     */
    fun replaceSubtitle(subtitle: Subtitle) {
        if (subtitle is Subtitle.CaptionText) {
            // Stored raw, without the HTML conversion appendSubtitle applies.
            text = subtitle.text
            updateHistory(text)
        } else if (subtitle is Subtitle.Final) {
            updateHistory(subtitle.text)
        }
    }

    private fun updateHistory(text: String) {
        val metricsParams = TextViewCompat.getTextMetricsParams(this)
        textJob?.cancel()
        // Shares textJob with updateText, so a replacement also cancels a pending append and vice
        // versa.
        textJob = coroutineScope.launch {
            val precomputedText = withContext(Dispatchers.Default) {
                PrecomputedTextCompat.create(text, metricsParams)
            }
            setText(precomputedText)
        }
    }
}

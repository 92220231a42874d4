/*
 * A LinearLayout that paints a progress fill behind its children: setProgress stores a clamped
 * fraction and invalidates, and onDraw fills that share of the width before the children draw on
 * top.
 */
package app.ui.ids

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.lorvotix.seltarix.R

/**
 * A row that fills its background from the start up to the progress it is given (0 to 1).
 */
open class BaseWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var progress = 0f
    private val progressPaint = Paint().apply { color = ContextCompat.getColor(context, R.color.poll_answer_progress) }

    init {
        // ViewGroups skip onDraw by default; without this line the fill would never be painted.
        setWillNotDraw(false)
    }

    fun setProgress(progress: Float) {
        // Out-of-range values are clamped: 1.4 draws the full width, and -0.2 draws nothing.
        this.progress = progress.coerceIn(0f, 1f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // The fill starts at x 0; for a 400 px wide row at 0.25 it is 100 px wide.
        canvas.drawRect(0f, 0f, width * progress, height.toFloat(), progressPaint)
        super.onDraw(canvas)
    }
}

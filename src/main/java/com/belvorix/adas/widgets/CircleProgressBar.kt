package com.belvorix.adas.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.belvorix.adas.R

/**
 * A ring showing progress in percent: the track in defaultColor, the done part in progressColor,
 * drawn clockwise from the top.
 */
class CircleProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private var progress = 0
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    private val bounds = RectF()

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar)
        try {
            trackPaint.color = a.getColor(R.styleable.CircleProgressBar_defaultColor, Color.LTGRAY)
            progressPaint.color = a.getColor(R.styleable.CircleProgressBar_progressColor, Color.BLUE)
            val width = a.getDimension(R.styleable.CircleProgressBar_progressWidth, 4 * resources.displayMetrics.density)
            trackPaint.strokeWidth = width
            progressPaint.strokeWidth = width
            progress = a.getInt(R.styleable.CircleProgressBar_progress, 0)
        } finally {
            a.recycle()
        }
    }

    fun setProgress(progress: Int) {
        this.progress = progress.coerceIn(0, 100)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val inset = progressPaint.strokeWidth / 2
        bounds.set(
            paddingLeft + inset,
            paddingTop + inset,
            width - paddingRight - inset,
            height - paddingBottom - inset
        )
        canvas.drawArc(bounds, 0f, 360f, false, trackPaint)
        canvas.drawArc(bounds, -90f, progress * 3.6f, false, progressPaint)
    }
}

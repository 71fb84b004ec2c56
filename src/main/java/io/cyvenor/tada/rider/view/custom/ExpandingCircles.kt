/*
 * Draws concentric stroked circles centred in the view that drift outward in an endless loop. The
 * ring count, colour, stroke width and loop duration come from XML attributes. Size callbacks
 * recompute the centre and ring spacing and then start the animation. The animation stops while
 * the view is detached or hidden. A single ValueAnimator is created lazily and reused, and each
 * frame stores its value and redraws.
 */
package io.cyvenor.tada.rider.view.custom

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import io.cyvenor.tada.rider.R
import kotlin.math.max

class ExpandingCircles(
        context: Context,
        attributeSet: AttributeSet?,
        defStyleAttr: Int
) : View(context, attributeSet, defStyleAttr) {
    private val tag = "ExpandingCircles"
    private val paint = Paint()
    private var animator: ValueAnimator? = null
    private val interpolator = AccelerateInterpolator()
    private var centerX = 0.0f
    private var centerY = 0.0f
    private var ringGap = 0.0f
    private var duration = 0L
    private var animatedOffset = 0.0f
    private var ringCount = 0

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    init {
        paint.apply {
            style = Paint.Style.STROKE
        }
        attributeSet?.let {
            // Attribute defaults are 4 rings, skyblue, a 2-pixel stroke and 2500 ms. They apply
            // only when an AttributeSet is present; otherwise ringCount and duration stay 0.
            val typedArray = context.obtainStyledAttributes(it, R.styleable.ExpandingButton, defStyleAttr, 0)
            ringCount = typedArray.getInteger(R.styleable.ExpandingButton_amplitude, 4)
            paint.color = typedArray.getColor(R.styleable.ExpandingButton_android_color, ContextCompat.getColor(context, R.color.skyblue))
            paint.strokeWidth = typedArray.getFloat(R.styleable.ExpandingButton_android_strokeWidth, 2f)
            duration = typedArray.getInteger(R.styleable.ExpandingButton_android_duration, 2500).toLong()
            typedArray.recycle()
        }
    }

    /**
     * E.g. a 200 by 100 view with 4 rings gives a centre of (100, 50) and a gap of max(100, 50) /
     * 4 = 25.
     */
    private fun updateCenterAndGap() {
        centerX = width / 2f
        centerY = height / 2f
        ringGap = max(centerX, centerY) / ringCount
    }

    private fun startAnimation() {
        // Before layout the sizes are zero, so starting is skipped until a later size or layout
        // callback supplies them.
        if (centerX == 0f || centerY == 0f || ringGap == 0f) {
            return
        }

        // Animates from 0 to one ring gap and restarts forever. Each ring moves exactly into the
        // next ring's starting position, so the loop looks continuous.
        val animator = animator ?: ValueAnimator
                .ofFloat(0f, ringGap)
                .apply {
                    duration = this@ExpandingCircles.duration
                    addUpdateListener(this@ExpandingCircles::onAnimationUpdate)
                    interpolator = LinearInterpolator()
                    repeatMode = ValueAnimator.RESTART
                    repeatCount = ValueAnimator.INFINITE
                    this@ExpandingCircles.animator = this
                }

        animator.apply {
            // Resets the range because ringGap may have changed since the animator was created.
            // Start is skipped if it is already running.
            setFloatValues(0f, ringGap)
            if (!isStarted) {
                start()
            }
        }
    }

    private fun onAnimationUpdate(animation: ValueAnimator) {
        animatedOffset = animation.animatedValue as Float
        invalidate()
    }

    private fun stopAnimation() {
        // After cancel the animator is no longer started, so a later startAnimation runs it again.
        animator?.cancel()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        (0..ringCount).forEach {
            val radius = animatedOffset + it * ringGap
            canvas.drawCircle(centerX, centerY, radius, paint)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        updateCenterAndGap()
        startAnimation()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        updateCenterAndGap()
        startAnimation()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        updateCenterAndGap()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateCenterAndGap()
        startAnimation()
    }

    /**
     * Any state other than INVISIBLE or GONE restarts the animation, subject to the zero-size
     * check.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        when (visibility) {
            View.INVISIBLE, View.GONE -> stopAnimation()
            else -> startAnimation()
        }
    }
}

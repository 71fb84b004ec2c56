/*
 * Provides a loading placeholder with a grey base and a white shimmer highlight. The shimmer
 * starts as soon as the view is constructed.
 */
package io.cyvenor.tada.rider.view.custom

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import io.cyvenor.tada.rider.R
import shimmer.ShimmerConfig
import shimmer.ShimmerLayout

class SkeletonView(context: Context, attrs: AttributeSet) : ShimmerLayout(context, attrs) {
    init {
        configureShimmer()
    }

    private fun configureShimmer() {
        setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_loading))

        // The base is fully opaque, and the tilt of 0 keeps the highlight band untilted.
        val builder = ShimmerConfig.ColorBuilder().apply {
            setBaseColor(ContextCompat.getColor(context, R.color.uiWarmGrey))
            setBaseAlpha(1.0f)
            setHighlightColor(ContextCompat.getColor(context, R.color.white))
            setDropoff(0.6f)
            setDuration(1200)
            setRepeatDelay(400)
            setTilt(0.0f)
        }

        setShimmer(builder.build())
        // Nothing in this class stops the shimmer, so it runs for as long as the view exists.
        startShimmer()
    }
}

package maps

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import app.map.MapMarker
import io.cyvenor.tada.rider.model.map.TadaLatLng
import io.cyvenor.tada.rider.view.main.MapController

/**
 * Moves marker to position in a straight line over 500 ms while turning it to heading; when
 * showLocationAfter is set, the map then frames the rider's location again.
 */
fun animateMarker(marker: MapMarker, position: TadaLatLng, heading: Float, map: MapController, showLocationAfter: Boolean) {
    val from = marker.position2
    val animator = ValueAnimator.ofFloat(marker.rotation, heading)
    animator.duration = 500
    animator.interpolator = LinearInterpolator()
    animator.addUpdateListener {
        marker.setPosition(
            TadaLatLng(
                from.latitude + (position.latitude - from.latitude) * it.animatedFraction,
                from.longitude + (position.longitude - from.longitude) * it.animatedFraction
            )
        )
        marker.setRotation(it.animatedValue as Float)
    }
    animator.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            if (showLocationAfter) map.showMyLocation(moveCamera = true)
        }
    })
    animator.start()
}

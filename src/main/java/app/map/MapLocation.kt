/*
 * Moves a marker smoothly to a new point and heading, mirrors one point through another, and picks
 * a fallback map centre for each region.
 */
package app.map

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import io.cyvenor.tada.rider.model.map.TadaLatLng
import io.cyvenor.tada.rider.model.region.Region
import io.cyvenor.tada.rider.view.main.MapMyLocationView

fun MapMarker.animateMarkerMove(toLatLng: TadaLatLng, heading: Float, mapInterface: MapMyLocationView, showLocationAfter : Boolean) {
    val startRotation = rotation
    val fromLatLng: TadaLatLng = position2
    // Rotation is interpolated along the shorter way, so going from 350 to 10 turns 20 degrees.
    val delta = ((heading - startRotation) % 360 + 540) % 360 - 180
    // Kotlin's % keeps the sign of its left side, so adding 540 makes it positive before the
    // second %, and delta always falls in -180 to 180. Going from 10 to 200 gives 190, 730, 10 and
    // then -170, which ends at -160, the same bearing as 200.
    val animator = ValueAnimator.ofFloat(startRotation, startRotation + delta)
    animator.duration = 500
    animator.interpolator = LinearInterpolator()
    animator.addUpdateListener {
        setPosition(
            TadaLatLng(
                fromLatLng.latitude + (toLatLng.latitude - fromLatLng.latitude) * it.animatedFraction,
                fromLatLng.longitude + (toLatLng.longitude - fromLatLng.longitude) * it.animatedFraction
            )
        )
        setRotation(it.animatedValue as Float)
    }
    animator.addListener(object : Animator.AnimatorListener{
        override fun onAnimationStart(p0: Animator) {

        }

        // Android calls onAnimationEnd after a cancel as well, so a cancelled move still calls
        // showMyLocation when showLocationAfter is set.
        override fun onAnimationEnd(p0: Animator) {
            if(showLocationAfter){
                MapMyLocationView.MapViewDefaults.showMyLocation(mapInterface, false, false, false, 7, null)
            }

        }

        override fun onAnimationCancel(p0: Animator) {
            // not used
        }

        override fun onAnimationRepeat(p0: Animator) {
            //not used
        }

    })
    animator.start()
}

fun TadaLatLng.reflectLatLng(from : TadaLatLng) : TadaLatLng{
    val distance = GeoMath.distanceBetween(this, from)
    val heading = GeoMath.headingBetween(this, from)
    // Travelling twice the distance along the heading from this towards from ends past from, with
    // from as the midpoint. A point 100 m south of from comes back 100 m north of it.
    return GeoMath.offset(this, distance * 2, heading)
}

fun regionCenter(region: Region?): TadaLatLng = when (region) {
    Region.CAMBODIA -> TadaLatLng(11.5578396, 104.8674309)
    Region.VIETNAM -> TadaLatLng(10.8231, 106.6297)
    Region.ETHIOPIA -> TadaLatLng(8.979358, 38.758338)
    Region.THAILAND -> TadaLatLng(13.7563, 100.5018)
    // A null region shares Singapore's point.
    Region.SINGAPORE, null -> TadaLatLng(1.35986, 103.81256)
    Region.HONGKONG -> TadaLatLng(22.2982115, 114.1686094)
}

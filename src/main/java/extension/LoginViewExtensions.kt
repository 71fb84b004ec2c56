package extension

import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import extensions.clicks
import io.cyvenor.tada.rider.R
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/** Clicks on this view, passing on only those that come more than 600 ms after the last one passed on. */
fun View.safeClicks(): Observable<Unit> = clicks().throttleFirst(600, TimeUnit.MILLISECONDS)

/** The app logo. */
@DrawableRes
fun logoImage(): Int = R.drawable.logo_sg

/** Shows a drawable in this view, cropped to a circle when asked. */
fun ImageView.loadImage(@DrawableRes resId: Int, circleCrop: Boolean) {
    val request = Glide.with(this).load(resId)
    (if (circleCrop) request.circleCrop() else request).into(this)
}

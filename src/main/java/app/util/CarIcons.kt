/*
 * Maps vehicle types to map-marker drawables and rasterizes them into bitmaps. Each bitmap is
 * cached under its drawable resource id, so repeat lookups skip drawing. loadCarBitmap takes that
 * key from getCarIconRes, so the cache entry and the drawn image follow the same alternate flag.
 */
package app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.core.content.ContextCompat
import el.CarType
import io.cyvenor.tada.rider.R

fun CarType.loadCarBitmap(
    context: Context,
    weakValueHashMap: SoftCache,
    alternate: Boolean,
): Bitmap? {

    // The resource id doubles as the cache key, so types that share a marker share one bitmap, for
    // example Economy and Bus, or any type when alternate is set.
    val resId = getCarIconRes(alternate)

    (weakValueHashMap[resId] as Bitmap?)?.let {
        return it
    }

    val drawable = ContextCompat.getDrawable(
        context, getCarIconRes(alternate)
    ) ?: return null

    // Bounds must be set before draw; otherwise the drawable paints into an empty rect. The bitmap
    // matches the intrinsic size one to one.
    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    return Bitmap.createBitmap(
        drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
    ).also {
        drawable.draw(Canvas(it))
        weakValueHashMap.put(resId, it)
    }
}

fun CarType.getCarIconRes(alternate: Boolean): Int {

    if (alternate) return R.drawable.ic_car

    // There is no else branch, so adding a CarType value fails compilation here until it is given
    // a marker.
    return when (this) {
        CarType.Economy,
        CarType.Premium,
        CarType.EconomyLarge,
        CarType.PremiumLarge,
        CarType.Bus,
        CarType.MiniBus,
        CarType.DeliveryCar,
        CarType.DeliveryVan -> R.drawable.ic_car_map_marker

        CarType.Bike,
        CarType.PremiumBike,
        CarType.DeliveryBike,
        CarType.WinBike -> R.drawable.ic_bike_map_marker

        CarType.TukTuk -> R.drawable.ic_tuk_tuk_marker
        CarType.OnionTukTuk -> R.drawable.ic_onion_tuk_tuk_marker
        CarType.StandardTaxi,
        CarType.PremiumTaxi,
        CarType.PremiumLargeTaxi,
        CarType.StandardLargeTaxi -> R.drawable.ic_car_taxi_map_marker
        CarType.Remorque -> R.drawable.ic_car_remorque
    }
}

package app.util

import android.content.Context
import android.graphics.Bitmap
import el.CarType

/** The car marker bitmaps in the call form the map screens use (CarIcons.loadCarBitmap(car, ...)). */
object CarIcons {
    fun loadCarBitmap(carType: CarType, context: Context, weakValueHashMap: SoftCache, alternate: Boolean): Bitmap? =
        carType.loadCarBitmap(context, weakValueHashMap, alternate)
}

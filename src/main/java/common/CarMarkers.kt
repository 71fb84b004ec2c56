package common

import android.content.Context
import android.graphics.Bitmap
import app.util.SoftCache
import app.util.loadCarBitmap
import el.CarType

/** The car's map marker as a bitmap, from cache; alternate (an electric car) takes the plain car icon. */
fun carMarkerBitmap(carType: CarType, context: Context, cache: SoftCache, alternate: Boolean): Bitmap? =
    carType.loadCarBitmap(context, cache, alternate)

/*
 * Context and resource helpers: dp to px, compat colour and drawable lookup, string lookup by
 * resource name, and a check for location permission.
 */
package extensions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.drawable.Drawable
import app.fare.display.dpToPx as displayDpToPx
import app.fare.display.getDrawableCompat as displayGetDrawableCompat
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

/**
 * Without this JvmName, this extension and the top-level dpToPx below would both compile to a
 * static dpToPx(Number, Context) and clash.
 */
@JvmName("dpToPxExt")
fun Number.dpToPx(context: Context): Int = displayDpToPx(context)

fun dpToPx(dp: Number, context: Context): Int = dp.dpToPx(context)

fun Resources.getColorCompat(id: Int, theme: Resources.Theme?): Int = ResourcesCompat.getColor(this, id, theme)

fun Context.getDrawableCompat(@DrawableRes id: Int): Drawable? = displayGetDrawableCompat(id)

fun Context.drawableOf(@DrawableRes id: Int): Drawable? = getDrawableCompat(id)

/** The string named [nameResKey] in the app's resources, or "" when there is none. */
fun Context.getStringByResourceName(nameResKey: String): String {
    // getIdentifier returns 0 when no string of that name exists, and getString(0) would throw, so
    // 0 is turned into the empty string instead.
    val id = resources.getIdentifier(nameResKey, "string", packageName)
    return if (id == 0) "" else getString(id)
}

/** True when fine or coarse location is granted. */
fun isLocationPermissionGranted(context: Context): Boolean =
    listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).any {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }

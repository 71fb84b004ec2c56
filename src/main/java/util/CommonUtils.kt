package util

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.os.Build
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.location.LocationManagerCompat
import app.fare.display.SafeClickListener
import app.fare.display.copyToArrayList as displayCopyToArrayList
import app.util.android.isNotBlankString as androidIsNotBlankString
import app.util.android.isNotEmptyCollection as androidIsNotEmptyCollection
import app.util.android.isNotEmptyString as androidIsNotEmptyString
import timber.log.Timber

fun isNotBlankString(value: String?): Boolean = value.androidIsNotBlankString()

@JvmName("isNotBlankStringExt")
fun String?.isNotBlankString(): Boolean = isNotBlankString(this)

fun String?.isNotEmptyString(): Boolean = androidIsNotEmptyString()

fun String?.isNotNullOrEmpty(): Boolean = !isNullOrEmpty()

fun <T> Collection<T>?.isNotEmptyCollection(): Boolean = androidIsNotEmptyCollection()

fun <T> List<T>.copyToArrayList(): ArrayList<T> = displayCopyToArrayList()

fun Resources.getColorCompat(id: Int, theme: Resources.Theme?): Int = ResourcesCompat.getColor(this, id, theme)

fun getDrawableCompat(context: Context, @DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(context, id)

/** The drawable [id]; throws when the resource gives none. */
fun Resources.resolveDrawable(id: Int, theme: Resources.Theme?): Drawable = ResourcesCompat.getDrawable(this, id, theme)!!

/** True when every one of [permissions] is granted; an empty array is true. */
fun hasPermissions(context: Context, permissions: Array<String>): Boolean =
    permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

/** Passes on only clicks that come more than 600 ms after the last one passed on. */
fun View.setOnSafeClickListener(interval: Long = 600L, callback: (View) -> Unit) {
    setOnClickListener(SafeClickListener(interval, callback))
}

fun Throwable?.logError(message: String? = null) {
    if (this == null) return
    Timber.e(this, message)
}

/** True when the device's location service is switched on. */
fun isLocationEnabled(context: Context): Boolean {
    val manager = ContextCompat.getSystemService(context, LocationManager::class.java) ?: return false
    return LocationManagerCompat.isLocationEnabled(manager)
}

/** True inside the IDE's layout preview (layoutlib), where no device runs the screen. */
fun isPreviewMode(context: Context): Boolean = Build.DEVICE == "layoutlib"

object LogUtil {
    @JvmStatic
    fun log(message: String?) {
        Timber.d(message)
    }

    @JvmStatic
    fun debug(message: String) {
        Timber.d(message)
    }

    @JvmStatic
    fun logError(message: String?) {
        Timber.e(message)
    }

    @JvmStatic
    fun logException(throwable: Throwable?) {
        if (throwable == null) return
        Timber.e(throwable)
    }

    // An error line and an info line, as the chat screen's view model writes them.
    @JvmStatic
    fun e(message: String?) {
        Timber.e(message)
    }

    @JvmStatic
    fun i(message: String?) {
        Timber.i(message)
    }
}

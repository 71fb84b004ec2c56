/*
 * Reports whether device location services are switched on, as a PermissionStatus. It can also
 * serve as a read-only property delegate that hands back this same checker.
 */
package app.util

import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat
import app.base.BaseRiderActivity
import kotlin.reflect.KProperty

class LocationEnabledChecker(private val context: BaseRiderActivity) : PermissionStatus {
    override fun isGranted(): Boolean {
        // From API 28 it asks LocationManager, counting a missing service as off. Older levels
        // read the LOCATION_MODE setting, where the default 0 and any exception both count as off.
        val isLocationEnabled = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ContextCompat.getSystemService(
                context,
                LocationManager::class.java
            )?.isLocationEnabled == true
        } else {
            try {
                val locationMode = Settings.Secure.getInt(context.contentResolver, Settings.Secure.LOCATION_MODE, 0)
                locationMode != Settings.Secure.LOCATION_MODE_OFF
            } catch (e: Exception) {
                false
            }
        }
        return isLocationEnabled
    }

    override fun getValue(thisRef: BaseRiderActivity, property: KProperty<*>): LocationEnabledChecker = this
}

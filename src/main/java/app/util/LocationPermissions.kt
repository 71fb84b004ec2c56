/*
 * Checks and requests runtime permissions for one Activity, with the companion list naming the
 * permissions to ask for.
 */
package app.util

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class LocationPermissions(private val activity: Activity) {

    /**
     * True only when every listed permission is granted. An empty array also gives true.
     */
    fun hasPermissions(permissions: Array<out String>): Boolean =
        permissions.none {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }

    fun requestPermissions(permissions: Array<out String>) {
        // The request code is always 1, and the outcome reaches the activity's
        // onRequestPermissionsResult, not this class.
        ActivityCompat.requestPermissions(activity, permissions, 1)
    }

    companion object {
        /**
         * Fixed once when the class is loaded: fine location, plus notification posting on API 33
         * and later.
         */
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS,
            )
        } else {
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
            )
        }
    }
}

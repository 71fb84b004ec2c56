/*
 * Reduces two checks to a LocationState, testing the fine-location permission first and then the
 * system location check. With both failing the result is PermissionDenied. getValue returns this
 * instance, so it can act as a property delegate on BaseRiderActivity.
 */
package app.util

import android.Manifest
import app.base.BaseRiderActivity
import kotlin.reflect.KProperty
import app.location.LocationEnableDelegate

class LocationStatusChecker(
    private val permissionDelegate: PermissionChecker,
    private val locationSystemDelegate: PermissionStatus
) : LocationPermissionHolder, LocationEnableDelegate {

    override fun getLocationState(): LocationState {
        return when {
            !permissionDelegate.hasPermissions(Manifest.permission.ACCESS_FINE_LOCATION) -> LocationState.PermissionDenied
            !locationSystemDelegate.isGranted() -> LocationState.LocationSettingOff
            else -> LocationState.Success
        }
    }

    override fun locationState(): LocationState = getLocationState()

    override fun getValue(thisRef: BaseRiderActivity, property: KProperty<*>): LocationStatusChecker = this

    companion object
}

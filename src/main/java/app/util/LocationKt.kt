package app.util

import app.base.BaseRiderActivity

/**
 * Creates a [PermissionStatus] instance that checks
 * whether location services are enabled on the device.
 *
 * @receiver The current [BaseRiderActivity] context used to access system services.
 * @return A [PermissionStatus] that reflects the current state of location services.
 */
fun BaseRiderActivity.createLocationSystemDelegate(): PermissionStatus = LocationEnabledChecker(this)

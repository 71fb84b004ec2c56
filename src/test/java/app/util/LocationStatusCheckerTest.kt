/*
 * Checks the order in which LocationStatusChecker reports the location state, using two fixed
 * fakes: one answers every permission query with a single flag, the other reports the location
 * setting as on or off. Each case builds a new checker through the helper, so the four assertions
 * share no state.
 */
package app.util

import androidx.appcompat.app.AppCompatActivity
import app.base.BaseRiderActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import kotlin.reflect.KProperty

class LocationStatusCheckerTest {

    /**
     * Every permission check returns the same flag and every request is ignored, so no callback
     * ever runs; getValue returns the fake itself so it can stand in as a property delegate.
     */
    private class Permissions(private val granted: Boolean) : PermissionChecker {
        override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>) = this
        override fun hasPermissionList(permissionList: List<String>) = granted
        override fun requestPermissionList(permissionList: List<String>, callback: PermissionCallback?) = Unit
        override fun hasPermissions(vararg permissions: String) = granted
        override fun requestPermissions(permissions: Array<String>, callback: PermissionCallback?) = Unit
    }

    private class LocationSetting(private val on: Boolean) : PermissionStatus {
        override fun getValue(thisRef: BaseRiderActivity, property: KProperty<*>) = this
        override fun isGranted() = on
    }

    private fun state(permission: Boolean, settingOn: Boolean) =
        LocationStatusChecker(Permissions(permission), LocationSetting(settingOn)).getLocationState()

    @Test
    fun missingPermissionIsReportedBeforeTheLocationSetting() {
        assertEquals(LocationState.PermissionDenied, state(permission = false, settingOn = false))
        assertEquals(LocationState.PermissionDenied, state(permission = false, settingOn = true))
        assertEquals(LocationState.LocationSettingOff, state(permission = true, settingOn = false))
        assertEquals(LocationState.Success, state(permission = true, settingOn = true))
    }
}

/*
 * Checks behaviour that BaseRiderActivity gives every screen, through a minimal subclass built
 * with Robolectric. It covers the progress dialog that follows a loading count, the back button,
 * and the location-permission flow. In that flow, requestPermissionThenLocate asks for permission,
 * and onRequestPermissionsResult with the location setting decides which LocationState reaches the
 * callback.
 */
package app.base

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageButton
import app.util.LocationState
import io.cyvenor.tada.rider.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseRiderActivityTest {

    /**
     * The layout holds only a button with id button_back, which setupBackButton needs to find.
     */
    class ScreenActivity : BaseRiderActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply {
                addView(ImageButton(context).apply { id = R.id.button_back })
            })
        }
    }

    /**
     * setup moves the activity through create, start and resume; JUnit creates a new instance per
     * test, so each test gets a fresh activity.
     */
    private val activity = Robolectric.buildActivity(ScreenActivity::class.java).setup().get()

    @Test
    fun progressDialogFollowsTheLoadingCount() {
        // The dialog stays showing for any count above zero, here 2 and then 1, and is hidden at
        // 0.
        activity.updateProgressVisibility(2)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        activity.updateProgressVisibility(1)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        activity.updateProgressVisibility(0)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun toolbarBackButtonFinishesTheScreen() {
        activity.setupBackButton()
        activity.findViewById<ImageButton>(R.id.button_back)!!.performClick()
        assertTrue(activity.isFinishing)
    }

    /**
     * Switches the device location setting through Robolectric's LocationManager shadow.
     */
    private fun locationSetting(on: Boolean) {
        shadowOf(activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLocationEnabled(on)
    }

    @Test
    fun locationIsAskedForOnlyWhenMissingAndTheAnswerDecidesTheState() {
        locationSetting(true)
        val states = mutableListOf<LocationState>()
        // The callback must not fire yet: the request asks for fine and coarse location and waits
        // for the result.
        activity.requestPermissionThenLocate { states += it }
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(
            listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
            request.requestedPermissions.toList()
        )
        assertTrue(states.isEmpty())

        // The permissions are granted on the shadow before the result is delivered, so both the
        // grant and the result report success, and exactly one Success is recorded.
        shadowOf(activity).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(
            request.requestCode,
            request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED)
        )
        assertEquals(listOf(LocationState.Success), states)

        // With permission now held but the location setting off, the next call reports
        // LocationSettingOff.
        locationSetting(false)
        activity.requestPermissionThenLocate { states += it }
        assertEquals(LocationState.LocationSettingOff, states.last())
    }

    @Test
    fun refusedLocationAccessIsReportedAsDenied() {
        var state: LocationState? = null
        // The location setting is left untouched here; denying both permissions must report
        // PermissionDenied.
        activity.requestPermissionThenLocate { state = it }
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(
            request.requestCode,
            request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED)
        )
        assertEquals(LocationState.PermissionDenied, state)
    }
}

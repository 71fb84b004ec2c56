/*
 * Drives the requester that createPermissionRequester attaches to a Robolectric AppCompatActivity,
 * checking how it reads grants and how it asks for and reports permissions. The activity is only
 * created when the requester is made, then started and resumed in init, so each test begins with a
 * resumed activity and its own requester.
 */
package app.util

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PermissionRequesterTest {

    private val controller = Robolectric.buildActivity(AppCompatActivity::class.java).create()
    private val activity = controller.get()
    private val requester = activity.createPermissionRequester()
    private val fine = Manifest.permission.ACCESS_FINE_LOCATION
    private val coarse = Manifest.permission.ACCESS_COARSE_LOCATION

    init {
        controller.start().resume()
    }

    @Test
    fun permissionsAreHeldOnlyWhenAllAreGranted() {
        assertFalse(requester.hasPermissions(fine, coarse))
        shadowOf(activity).grantPermissions(fine)
        assertTrue(requester.hasPermissions(fine))
        assertFalse(requester.hasPermissions(fine, coarse))
        assertTrue(requester.hasPermissionList(emptyList()))
    }

    @Test
    fun onlyDeniedPermissionsReachTheCallbackAndRepeatsWaitForTheAnswer() {
        var denied: Set<String>? = null
        var second: Set<String>? = null
        // The permission fine is asked for twice, but the system request carries it once, in
        // first-seen order.
        requester.requestPermissions(arrayOf(fine, coarse, fine)) { denied = it }
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(fine, coarse), request.requestedPermissions.toList())

        // A second request while the first is unanswered is not passed to the system: the last
        // system request is still the first one.
        requester.requestPermissions(arrayOf(coarse)) { second = it }
        assertEquals(listOf(fine, coarse), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())

        // Answering fine granted and coarse denied gives the first callback only coarse, and the
        // queued second request's callback does not run on that answer.
        activity.onRequestPermissionsResult(
            request.requestCode,
            request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED)
        )
        assertEquals(setOf(coarse), denied)
        assertNull(second)
    }
}

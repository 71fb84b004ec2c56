/*
 * Builds help-center links with BuildSupportUrlUseCase on Dispatchers.Unconfined. It checks which
 * rider, region and topic values end up in the query string, given what is stored in
 * SharedPreferences.
 */
package app.account2

import android.app.Application
import android.content.Context
import android.net.Uri
import app.preferences.PreferenceStorage
import app.resource.ResourceHelper
import com.google.gson.Gson
import io.cyvenor.tada.rider.data.legacy.easiway.RegionModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import resource.Resource

// The plain Application, not MyApplication, hosts this test.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BuildSupportUrlUseCaseTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * The raw SharedPreferences are kept alongside PreferenceStorage so that the test can write
     * keys directly under the names the storage reads.
     */
    private val prefs = context.getSharedPreferences("support-test", Context.MODE_PRIVATE)
    private val preference = PreferenceStorage(prefs, Gson())
    private val useCase = BuildSupportUrlUseCase(Dispatchers.Unconfined, ResourceHelper(context), preference)

    /**
     * The result is cast to Resource.Success, so an error result fails the test with a cast
     * exception instead of an assertion.
     */
    private fun link(topic: String?): Uri {
        val result = runBlocking { useCase.executeSafely(BuildSupportUrlUseCase.Param(ride = null, topicType = topic)) }
        return Uri.parse((result as Resource.Success).data)
    }

    @Test
    fun helpCenterLinkCarriesTheSignedInRiderAndTheStoredRegion() {
        // commit writes the values synchronously, so they are in place before the use case reads
        // them.
        prefs.edit().putString("UUID", "rider-9").putString("Phone", "+6591234567")
            .putString("Email", "ana@example.com").putString("Name", "Ana").commit()
        preference.setRegion(RegionModel(country = "KH"))

        val uri = link("lost_item")

        assertTrue(uri.toString().startsWith("https://"))
        assertTrue(uri.path!!.endsWith("/help-center"))
        assertEquals("KH", uri.getQueryParameter("region"))
        assertEquals("RIDER_APP", uri.getQueryParameter("appAuthority"))
        assertEquals("rider-9", uri.getQueryParameter("issuerUUID"))
        assertEquals("+6591234567", uri.getQueryParameter("phone"))
        assertEquals("ana@example.com", uri.getQueryParameter("email"))
        assertEquals("Ana", uri.getQueryParameter("name"))
        assertEquals("lost_item", uri.getQueryParameter("topicType"))
        // With no ride, rideId is still present in the link, with an empty value.
        assertEquals("", uri.getQueryParameter("rideId"))
    }

    @Test
    fun withNoRideAndNoStoredRegionTheLinkIsForSingapore() {
        // With nothing stored and a null topic, region falls back to SG and topicType is empty.
        val uri = link(null)

        assertEquals("SG", uri.getQueryParameter("region"))
        assertEquals("", uri.getQueryParameter("topicType"))
    }
}

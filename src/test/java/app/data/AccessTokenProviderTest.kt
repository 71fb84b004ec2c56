/*
 * Checks that AccessTokenProvider reads the token from PreferenceStorage on every call rather than
 * keeping the first value: null before any token is stored, then whatever accessToken holds at the
 * time of the call.
 */
package app.data

import android.app.Application
import android.content.Context
import org.robolectric.RuntimeEnvironment
import app.preferences.PreferenceStorage
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The plain Application, not MyApplication, hosts this test.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccessTokenProviderTest {

    @Test
    fun givesTheStoredAccessTokenOnEachCall() {
        val context = RuntimeEnvironment.getApplication()
        // PreferenceStorage is backed by a named SharedPreferences file of the Robolectric
        // application.
        val preference = PreferenceStorage(context.getSharedPreferences("token-test", Context.MODE_PRIVATE), Gson())
        val source = AccessTokenProvider(preference)
        assertNull(source.getAccessToken())

        preference.accessToken = "access-1"
        // Writing an unrelated preference must not change the token that is read.
        preference.restartToChangeLanguage = "km"
        assertEquals("access-1", source.getAccessToken())

        // A token changed after the provider was built is seen on the next call.
        preference.accessToken = "access-2"
        assertEquals("access-2", source.getAccessToken())
    }
}

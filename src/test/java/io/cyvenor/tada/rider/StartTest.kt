package io.cyvenor.tada.rider

import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.util.LocationPermissions
import io.cyvenor.tada.rider.feature.main.gnb.MainActivity
import io.cyvenor.tada.rider.view.login.LoginActivity
import io.cyvenor.tada.rider.view.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.backend.BackendStandIn

/** The start (README): MyApplication, then the splash, which routes by the session stored. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class StartTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass
        @JvmStatic
        fun backend() {
            backend = BackendStandIn.startForApp()
        }
    }

    /**
     * Each read builds a throwaway ProgramRunner only to reach the Robolectric application. That
     * is the same application the later runner starts with, so anything set through it holds for
     * runner.start().
     */
    private val application get() = ProgramRunner().application as MyApplication

    @Test
    fun withNoSessionTheSplashOpensTheLogin() {
        val runner = ProgramRunner()

        runner.start()

        // history records every activity that came on top, in order, so comparing the whole list
        // also proves nothing opened after the login.
        assertEquals(listOf(SplashActivity::class.java, LoginActivity::class.java), runner.history.map { it.javaClass })
    }

    @Test
    fun withASessionTheSplashOpensTheTabScreen() {
        val phone = "+6590002222"
        backend.addMember(phone, "Dana")
        // The first of the issued pair is stored as the access token before the start, so the
        // splash finds a session.
        application.preference.accessToken = backend.issueTokens(phone).first
        // A signed-in rider has let the app use the location; the splash asks for it otherwise.
        shadowOf(application).grantPermissions(*LocationPermissions.permissions)
        // The phone is in Singapore and online, as the start command makes it.
        shadowOf(application.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 1.2840; longitude = 103.8510; time = System.currentTimeMillis() }
        )
        val connectivity = application.getSystemService(ConnectivityManager::class.java)!!
        // Marks the active network as having internet. Without this mark the home tab could show
        // the offline notice that the last assertion rules out.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        val runner = ProgramRunner()

        runner.start()

        assertEquals(SplashActivity::class.java, runner.history.first().javaClass)
        // top is the last activity opened, after every activity started in turn has settled.
        assertEquals(MainActivity::class.java, runner.top.javaClass)
        // The home tab shows its booking content, not the offline notice.
        assertTrue(runner.texts().toString(), "Recent destinations" in runner.texts() && "No Wi-Fi connection" !in runner.texts())
    }
}

package io.cyvenor.tada.rider

import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.util.LocationPermissions
import java.io.File
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.backend.BackendStandIn

/**
 * The start command (README): the program under Robolectric, with the backend stand-in running.
 * Prints the activity on top and the texts on screen, and saves a screenshot under target/.
 * With `-Dstart.phone=<number>` the stand-in knows that rider and the app starts with the rider's
 * session stored and location allowed, as after a sign-in, on a phone as a rider has it: online, and
 * in Singapore, a city the stand-in serves.
 * Its name keeps it out of the test run; `mvn test -Dtest=Start` runs it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = StartApplication::class)
class Start {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            BackendStandIn.startForApp()
        }
    }

    @Test
    fun start() {
        val runner = ProgramRunner()
        System.getProperty("start.phone")?.let { phone ->
            val backend = BackendStandIn.startForApp()
            if (backend.member(phone) == null) backend.addMember(phone, "Rider")
            (runner.application as MyApplication).preference.accessToken = backend.issueTokens(phone).first
            shadowOf(runner.application).grantPermissions(*LocationPermissions.permissions)
            shadowOf(runner.application.getSystemService(LocationManager::class.java)).simulateLocation(
                Location(LocationManager.GPS_PROVIDER).apply { latitude = 1.2840; longitude = 103.8510; time = System.currentTimeMillis() }
            )
            val connectivity = runner.application.getSystemService(ConnectivityManager::class.java)!!
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
                ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        }
        runner.start()
        val shot = runner.screenshot(File("target/start/${runner.top.javaClass.simpleName}.png"))
        println("application: ${runner.application.javaClass.name}")
        println("activities: ${runner.history.joinToString(" -> ") { it.javaClass.simpleName }}")
        println("on top: ${runner.top.javaClass.name}")
        println("texts on screen:")
        runner.texts().forEach { println("  $it") }
        println("screenshot: ${shot.absolutePath}")
    }
}

package io.cyvenor.tada.rider

import app.util.LocationPermissions
import io.cyvenor.tada.rider.feature.main.gnb.MainActivity
import io.cyvenor.tada.rider.view.login.LoginActivity
import io.cyvenor.tada.rider.view.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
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

    private val application get() = ProgramRunner().application as MyApplication

    @Test
    fun withNoSessionTheSplashOpensTheLogin() {
        val runner = ProgramRunner()

        runner.start()

        assertEquals(listOf(SplashActivity::class.java, LoginActivity::class.java), runner.history.map { it.javaClass })
    }

    @Test
    fun withASessionTheSplashOpensTheTabScreen() {
        val phone = "+6590002222"
        backend.addMember(phone, "Dana")
        application.preference.accessToken = backend.issueTokens(phone).first
        // A signed-in rider has let the app use the location; the splash asks for it otherwise.
        shadowOf(application).grantPermissions(*LocationPermissions.permissions)
        val runner = ProgramRunner()

        runner.start()

        assertEquals(SplashActivity::class.java, runner.history.first().javaClass)
        assertEquals(MainActivity::class.java, runner.top.javaClass)
    }
}

package app.util

import android.content.Intent
import android.os.Looper
import io.cyvenor.tada.rider.ProgramRunner
import io.cyvenor.tada.rider.StartApplication
import io.cyvenor.tada.rider.view.login.LoginActivity
import io.cyvenor.tada.rider.view.splash.SplashActivity
import java.security.Permission
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.backend.BackendStandIn

/** A change of the device's language restarts the program from its launcher. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class LocaleChangeReceiverTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            BackendStandIn.startForApp()
        }
    }

    /**
     * Takes the process's exit as the restart makes it, instead of ending the test run: the exit
     * is refused, and the refusal ends the exiting coroutine as an uncaught exception, which the
     * test run's handler logs (the thread goes back to its pool).
     */
    private class ExitWatch : SecurityManager() {
        @Volatile var status: Int? = null
        override fun checkPermission(perm: Permission) {}
        override fun checkExit(status: Int) {
            this.status = status
            throw SecurityException("the test takes the restart's exit($status)")
        }
    }

    @Suppress("DEPRECATION")
    @Test
    fun aLocaleChangeRestartsTheProgram() {
        val runner = ProgramRunner()
        runner.start()
        assertEquals(LoginActivity::class.java, runner.top.javaClass)
        val exit = ExitWatch()
        val before = System.getSecurityManager()
        System.setSecurityManager(exit)
        try {
            runner.application.sendBroadcast(Intent(Intent.ACTION_LOCALE_CHANGED))
            val deadline = System.currentTimeMillis() + 10000
            while (exit.status == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        } finally {
            System.setSecurityManager(before)
        }
        val restart = shadowOf(runner.application).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, restart?.component?.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, restart!!.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        assertEquals(0, exit.status)
    }
}

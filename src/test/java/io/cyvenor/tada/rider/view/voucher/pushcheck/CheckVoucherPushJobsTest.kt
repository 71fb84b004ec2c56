package io.cyvenor.tada.rider.view.voucher.pushcheck

import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import app.home.MainViewModel
import app.util.LocationPermissions
import com.google.gson.JsonObject
import io.cyvenor.tada.rider.MyApplication
import io.cyvenor.tada.rider.ProgramRunner
import io.cyvenor.tada.rider.StartApplication
import io.cyvenor.tada.rider.feature.main.gnb.MainActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.backend.BackendStandIn

/** The screen a voucher push opens: the voucher tab, unless a ride is going on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class CheckVoucherPushJobsTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass
        @JvmStatic
        fun backend() {
            backend = BackendStandIn.startForApp()
        }
    }

    private fun signIn(phone: String): BackendStandIn.Member {
        val application = ProgramRunner().application as MyApplication
        val member = backend.addMember(phone, "Dana")
        application.preference.accessToken = backend.issueTokens(phone).first
        shadowOf(application).grantPermissions(*LocationPermissions.permissions)
        return member
    }

    /** The rider taps the push while the tab screen is on top of the program's task. */
    private fun tapPush(runner: ProgramRunner): Activity {
        val application = runner.application
        val tasks = listOf(CheckVoucherPushActivity::class.java, runner.top.javaClass).map {
            ActivityManager.RunningTaskInfo().apply { topActivity = ComponentName(application, it) }
        }
        shadowOf(application.getSystemService(ActivityManager::class.java)).setTasks(tasks)
        val push = Robolectric.buildActivity(CheckVoucherPushActivity::class.java, Intent(application, CheckVoucherPushActivity::class.java)).setup().get()
        idle()
        return push
    }

    @Test
    fun aVoucherPushOpensTheVoucherTab() {
        signIn("+6590007701")
        val runner = ProgramRunner()
        runner.start()

        val push = tapPush(runner)

        val next = shadowOf(push).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        idle()
        assertEquals("voucher", ViewModelProvider(main as ComponentActivity)[MainViewModel::class.java].state.value.currentDestination)
    }

    @Test
    fun aVoucherPushDuringARideLeavesTheRiderWhereHeIs() {
        val member = signIn("+6590007702")
        val runner = ProgramRunner()
        runner.start()
        backend.rides.requestRide(member, JsonObject())

        val push = tapPush(runner)

        assertNull(shadowOf(push).nextStartedActivity)
        assertTrue(push.isFinishing)
    }

    private fun idle() = repeat(40) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(50)
    }
}

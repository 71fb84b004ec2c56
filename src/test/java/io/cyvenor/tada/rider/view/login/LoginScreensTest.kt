package io.cyvenor.tada.rider.view.login

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import com.chaos.view.PinView
import io.cyvenor.tada.rider.MyApplication
import io.cyvenor.tada.rider.ProgramRunner
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.StartApplication
import io.cyvenor.tada.rider.feature.main.gnb.MainActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/**
 * The login job from the start: on LoginActivity the rider types a number the stand-in knows and
 * continues, OtpCheckActivity takes the code the stand-in sent (read from its SMS log), and the
 * session is stored and the tab screen is started; a wrong code is refused with the screen's message.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class LoginScreensTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass
        @JvmStatic
        fun backend() {
            backend = BackendStandIn.startForApp()
        }
    }

    private val runner = ProgramRunner()

    /** Runs the main looper for [millis] of wall time, while the stand-in answers. */
    private fun idle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** A tap a second after the last one: the buttons ignore taps that follow too closely. */
    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
    }

    private fun open(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
            .setup().get().also { runner.history.add(it) }

    private fun smsCode(phone: String) =
        backend.log.last { it.startsWith("SMS to $phone:") }.substringAfter(": ").take(6)

    /** From the start to the code screen: the number typed on LoginActivity, then Continue. */
    private fun requestCode(phone: String): Pair<Activity, Intent> {
        shadowOf(runner.application).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS
        )
        runner.start()
        val login = runner.top
        assertTrue(login is LoginActivity)
        login.findViewById<MvlPhoneEditText>(R.id.loginPhoneEditText)!!.text = phone
        tap(login.findViewById(R.id.loginContinueButton)!!)
        idle(2000)
        val request = shadowOf(login).nextStartedActivityForResult.intent
        open(request)
        return login to request
    }

    private fun enterCode(code: String) {
        val screen = runner.top
        screen.findViewById<PinView>(R.id.pin_view)!!.setText(code)
        tap(screen.findViewById(R.id.confirm_button)!!)
        idle(1500)
    }

    @Test
    fun theCodeTheStandInSentSignsInAndOpensTheTabScreen() {
        val phone = "+6591234567"
        backend.addMember(phone, "Ann Lee", "ann@example.com")
        val (login, request) = requestCode(phone)

        enterCode(smsCode(phone))
        val otp = runner.top
        assertTrue(otp.isFinishing)
        shadowOf(login).receiveResult(request, shadowOf(otp).resultCode, shadowOf(otp).resultIntent)
        idle(2000)
        val next = shadowOf(login).nextStartedActivity

        val preference = (runner.application as MyApplication).preference
        assertFalse(preference.accessToken.isNullOrBlank())
        assertEquals(backend.member(phone)!!.uuid, preference.signedInUser)
        assertTrue(login.isFinishing)
        assertEquals(MainActivity::class.java.name, next.component?.className)
    }

    @Test
    fun aWrongCodeIsRefusedWithTheScreensMessage() {
        val phone = "+6598887777"
        backend.addMember(phone, "Ben Tan")
        requestCode(phone)

        enterCode(smsCode(phone).map { '0' + ('9' - it) }.joinToString(""))

        assertFalse(runner.top.isFinishing)
        assertTrue(runner.texts().toString(), runner.top.getString(R.string.error_otp_not_match) in runner.texts())
        assertNull((runner.application as MyApplication).preference.accessToken)
    }
}

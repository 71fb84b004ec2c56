package io.cyvenor.tada.rider.view.signup

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.chaos.view.PinView
import io.cyvenor.tada.rider.MyApplication
import io.cyvenor.tada.rider.ProgramRunner
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.StartApplication
import io.cyvenor.tada.rider.feature.main.gnb.MainActivity
import io.cyvenor.tada.rider.view.login.LoginActivity
import io.cyvenor.tada.rider.view.login.MvlPhoneEditText
import io.cyvenor.tada.rider.view.login.OtpCheckActivity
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
 * Sign-up from the start: with no session the login screen shows; a number the stand-in doesn't
 * know is sent to the sign-up form (as the login screens send it), where the rider types a name
 * and a referral code and signs up: the code is checked, the rider created and the session stored,
 * and the tab screen opens. A code no rider has is refused: no rider is created. A referral link
 * the program was started from fills the form's code.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class SignUpJobTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass
        @JvmStatic
        fun backend() {
            backend = BackendStandIn.startForApp()
        }
    }

    private val runner = ProgramRunner()

    private fun until(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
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

    /**
     * From the start (no session): [phone] typed on the login screen, the code the stand-in sent
     * typed on the code screen, then the sign-up form the login screen opens, filled in and submitted.
     * With [link], the program is started from that link, as Android opens it.
     */
    private fun signUp(phone: String, name: String, referralCode: String?, link: String? = null): Activity {
        shadowOf(runner.application).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS
        )
        runner.start(link?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)) })
        val login = runner.top
        assertTrue(login is LoginActivity)
        login.findViewById<MvlPhoneEditText>(R.id.loginPhoneEditText)!!.text = phone
        tap(login.findViewById(R.id.loginContinueButton)!!)
        // The code screen, among what the login screen started
        var request: Intent? = null
        until { request = shadowOf(login).nextStartedActivityForResult?.intent?.takeIf { it.component?.className == OtpCheckActivity::class.java.name }; request != null }
        val otp = open(request!!)
        otp.findViewById<PinView>(R.id.pin_view)!!.setText(backend.log.last { it.startsWith("SMS to $phone:") }.substringAfter(": ").take(6))
        tap(otp.findViewById(R.id.confirm_button)!!)
        until { otp.isFinishing }
        shadowOf(login).receiveResult(request!!, shadowOf(otp).resultCode, shadowOf(otp).resultIntent)
        // The number is no rider's: the login screen opens the sign-up form
        var next: Intent? = null
        until { next = shadowOf(login).nextStartedActivity?.takeIf { it.component?.className == SignUpPersonalInfoActivity::class.java.name }; next != null }

        val form = open(next!!)
        form.findViewById<EditText>(R.id.name_input)!!.setText(name)
        referralCode?.let { form.findViewById<EditText>(R.id.referral_code_input)!!.setText(it) }
        tap(form.findViewById<View>(R.id.submit_button)!!)
        return form
    }

    @Test
    fun aNewNumberSignsUpWithAReferralCodeAndOpensTheTabScreen() {
        val referrer = backend.addMember("+6591110000", "Cara Lim")
        val code = backend.member(referrer.phone)!!.uuid.take(8).lowercase()
        val form = signUp("+6591112222", "Dan Ong", code)

        var next: Intent? = null
        until { next = shadowOf(form).nextStartedActivity; next != null }
        val rider = backend.member("+6591112222")!!
        assertEquals("Dan Ong", rider.name)
        assertEquals(referrer.uuid, backend.account.referrerOf(rider))
        assertFalse((runner.application as MyApplication).preference.accessToken.isNullOrBlank())
        assertEquals(MainActivity::class.java.name, next!!.component?.className)
        assertTrue(form.isFinishing)
    }

    @Test
    fun aReferralLinkOpenedBeforeLoggingInFillsTheFormsCodeAndTheNewRiderIsReferred() {
        val referrer = backend.addMember("+6591115555", "Fay Tan")
        val code = backend.account.referralCodeOf(referrer)
        val form = signUp("+6591116666", "Gus Ho", null, "riderapp://referral?referralCode=$code")

        until { form.isFinishing }
        assertEquals(code, form.findViewById<EditText>(R.id.referral_code_input)!!.text.toString())
        assertEquals(referrer.uuid, backend.account.referrerOf(backend.member("+6591116666")!!))
    }

    @Test
    fun aReferralCodeNoRiderHasIsRefusedAndNoRiderIsCreated() {
        val form = signUp("+6591113333", "Eve Goh", "NOSUCH01")

        until { form.isFinishing }
        assertNull(backend.member("+6591113333"))
        assertTrue(backend.log.any { it.startsWith("GET /membersvc/api/v1/referral_codes/NOSUCH01") })
        assertNull(shadowOf(form).nextStartedActivity)
    }

    @Test
    fun aBlankNameIsRefusedOnTheField() {
        val form = signUp("+6591114444", " ", "")

        until { form.findViewById<EditText>(R.id.name_input)!!.error != null }
        assertEquals(form.getString(R.string.error_name_missing), form.findViewById<EditText>(R.id.name_input)!!.error.toString())
        assertNull(backend.member("+6591114444"))
    }
}

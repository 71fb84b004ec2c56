package io.cyvenor.tada.rider.view.login

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chaos.view.PinView
import io.cyvenor.tada.rider.data.legacy.easiway.SignUpIssueType
import io.cyvenor.tada.rider.data.legacy.easiway.UserModel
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
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowDialog
import standin.backend.BackendStandIn
import standin.backend.IssueEndpoints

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

    /** A tap a second after the last one (the buttons ignore taps that follow too closely), on a view shown and enabled. */
    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(view.isShown && view.isEnabled)
        view.performClick()
    }

    private fun open(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
            .setup().get().also { runner.history.add(it) }

    private fun smsCode(phone: String) =
        backend.log.last { it.startsWith("SMS to $phone:") }.substringAfter(": ").take(6)

    /** From the start: the number typed on LoginActivity, then Continue. */
    private fun continueWith(phone: String): Activity {
        shadowOf(runner.application).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS
        )
        runner.start()
        val login = runner.top
        assertTrue(login is LoginActivity)
        login.findViewById<MvlPhoneEditText>(R.id.loginPhoneEditText)!!.text = phone
        tap(login.findViewById(R.id.loginContinueButton)!!)
        idle(2000)
        return login
    }

    /** From the start to the code screen. */
    private fun requestCode(phone: String): Pair<Activity, Intent> {
        val login = continueWith(phone)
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

    /** The code the stand-in sent, typed on the code screen: the session is stored and the tab screen starts. */
    private fun signInWithTheCode(phone: String, login: Activity, request: Intent) {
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
    fun theCodeTheStandInSentSignsInAndOpensTheTabScreen() {
        val phone = "+6591234567"
        backend.addMember(phone, "Ann Lee", "ann@example.com")
        val (login, request) = requestCode(phone)
        signInWithTheCode(phone, login, request)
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

    @Test
    fun aShortNumberShowsItsMessageAndAsksForNoCodeAndOnceCorrectedLogsIn() {
        val login = continueWith("+658333")

        assertTrue(runner.texts().toString(), login.getString(R.string.phone_hint_invalid_phone_number) in runner.texts())
        // Continue is the screen's only button: no Confirm, no Close, no biometric sign-in without a saved account.
        assertFalse(runner.texts().toString(), "Confirm" in runner.texts())
        assertFalse(listOf(R.id.loginCloseButton, R.id.imageButton_primary_button).any { login.findViewById<View>(it)!!.isShown })
        assertFalse(generateSequence { shadowOf(login).nextStartedActivity }.any { it.component?.className == OtpCheckActivity::class.java.name })
        assertFalse(backend.log.any { it.startsWith("SMS to +658333") })

        // The rider corrects the number: the message goes and Continue, greyed out, works again.
        assertFalse(login.findViewById<View>(R.id.loginContinueButton)!!.isEnabled)
        val phone = "+6583334562"
        backend.addMember(phone, "Dee Lim")
        login.findViewById<TextView>(R.id.phone_input_user_input)!!.text = "83334562"
        assertFalse(runner.texts().toString(), login.getString(R.string.phone_hint_invalid_phone_number) in runner.texts())
        tap(login.findViewById(R.id.loginContinueButton)!!)
        idle(2000)
        val request = shadowOf(login).nextStartedActivityForResult.intent
        open(request)
        signInWithTheCode(phone, login, request)
    }

    @Test
    fun aRiderWithBiometricSignInOnCanLogInAnotherWay() {
        // Biometric sign-in turned on by a rider who logged in before, not set to start by itself.
        Shadow.extract<ShadowBiometricManager>(runner.application.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        val preference = (runner.application as MyApplication).preference
        preference.saveUser(UserModel(email = "ann@example.com", insiderId = "", imei = ""))
        preference.cryptoLongRefreshToken = "c2VhbGVk"
        runner.start()
        val login = runner.top
        assertTrue(login is LoginActivity)
        assertTrue(login.findViewById<View>(R.id.imageButton_primary_button)!!.isShown)
        val other = login.findViewById<TextView>(R.id.primaryButton_primary_button)!!
        assertEquals(login.getString(R.string.log_in_another_way), other.text.toString())
        // on the screen, below the logo (the logo, loaded into its box, doesn't push it past the bottom)
        assertTrue(IntArray(2).also(other::getLocationInWindow)[1] + other.height <= login.window.decorView.height)

        tap(other)
        idle(500)
        assertTrue(listOf(R.id.loginContinueButton, R.id.loginCloseButton).all { login.findViewById<View>(it)!!.isShown })
        // the form takes the screen's width: a number box a finger can use, its Continue inside the window
        val go = login.findViewById<View>(R.id.loginContinueButton)!!
        assertTrue(IntArray(2).also(go::getLocationInWindow)[1] + go.height <= login.window.decorView.height)
        assertTrue(login.findViewById<View>(R.id.phone_input_user_input)!!.width >= login.window.decorView.width / 2)
    }

    @Test
    fun onceTheCountdownEndsTheRiderAsksForANewCodeAndItIsSent() {
        val phone = "+6597776666"
        backend.addMember(phone, "Cal Ng")
        requestCode(phone)
        val otp = runner.top
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90))
        assertTrue(runner.texts().toString(), otp.getString(R.string.otp_resend_available) in runner.texts())

        // The link has a finger's size.
        assertTrue(otp.findViewById<View>(R.id.resend_layout)!!.height >= otp.resources.displayMetrics.density * 48)
        tap(otp.findViewById(R.id.resend_layout)!!)
        idle(2000)
        assertEquals(2, backend.log.count { it.startsWith("SMS to $phone:") })
        assertFalse(otp.getString(R.string.otp_resend_available) in runner.texts())
    }

    @Test
    fun aReportFromTheCodeScreenSendsTheNumberAndItsDoneDialogClosesIt() {
        val phone = "+84912345678"
        requestCode(phone)
        val otp = runner.top
        // During the resend countdown the link only says when it works; once it ends, it opens the report form with the number.
        tap(otp.findViewById(R.id.help_layout)!!)
        idle(300)
        assertTrue(runner.texts().toString(), otp.getString(R.string.report_issue) in runner.texts())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90))
        assertTrue(runner.texts().toString(), otp.getString(R.string.otp_help) in runner.texts())
        assertTrue(otp.findViewById<View>(R.id.help_layout)!!.height >= otp.resources.displayMetrics.density * 48)
        tap(otp.findViewById(R.id.help_layout)!!)
        idle(500)
        val report = open(shadowOf(otp).nextStartedActivity)
        idle(500)
        assertTrue(runner.texts().toString(), report.getString(R.string.issue_report_title) in runner.texts())
        assertEquals(phone, report.findViewById<MvlPhoneEditText>(R.id.mvlPhoneEditText)!!.text)
        // The reasons are those of the number's region (Vietnam's include changing the number).
        assertTrue(runner.texts().toString(), report.getString(SignUpIssueType.WANT_TO_CHANGE_PHONE_NUMBER.message) in runner.texts())

        val reasons = report.findViewById<RecyclerView>(R.id.rvIssues)!!
        tap(reasons.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.radioButton)!!)
        tap(report.findViewById(R.id.confirmButton)!!)
        idle(2000)
        assertEquals(
            listOf(IssueEndpoints.Report(phone, report.getString(SignUpIssueType.CANNOT_RECEIVE_OTP.message))),
            backend.issues.signUpReports.filter { it.phone == phone }
        )
        // The done dialog's first line is its title.
        val done = ShadowDialog.getLatestDialog().window!!.decorView
        fun texts(view: View): List<TextView> = if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else listOfNotNull((view as? TextView)?.takeIf { it.isShown })
        assertEquals(report.getString(R.string.app_feedback_title), texts(done).minBy { IntArray(2).also { p -> it.getLocationOnScreen(p) }[1] }.text.toString())
        // The done dialog's confirm (ImageButtonsBinding binds it from backButton_image_buttons) closes the form.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.backButton_image_buttons)!!)
        assertTrue(report.isFinishing)
    }
}

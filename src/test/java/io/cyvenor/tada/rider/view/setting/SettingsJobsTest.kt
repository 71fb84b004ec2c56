/*
 * Runs the rider program under Robolectric through the settings screens opened from the account
 * tab: notifications, profile birth date, sound choice, terms, biometric sign-in and language.
 * Each test signs in a new phone number through settingsOf, taps through the screens and checks
 * both the screens and the backend started once for the class. Started activities are built by
 * hand through follow, and until pumps the main looper with a 30-second deadline. The runner is a
 * field, so the language test can restart the program with it and read its activity history.
 * tearDown removes the key store provider that the biometric test installs.
 */
package io.cyvenor.tada.rider.view.setting

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.biometric.BiometricPrompt
import androidx.biometric.BiometricPrompt.AuthenticationResult
import androidx.biometric.BiometricPrompt.CryptoObject
import androidx.biometric.BiometricViewModel
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import app.security.crypto.BiometricCipherManager
import app.util.LocationPermissions
import io.cyvenor.tada.rider.MyApplication
import io.cyvenor.tada.rider.ProgramRunner
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.StartApplication
import io.cyvenor.tada.rider.feature.main.gnb.MainActivity
import io.cyvenor.tada.rider.view.custom.NotificationMenuButton
import io.cyvenor.tada.rider.view.custom.SimpleToggleButton
import io.cyvenor.tada.rider.view.general.CustomWebViewActivity
import io.cyvenor.tada.rider.view.splash.LaunchChecksTest.DeviceKeyStore
import io.cyvenor.tada.rider.view.splash.SplashActivity
import java.security.Security
import java.time.Duration
import org.junit.After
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

/** The settings a signed-in rider reaches from the account tab's settings item after the start. */
@OptIn(ExperimentalComposeUiApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class SettingsJobsTest {
    /**
     * The backend is shared by every test in the class, so each test signs in its own phone
     * number.
     */
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass
        @JvmStatic
        fun backend() {
            // Runs once before any test. It sits in the companion with @JvmStatic so JUnit 4 can
            // call it without an instance.
            backend = BackendStandIn.startForApp()
        }
    }

    /**
     * JUnit makes a new instance for each test, so each test gets its own runner. app, start and
     * history all refer to this one runner.
     */
    private val runner = ProgramRunner()
    private val app get() = runner.application as MyApplication

    @After
    fun tearDown() {
        // Runs after every test, including tests that never added the provider. Removing a
        // provider that is not installed does nothing.
        Security.removeProvider(DeviceKeyStore.name)
    }

    /** Starts the program with [phone] signed in, opens the account tab and taps its settings item. */
    private fun settingsOf(phone: String): Activity {
        // Every member is added under the same name, since only the phone tells tests apart.
        backend.addMember(phone, "Kim")
        app.preference.accessToken = backend.issueTokens(phone).first
        shadowOf(app).grantPermissions(*LocationPermissions.permissions)
        // The token is stored before start, so the program starts signed in.
        runner.start()
        clickNode(runner.top, "Account")
        clickNode(runner.top, app.getString(R.string.menu_setting))
        return follow(runner.top)
    }

    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Opens the activity [from] started, waiting for it. */
    private fun follow(from: Activity): Activity {
        var next: Intent? = null
        // The activity's recorded starts are read before the application's. Each intent is
        // consumed once it is read.
        until { next = shadowOf(from).nextStartedActivity ?: shadowOf(app).nextStartedActivity; next != null }
        return open(next!!)
    }

    private fun until(condition: () -> Boolean) {
        // Thirty seconds, longer than in the profile tests. Each round advances looper time by 50
        // ms and sleeps 20 ms of real time so that background calls can finish.
        val deadline = System.currentTimeMillis() + 30000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(20)
        }
    }

    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Needs an exact match of the whole text on a view that is shown along with all its ancestors.
     */
    private fun shown(activity: Activity, text: String) = texts(activity.window.decorView).any { it.isShown && it.text.toString() == text }

    /** Taps [view] a second after the last tap, as a user would (the screens ignore double taps). */
    private fun tap(view: View) {
        // The one-second advance runs pending work and moves past the screens' double-tap window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Taps on views a user could not reach fail here.
        assertTrue(view.isShown && view.isEnabled && view.width > 0 && view.height > 0)
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Clicks the composed node showing [text], scrolling lazy lists (laid out only as the window draws) until it shows. */
    private fun clickNode(activity: Activity, text: String) {
        var node: SemanticsNode? = null
        until {
            // Retries until a Compose root is attached to the window.
            val root = composeRoot(activity.window.decorView) ?: return@until false
            root.measureAndLayoutForTest()
            node = find(root.semanticsOwner.unmergedRootSemanticsNode) { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
            if (node == null) {
                find(root.semanticsOwner.unmergedRootSemanticsNode) { it.config.getOrNull(SemanticsActions.ScrollBy) != null }
                    ?.let { it.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 600f) }
            }
            node != null
        }
        // Climbs from the text node to the nearest ancestor with a click action. Failing to find
        // one is an error.
        while (node!!.config.getOrNull(SemanticsActions.OnClick) == null) node = node!!.parent ?: error("$text is not clickable")
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Idling lets the click's posted work, such as starting an activity, run before the caller
        // looks.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Gathers every Text entry of the unmerged semantics tree in pre-order, keeping duplicates.
     * The terms test depends on that. Returns an empty list when the window has no Compose
     * content.
     */
    private fun composeTexts(activity: Activity): List<String> {
        val root = composeRoot(activity.window.decorView) ?: return emptyList()
        root.measureAndLayoutForTest()
        fun all(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { all(it) }
        return all(root.semanticsOwner.unmergedRootSemanticsNode)
    }

    private fun find(node: SemanticsNode, predicate: (SemanticsNode) -> Boolean): SemanticsNode? =
        if (predicate(node)) node else node.children.firstNotNullOfOrNull { find(it, predicate) }

    private fun composeRoot(view: View): ViewRootForTest? =
        view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }

    /** Opens the profile from the settings. */
    private fun profile(settings: Activity): Activity {
        // The settings screen stays open, so a test can call this again to reopen the profile.
        tap(settings.findViewById<View>(R.id.profile_button)!!)
        return follow(settings)
    }

    /** Whether the profile's birth-date row (after name, phone and e-mail) shows [value], scrolling to it. */
    private fun birthShown(profile: Activity, value: String): Boolean {
        // Position 3 is the birth-date row, scrolled to on every call because the profile's rows
        // can be laid out again.
        profile.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)!!.scrollToPosition(3)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return shown(profile, value)
    }

    @Test
    fun aBirthDatePickedInTheProfileIsSentAndShownWhenTheProfileReopens() {
        val settings = settingsOf("+6590077001")
        val profile = profile(settings)
        // app_none in the birth-date row means no date has been set yet.
        until { birthShown(profile, app.getString(R.string.app_none)) }

        val none = texts(profile.window.decorView).first { it.isShown && it.text.toString() == app.getString(R.string.app_none) }
        // The row's itemContainer, found through the text's parent, is the part that takes the
        // tap.
        tap((none.parent as View).findViewById<View>(R.id.itemContainer)!!)
        val birth = follow(profile)
        assertTrue(shown(birth, app.getString(R.string.text_page_confirm_birthdate)) && shown(birth, "Save"))
        // Tapping the date text opens a DatePickerDialog.
        tap(birth.findViewById<View>(R.id.total_text)!!)
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Months are zero-based here, so 2 is March. The screen then shows day 5, month 3 and year
        // 1990.
        picker.updateDate(1990, 2, 5)
        // The dialog's positive button is clicked directly, without the one-second wait, and then
        // the looper is idled.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("5 / 3 / 1990", birth.findViewById<TextView>(R.id.total_text)!!.text.toString())
        tap(birth.findViewById<View>(R.id.action_button)!!)
        until { birth.isFinishing }

        val again = profile(settings)
        // The profile shows the same date zero-padded and without spaces, which is a different
        // format from the birth screen's.
        until { birthShown(again, "05/03/1990") }
    }

    @Test
    fun theEmailSwitchTurnedOnIsSentAndShownOnWhenTheScreenReopens() {
        val settings = settingsOf("+6590077002")
        // The settings screen must show these four labels as exact texts.
        assertTrue(listOf("Profile", "Notifications", "Language", "Terms and policies").all { shown(settings, it) })
        tap(settings.findViewById<View>(R.id.notifications_button)!!)
        val notifications = follow(settings)
        // toggle_button is the e-mail consent, and it starts off.
        val toggle = notifications.findViewById<SimpleToggleButton>(R.id.toggle_button)!!
        until { !toggle.isChecked }

        tap(notifications.findViewById<View>(R.id.email_btn)!!)
        until { toggle.isChecked }
        // Only the e-mail consent changed.
        assertFalse(notifications.findViewById<SimpleToggleButton>(R.id.dark_mode_toggle)!!.isChecked)

        // The notification screen is reopened from the settings screen, so its state comes from a
        // new load.
        tap(settings.findViewById<View>(R.id.notifications_button)!!)
        val again = follow(settings)
        until { again.findViewById<SimpleToggleButton>(R.id.toggle_button)!!.isChecked }
    }

    @Test
    fun aSoundPickedFromTheNotificationsIsShownThereOnReturn() {
        val settings = settingsOf("+6590077005")
        tap(settings.findViewById<View>(R.id.notifications_button)!!)
        val notifications = follow(settings)
        val button = notifications.findViewById<NotificationMenuButton>(R.id.notification_sounds_btn)!!

        tap(button)
        // ForResult keeps the request, whose intent is needed below to route the result back.
        val request = shadowOf(notifications).nextStartedActivityForResult
        val sound = open(request.intent)
        val list = sound.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.itemList)!!
        // The first row shows below the action bar.
        fun top(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1]
        val bar = sound.findViewById<View>(androidx.appcompat.R.id.action_bar_container)!!
        // Compares window positions: the first row's top must be at or below the bottom of the
        // action bar container.
        assertTrue(top(list.getChildAt(0)) >= top(bar) + bar.height)
        // Each row reads its sound's name alone beside its check box.
        assertEquals(listOf("Chime"), texts(list.findViewHolderForAdapterPosition(1)!!.itemView).map { it.text.toString() }.filter { it.isNotEmpty() })
        // Position 1 is the row checked just above to read "Chime".
        tap(list.findViewHolderForAdapterPosition(1)!!.itemView)
        sound.onBackPressed()
        // The result is delivered with the sound screen's result code and null data. The button
        // can therefore only show the choice if the notification screen gets it elsewhere than the
        // result's extras.
        shadowOf(notifications).receiveResult(request.intent, shadowOf(sound).resultCode, null)

        assertEquals("Chime", button.arrowText)
    }

    @Test
    fun theTermsListThePoliciesOfTheRidersCountryAndOpenTheChosenOnesPage() {
        // Here the location is simulated after start, but before the terms open.
        val settings = settingsOf("+6590077003")
        // The rider is in Phnom Penh, where wallet terms don't apply.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 11.5564; longitude = 104.9282; time = System.currentTimeMillis() }
        )
        tap(settings.findViewById<View>(R.id.terms_policy_button)!!)
        val terms = follow(settings)
        val termsTitle = app.getString(R.string.terms_list_title_term)
        // The list is filled asynchronously, so the test waits for the terms title before the
        // other checks.
        until { termsTitle in composeTexts(terms) }
        assertTrue(app.getString(R.string.terms_list_title_privacy) in composeTexts(terms))
        assertFalse(app.getString(R.string.terms_list_title_wallet_term) in composeTexts(terms))
        // The top bar and the heading say different things.
        assertEquals(composeTexts(terms).toString(), composeTexts(terms).distinct(), composeTexts(terms))

        clickNode(terms, termsTitle)
        val page = follow(terms)
        assertEquals(CustomWebViewActivity::class.java, page.javaClass)
        // The page's extras must hold a path with the app's locale string and region=KH, which
        // comes from the simulated location.
        assertTrue(page.intent.extras.toString(), page.intent.extras.toString().contains("/tada_terms/" + app.getString(R.string.locale) + "?region=KH"))
    }

    @Test
    fun biometricSignInTurnedOnKeepsTheTokenTheBackendIssuedAndTurnedOffRevokesIt() {
        // Installs DeviceKeyStore for this test only, so encryption can run under Robolectric.
        // tearDown removes it.
        Security.addProvider(DeviceKeyStore)
        // With biometrics reported as available, the settings screen shows the biometric button.
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        val phone = "+6590077004"
        val settings = settingsOf(phone)
        val button = settings.findViewById<View>(R.id.biometric_setting_button)!!
        assertTrue(button.isShown)

        tap(button)
        val sheet = texts(ShadowDialog.getLatestDialog().window!!.decorView).filter { it.isShown }.map { it.text.toString() }
        // The sheet's shown texts are passed as the message, so a failure lists them.
        assertTrue(sheet.toString(), listOf(R.string.biometric_prompt_title, R.string.biometric_prompt_description, R.string.biometric_prompt_positive).all { app.getString(it) in sheet })
        tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.primary_button)!!)
        // The fingerprint is accepted: the prompt hands back the cipher it was given.
        val prompt = ViewModelProvider(settings as androidx.fragment.app.FragmentActivity)[BiometricViewModel::class.java]
        // The BiometricViewModel methods used here are not public, so they are reached by
        // reflection.
        fun method(name: String, vararg types: Class<*>) = BiometricViewModel::class.java.getDeclaredMethod(name, *types).apply { isAccessible = true }
        // Wraps the crypto object the prompt already holds, so the app receives back the cipher it
        // set up itself.
        val result = AuthenticationResult::class.java.getDeclaredConstructor(CryptoObject::class.java, Int::class.java)
            .apply { isAccessible = true }.newInstance(method("getCryptoObject").invoke(prompt), BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC)
        // Setting the result runs the app's success callback, as a real fingerprint would.
        method("setAuthenticationResult", AuthenticationResult::class.java).invoke(prompt, result)

        val finished = follow(settings)
        assertEquals(FinishedBiometricSettingActivity::class.java, finished.javaClass)
        assertTrue(shown(finished, app.getString(R.string.biometric_setting_finished)))
        tap(finished.findViewById<View>(R.id.button)!!)
        assertTrue(finished.isFinishing)
        val cipherManager = BiometricCipherManager()
        // Decrypts the stored refresh token with the IV saved in preferences. Success shows that
        // the app kept the issued token, encrypted.
        val token = cipherManager.encryptOrDecrypt(
            CryptoObject(cipherManager.initDecryptCipher(app.preference.initializationVector)!!),
            cipherTextBase64 = app.preference.cryptoLongRefreshToken,
        )!!
        // The backend must still map the decrypted token to this rider's phone.
        assertEquals(phone, backend.splash.longRefreshTokenPhone(token))

        // Tapping the same button again turns biometric sign-in off.
        tap(button)
        until { app.preference.cryptoLongRefreshToken == null }
        // Null means the backend no longer knows the token, which shows it was revoked rather than
        // just deleted on the device.
        assertNull(backend.splash.longRefreshTokenPhone(token))
    }

    @Test
    fun aLanguageConfirmedInTheSettingsRestartsTheProgramInIt() {
        val settings = settingsOf("+6590077006")
        tap(settings.findViewById<View>(R.id.language_label_text)!!)
        // The parent of the language's text takes the tap, and that opens a confirm dialog.
        tap(texts(ShadowDialog.getLatestDialog().window!!.decorView).first { it.text.toString() == "Tiếng Việt" }.parent as View)
        val confirm = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(texts(confirm).any { it.isShown && it.text.toString() == app.getString(R.string.language_confirm_change) })
        tap(texts(confirm).first { it.isShown && it.text.toString() == app.getString(R.string.confirm) })

        var restart: Intent? = null
        // The restart is started from the application context, so it is read from the
        // application's shadow.
        until { restart = shadowOf(app).nextStartedActivity; restart != null }
        // The history size is recorded before the restart, so drop keeps only the activities the
        // restart opens.
        val opened = runner.history.size
        runner.start(restart)
        assertTrue(settings.isFinishing)
        // The restart must open exactly the splash and then the main screen, in that order.
        assertEquals(listOf(SplashActivity::class.java, MainActivity::class.java), runner.history.drop(opened).map { it.javaClass })
        // The application-wide locale is now exactly "vi".
        assertEquals("vi", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        // The restarted splash's notice tells of the change while the program switches to the language.
        assertTrue(shown(runner.history[opened], "Changing the language. Please wait a moment."))
    }
}

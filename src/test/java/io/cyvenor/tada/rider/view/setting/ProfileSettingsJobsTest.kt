/*
 * Runs the rider program under Robolectric through the profile screens that open from the account
 * tab's settings, against a backend started once for the class. Each test checks both what the
 * screens show and what the backend recorded. A test signs a new phone number in, starts the
 * program, and moves by taps: Compose nodes through clickNode, classic views through tap, tapRow
 * and click. Robolectric records started intents without launching them, so follow takes the next
 * recorded intent and builds that activity itself. until pumps the main looper in 50 ms steps so
 * that asynchronous work finishes before each check.
 */
package io.cyvenor.tada.rider.view.setting

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.util.LocationPermissions
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import java.time.Duration
import io.cyvenor.tada.rider.MyApplication
import io.cyvenor.tada.rider.ProgramRunner
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.StartApplication
import io.cyvenor.tada.rider.view.login.ErrorSocialAccountActivity
import io.cyvenor.tada.rider.view.login.LoginActivity
import io.cyvenor.tada.rider.view.profile.ProfileActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.backend.BackendStandIn

/** Profile and settings, reached from the account tab's settings of a signed-in rider after the start. */
@OptIn(ExperimentalComposeUiApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class ProfileSettingsJobsTest {
    /**
     * The backend is shared by every test in the class. Each test therefore uses its own phone
     * number, so members, tokens and log lines from different tests never collide.
     */
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass
        @JvmStatic
        fun backend() {
            backend = BackendStandIn.startForApp()
        }
    }

    /**
     * This is a getter, not a stored value. Each access builds a new ProgramRunner and casts its
     * application, which gives access to the preferences and strings used below.
     */
    private val app get() = ProgramRunner().application as MyApplication

    /** Starts the program with [phone] signed in, opens the account tab's settings, then the profile from there. */
    private fun profileOf(phone: String, name: String): Activity {
        val settings = settingsOf(phone, name)
        // Going through tap means the button must be shown, enabled and laid out with a non-zero
        // size, or the assertion inside tap fails.
        tap(settings.findViewById<View>(R.id.profile_button)!!)
        return follow(settings)
    }

    /** Starts the program with [phone] signed in and opens the account tab's settings. */
    private fun settingsOf(phone: String, name: String): Activity {
        // The member must exist and its token must be stored before start, so the program starts
        // with a session already in its preferences.
        backend.addMember(phone, name)
        // issueTokens returns a pair, and only its first element is stored as the access token.
        app.preference.accessToken = backend.issueTokens(phone).first
        // Location permissions are granted before start, so starting never has to ask for them.
        shadowOf(app).grantPermissions(*LocationPermissions.permissions)
        val runner = ProgramRunner()
        runner.start()
        // runner.top is read at each call, so each click targets whichever activity is on top at
        // that moment.
        clickNode(runner.top, "Account")
        clickNode(runner.top, app.getString(R.string.menu_setting))
        // Tapping the settings item starts a new activity, which follow builds and returns.
        return follow(runner.top)
    }

    /** Clicks the composed node showing [text], scrolling lazy lists until it shows. */
    private fun clickNode(activity: Activity, text: String) {
        // This is a var declared outside the lambda because until's condition assigns it on every
        // retry.
        var node: SemanticsNode? = null
        until {
            // When no Compose root is attached yet, returning false makes until try again after
            // the next looper step.
            val root = composeRoot(activity.window.decorView) ?: return@until false
            // Measuring and laying out first makes the semantics tree current. Lazy lists only
            // create the items that have been laid out.
            root.measureAndLayoutForTest()
            // The unmerged tree is searched depth-first for a node whose Text list has an entry
            // exactly equal to text. A partial match does not count.
            node = find(root.semanticsOwner.unmergedRootSemanticsNode) { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
            if (node == null) {
                // When nothing matches, the first scrollable node is scrolled 600 px down before
                // the next round. For example, an item about 1500 px below the view is found after
                // three such rounds, or until's deadline fails the test first.
                find(root.semanticsOwner.unmergedRootSemanticsNode) { it.config.getOrNull(SemanticsActions.ScrollBy) != null }
                    ?.let { it.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 600f) }
            }
            node != null
        }
        // The node holding the text often has no click action itself. The loop climbs its parents
        // to the first one that does, and reaching the root without one raises an error.
        while (node!!.config.getOrNull(SemanticsActions.OnClick) == null) node = node!!.parent ?: error("$text is not clickable")
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Idling runs what the click posted, such as an activity start, so follow can see it right
        // after this returns.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Searches pre-order, checking the node before its children and the children in order. Returns
     * the first match, or null when no node matches.
     */
    private fun find(node: SemanticsNode, predicate: (SemanticsNode) -> Boolean): SemanticsNode? =
        if (predicate(node)) node else node.children.firstNotNullOfOrNull { find(it, predicate) }

    /**
     * Searches the view tree depth-first for the first view that implements ViewRootForTest.
     * Returns null when the window has no Compose content.
     */
    private fun composeRoot(view: View): ViewRootForTest? =
        view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }

    /**
     * Only explicit intents work here, because the class comes from the intent's component.
     * setup() creates, starts, resumes and shows the activity with this same intent, so its extras
     * reach it.
     */
    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Opens the activity [from] started, waiting for it. */
    private fun follow(from: Activity): Activity {
        var next: Intent? = null
        // The activity's own starts are checked first, then the application's, because a start
        // from the application context is recorded there. nextStartedActivity consumes the intent,
        // so each start is followed only once.
        until { next = shadowOf(from).nextStartedActivity ?: shadowOf(app).nextStartedActivity; next != null }
        return open(next!!)
    }

    private fun until(condition: () -> Boolean) {
        // The deadline is ten seconds. Each round advances looper time by 50 ms and then sleeps 20
        // ms of real time, which lets background work such as network calls move on. A condition
        // that turns true on the third round returns after 150 ms of looper time.
        val deadline = System.currentTimeMillis() + 10000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            // The condition is checked before the deadline, so a condition that becomes true in
            // the last round still passes.
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(20)
        }
    }

    /**
     * Buttons and EditTexts are included, since both are TextViews.
     */
    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Includes the root view itself, followed by all of its descendants in pre-order.
     */
    private fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /**
     * Needs an exact match of the whole text. isShown also requires every ancestor to be visible.
     */
    private fun shown(activity: Activity, text: String) = texts(activity.window.decorView).any { it.isShown && it.text.toString() == text }

    /** Taps [view] a second after the last tap, as a user would (the screens ignore double taps). */
    private fun tap(view: View) {
        // Advancing the clock one second runs pending work and also moves past the window in which
        // the screens ignore a second tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Fails when a user could not reach the view (hidden, disabled or not yet laid out),
        // instead of clicking it anyway.
        assertTrue(view.isShown && view.isEnabled && view.width > 0 && view.height > 0)
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Scrolls the profile's rows to the last (the gender). */
    private fun scrollToEnd(profile: Activity) {
        val list = profile.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)!!
        // The profile's rows are in a RecyclerView, so the last row is laid out only after
        // scrolling to it.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        // 100 ms of looper time lets the RecyclerView lay out the rows at the new position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** Taps the profile row whose value is [value]. */
    private fun tapRow(profile: Activity, value: String) {
        // Each round first looks without scrolling, so rows near the top match as they are, and
        // scrolls to the end only if that fails.
        until { shown(profile, value) || run { scrollToEnd(profile); shown(profile, value) } }
        val text = texts(profile.window.decorView).first { it.isShown && it.text.toString() == value }
        // Relies on the text's direct parent holding the itemContainer, which is the part of the
        // row that takes the tap.
        tap((text.parent as View).findViewById<View>(R.id.itemContainer)!!)
    }

    /** Taps the button of a dialog that reads [text]. */
    private fun click(root: View, text: String) {
        // Takes the first text with exactly this string, whether shown or not. first throws if
        // there is none.
        var view: View? = texts(root).first { it.text.toString() == text }
        // Climbs to the first clickable ancestor. If there is none, view becomes null and the !!
        // on the next line fails.
        while (view != null && !view.isClickable) view = view.parent as? View
        tap(view!!)
    }

    @Test
    fun aNameEditedInTheProfileIsSentAndShownWhenTheProfileReopens() {
        val profile = profileOf("+6590011111", "Dana")
        // The name appears only after the profile has loaded from the backend, so the wait comes
        // before anything else.
        until { shown(profile, "Dana") }
        assertTrue(shown(profile, "Name"))

        tapRow(profile, "Dana")
        // Tapping the name row starts the edit screen.
        val edit = follow(profile)
        assertTrue(shown(edit, app.getString(R.string.text_voucher_usage_restriction_name_length)))
        // An empty name is refused with its message.
        edit.findViewById<EditText>(R.id.editText_text_fields)!!.setText("")
        tap(edit.findViewById<View>(R.id.completeButton)!!)
        // The error text may appear after a posted step, so it is awaited rather than asserted at
        // once.
        until { shown(edit, app.getString(R.string.error_name_missing)) }
        edit.findViewById<EditText>(R.id.editText_text_fields)!!.setText("Dana Lee")
        tap(edit.findViewById<View>(R.id.completeButton)!!)
        // The edit screen finishing is the sign that the save went through.
        until { edit.isFinishing }

        // Checks the backend's copy, not only what the screen shows.
        assertEquals("Dana Lee", backend.member("+6590011111")!!.name)
        // A newly built profile screen is used, so the new name cannot be left over from the
        // edited screen's state.
        val again = open(ProfileActivity.createIntent(app))
        until { shown(again, "Dana Lee") }
    }

    @Test
    fun loggingOutDeregistersAndOpensTheLogin() {
        val profile = profileOf("+6590022222", "Eli")
        tap(profile.findViewById<View>(R.id.logoutButton)!!)
        // The confirm dialog must appear before its button is looked up.
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).any { it.text.toString() == "Do you want to log out?" })
        click(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(R.string.app_logout))

        // Login may be started from the profile or from the application, and follow checks both.
        val next = follow(profile)
        assertEquals(LoginActivity::class.java, next.javaClass)
        // The session is gone and this device gets no more of the rider's pushes.
        until { app.preference.accessToken.isNullOrBlank() }
        // Exactly one deregistration must be recorded; a second one would fail the count.
        assertEquals(1, backend.profile.deregistered("+6590022222").size)
    }

    @Test
    fun deletingTheAccountSendsTheReasonAndShowsTheFinish() {
        // The rider is in Phnom Penh.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 11.5564; longitude = 104.9282; time = System.currentTimeMillis() }
        )
        // The location is simulated before profileOf, so it is already set when the program
        // starts.
        val profile = profileOf("+6590033333", "Fay")
        tap(profile.findViewById<View>(R.id.accountDeletionButton)!!)
        val reason = follow(profile)
        assertEquals(DeleteReasonActivity::class.java, reason.javaClass)
        assertTrue(shown(reason, app.getString(R.string.withdrawal_reason_question)))

        // A reason shorter than five characters can't be sent.
        reason.findViewById<EditText>(R.id.inputField)!!.setText("move")
        // "move" has four characters, so the button stays disabled. "moving away" has eleven, so
        // it is enabled.
        assertFalse(reason.findViewById<View>(R.id.submitButton)!!.isEnabled)
        reason.findViewById<EditText>(R.id.inputField)!!.setText("moving away")
        tap(reason.findViewById<View>(R.id.submitButton)!!)
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).any { it.text.toString() == "Delete your account?" })
        // The deletion is requested only after the confirm dialog's button.
        click(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(R.string.wheel_policy_withdrawal_ok))

        val finish = follow(reason)
        assertEquals(DeletionFinishActivity::class.java, finish.javaClass)
        // The log line must carry this rider's phone and the exact reason typed.
        assertTrue(backend.log.contains("withdrawal requested: +6590033333 (moving away)"))
        // The support e-mail of the rider's region shows.
        until { shown(finish, "help.kh@example.com") }
        tap(finish.findViewById<View>(R.id.completeButton)!!)
        // Closing the finish screen leads to the login, and the stored token is then cleared.
        assertEquals(LoginActivity::class.java, follow(finish).javaClass)
        until { app.preference.accessToken.isNullOrBlank() }
    }

    @Test
    fun aPushSwitchTurnedOnIsSentAndShownOnWhenTheScreenReopens() {
        // Only used to sign in and start the program. The notification screen is then opened
        // directly by its intent.
        profileOf("+6590044444", "Gus")
        val notifications = open(NotificationActivity.createIntent(app))
        // The test expects dark_mode_toggle to start off and to turn on after push_btn is tapped.
        val toggle = notifications.findViewById<io.cyvenor.tada.rider.view.custom.SimpleToggleButton>(R.id.dark_mode_toggle)!!
        until { !toggle.isChecked }

        tap(notifications.findViewById<View>(R.id.push_btn)!!)
        until { toggle.isChecked }

        // A newly built screen has to show the consent as on from its own load.
        val again = open(NotificationActivity.createIntent(app))
        until { again.findViewById<io.cyvenor.tada.rider.view.custom.SimpleToggleButton>(R.id.dark_mode_toggle)!!.isChecked }
    }

    @Test
    fun aPushConsentGivenOnAnotherDeviceShowsOnWhenTheNotificationsOpen() {
        // The settings screen stays open while the change is made elsewhere.
        val settings = settingsOf("+6590088888", "Kai")

        // On another device the rider turns the pushes on.
        OkHttpClient().newCall(
            Request.Builder().url(backend.baseUrl + "membersvc/api/v1/riders/me/update_ad_push_agreed")
                .header("Authorization", "Bearer " + backend.issueTokens("+6590088888").first)
                .post("{\"agreed\":true}".toRequestBody("application/json".toMediaType())).build(),
        ).execute().close()

        // execute() is synchronous, so the backend holds the consent before this tap. The screen
        // opened next can only learn of it from the backend.
        tap(settings.findViewById<View>(R.id.notifications_button)!!)
        val notifications = follow(settings)
        assertEquals(NotificationActivity::class.java, notifications.javaClass)
        until { notifications.findViewById<io.cyvenor.tada.rider.view.custom.SimpleToggleButton>(R.id.dark_mode_toggle)!!.isChecked }
    }

    @Test
    fun anEmailSetInTheProfileIsSentAndShownWhenTheProfileReopens() {
        val profile = profileOf("+6590055555", "Hana")
        until { shown(profile, "Hana") }

        // The e-mail row is scrolled into view so that tapRow finds its button_add text, which
        // stands in the row while no e-mail is set.
        showEmailRow(profile)
        tapRow(profile, app.getString(R.string.button_add))
        val email = follow(profile)
        assertTrue(shown(email, app.getString(R.string.app_email)))
        // No button shows empty: each shown one has its words or its image.
        assertTrue(views(email.window.decorView).none { it.isShown && (it is Button && it.text.isBlank() || it is ImageButton && it.drawable == null) })
        email.findViewById<io.cyvenor.tada.rider.view.custom.MvlLabelEditText>(R.id.input_field)!!.text = "hana@example.com"
        tap(email.findViewById<View>(R.id.submit_button)!!)
        // Submitting opens a confirmation dialog, and the request is sent only after popup_enter.
        click(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(R.string.popup_enter))
        // The test polls the backend because saving is asynchronous.
        until { backend.member("+6590055555")!!.email == "hana@example.com" }

        val again = open(ProfileActivity.createIntent(app))
        // The scroll repeats every round, since the rows can be laid out again after the profile
        // loads.
        until { showEmailRow(again); shown(again, "hana@example.com") }
    }

    @Test
    fun aGenderChosenInTheProfileIsSentAndShownWhenTheProfileReopens() {
        val profile = profileOf("+6590066666", "Ida")
        until { shown(profile, "Ida") }

        // Before any choice, the gender row shows text_page_other_gender.
        tapRow(profile, app.getString(R.string.text_page_other_gender))
        val gender = follow(profile)
        assertTrue(listOf("Gender", "Female", "Male", "Save").all { shown(gender, it) })
        // optionOneButton is the choice the reopened profile is expected to show as
        // text_page_female.
        tap(gender.findViewById<View>(R.id.optionOneButton)!!)
        tap(gender.findViewById<View>(R.id.actionButton_detail_screen)!!)
        until { gender.isFinishing }

        val again = open(ProfileActivity.createIntent(app))
        // The gender is the last row, so every round scrolls to it before looking.
        until { scrollToEnd(again); shown(again, app.getString(R.string.text_page_female)) }
    }

    @Test
    fun aGoogleAccountIsLinkedFromTheProfileAndUnlinkedAgain() {
        val profile = profileOf("+6590077777", "Jo")

        // Google's sign-in screen needs Play services: the account it would hand back is returned to the profile.
        fun signInWithGoogle(id: String) {
            // The tap must start Play services' sign-in hub. It is read straight from the shadow,
            // not through follow, so no activity is built for it.
            tap(profile.findViewById<View>(R.id.btnLinkGoogle)!!)
            val signIn = shadowOf(profile).nextStartedActivity
            assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", signIn.component?.className)
            val account = GoogleSignInAccount.zaa(id, "token", null, null, null, null, null, 0L, id, emptySet<com.google.android.gms.common.api.Scope>())
            // The profile receives RESULT_OK with the account under the "googleSignInAccount"
            // extra, as if sign-in had finished.
            shadowOf(profile).receiveResult(signIn, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        }
        // An account another rider has linked is refused, on the screen for it.
        backend.addMember("+6590077778", "Max")
        // The synchronous call links "max-1" to the other member before this rider tries to sign
        // in with it.
        OkHttpClient().newCall(
            Request.Builder().url(backend.baseUrl + "accountsvc/v1/accounts/me/identifiers")
                .header("Authorization", "Bearer " + backend.issueTokens("+6590077778").first)
                .post("{\"type\":\"google\",\"identifier\":\"max-1\"}".toRequestBody("application/json".toMediaType())).build(),
        ).execute().close()
        // Signing in with an identifier that already belongs to someone else leads to the error
        // screen.
        signInWithGoogle("max-1")
        val error = follow(profile)
        assertEquals(ErrorSocialAccountActivity::class.java, error.javaClass)
        assertTrue(shown(error, app.getString(R.string.error_login_to_existing_account_google)))
        tap(error.findViewById<View>(R.id.button_confirm)!!)
        // Confirming closes the error screen, and the profile stays open for the next attempt.
        assertTrue(error.isFinishing)

        // This identifier is free, so it gets linked.
        signInWithGoogle("jo-1")

        until { profile.findViewById<View>(R.id.btnUnlinkGoogle)!!.isShown }
        assertFalse(profile.findViewById<View>(R.id.btnLinkGoogle)!!.isShown)
        // Exactly one pair must be linked; a duplicate link would fail the comparison.
        assertEquals(listOf("google" to "jo-1"), backend.identifiers.linked("+6590077777"))

        tap(profile.findViewById<View>(R.id.btnUnlinkGoogle)!!)
        // Unlinking happens only after the dialog's confirm button.
        click(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(R.string.button_unlink_google_account))
        until { profile.findViewById<View>(R.id.btnLinkGoogle)!!.isShown }
        // The comparison with an empty list means no link is left for this rider.
        assertEquals(emptyList<Pair<String, String>>(), backend.identifiers.linked("+6590077777"))
    }

    /** Scrolls the profile's rows to the e-mail (after name and phone). */
    private fun showEmailRow(profile: Activity) {
        // Position 2 is the e-mail row.
        profile.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)!!.scrollToPosition(2)
        // 100 ms of looper time lets the list lay out the scrolled-to row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}

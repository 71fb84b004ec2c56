package app.voucher4

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.util.LocationPermissions
import io.cyvenor.tada.rider.MyApplication
import io.cyvenor.tada.rider.ProgramRunner
import io.cyvenor.tada.rider.StartApplication
import io.cyvenor.tada.rider.view.referral.ShareReferralNoticeActivity
import io.cyvenor.tada.rider.view.setting.ShareReferralActivity
import io.cyvenor.tada.rider.view.voucherdetail.VoucherDetailActivity
import java.time.Duration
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import standin.backend.BackendStandIn

/** The voucher tab, reached from the start by a signed-in rider: the list, registering a code, a voucher's detail. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class VoucherJobsTest {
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
        // The device is in Singapore, the region the vouchers are listed for.
        shadowOf(application.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 1.3521; longitude = 103.8198; time = System.currentTimeMillis() }
        )
        // The device is online.
        val connectivity = application.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        return member
    }

    @Test
    fun aRegisteredCodeJoinsTheListAndOpensItsDetail() {
        val member = signIn("+6590004401")
        backend.home.issueCoupon(member, "WELCOME10")
        backend.vouchers.addCampaign("RIDE5", "Five off your next ride", 5.0, "Any ride in Singapore")
        val runner = openVoucherTab()
        waitFor(runner, "WELCOME10")

        register(runner, "ride5")

        waitFor(runner, "Five off your next ride")
        // The new card shows the code the rider holds and what it takes off.
        assertTrue(runner.texts().toString(), listOf("Code RIDE5", "5.00 off").all { it in runner.texts() })
        click(runner, "Five off your next ride")
        assertEquals(VoucherDetailActivity::class.java, runner.started().javaClass)
        waitFor(runner, "Five off your next ride")
        // The detail shows the code and the amount, as the card in the list does.
        assertTrue(runner.texts().toString(), "Any ride in Singapore" in runner.texts() && "Code RIDE5" in runner.texts() && runner.texts().any { "5.00" in it })
    }

    @Test
    fun aVoucherOfAStatusTheAppDoesNotKnowStillShowsItsDetail() {
        val member = signIn("+6590004431")
        backend.home.issueCoupon(member, "NEWKIND").apply { title = "A new kind of voucher"; status = 3 }
        val runner = openVoucherTab()
        waitFor(runner, "A new kind of voucher")
        click(runner, "A new kind of voucher")
        assertEquals(VoucherDetailActivity::class.java, runner.started().javaClass)
        waitFor(runner, "Code NEWKIND")
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the card's Valid until line is read from the screen as drawn
    fun aCodeTypedInTheFieldIsRegisteredByItsAdd() {
        signIn("+6590004406")
        backend.vouchers.addCampaign("CITY3", "Three off in the city", 3.0)
        val runner = openVoucherTab()

        register(runner, "city3", "Add")

        waitFor(runner, "Three off in the city")
        assertTrue(runner.texts().toString(), "Code CITY3" in runner.texts())
        // The ready voucher's Valid until line stands out from its yellow card.
        click(runner, "Not now") // the tab screen's biometric suggestion lies over the list until the rider declines it
        val line = find(root(runner)) { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text.startsWith("Valid until") } == true }!!.boundsInWindow
        ProgramRunner.drawnContrast(runner.top, line).let { assertTrue("$it", it > 2.5f) }
    }

    @Test
    fun theButtonBesideTheCodeFieldOpensTheSortSheet() {
        signIn("+6590004407")
        sortSheetFrom(openVoucherTab())
    }

    @Test
    fun theButtonAtTheEndOfTheUsedTabsFiltersOpensTheSortSheet() {
        signIn("+6590004408")
        val runner = openVoucherTab()
        click(runner, "Used")
        waitFor(runner, "Expired")
        // The used tab's own button, at the end of its filter row (the first tab's lies off screen).
        val width = runner.top.window.decorView.width
        sortSheetFrom(runner) { it.boundsInWindow.left in 0f..width.toFloat() }
    }

    @Test
    fun aPullOnTheListShowsACouponIssuedSinceItWasListed() {
        val member = signIn("+6590004404")
        backend.home.issueCoupon(member, "WELCOME10")
        val runner = openVoucherTab()
        waitFor(runner, "WELCOME10")
        // The tab screen's biometric suggestion lies over the list until the rider declines it.
        click(runner, "Not now")
        backend.home.issueCoupon(member, "SUMMER5")

        pullDown(runner, "WELCOME10")

        waitFor(runner, "SUMMER5")
    }

    @Test
    fun anUnknownCodeIsRefused() {
        signIn("+6590004402")
        val runner = openVoucherTab()

        register(runner, "NOSUCHCODE")

        val dialog = composeRoot(ShadowDialog.getLatestDialog().window!!.decorView)!!
        assertEquals(listOf("The code NOSUCHCODE is not valid.", "OK"), texts(dialog.semanticsOwner.unmergedRootSemanticsNode))
        assertTrue(backend.home.couponsOf(backend.member("+6590004402")!!).isEmpty())
    }

    @Test
    fun theReferralLinkOpensTheNoticeWithTheRidersReferralsAndItsShareTabSharesTheRidersCode() {
        val member = signIn("+6590004403")
        val code = member.uuid.take(8).uppercase()
        // Two friends signed up with the rider's code on another day; one has taken a ride since.
        listOf("+6590004413" to "Kim Tan", "+6590004414" to "Ana Lim").forEach { (phone, name) ->
            val signUp = java.net.URL(backend.baseUrl + "membersvc/api/v1/riders").openConnection() as java.net.HttpURLConnection
            signUp.requestMethod = "POST"
            signUp.doOutput = true
            signUp.setRequestProperty("Content-Type", "application/json")
            signUp.outputStream.use { it.write("""{"phone":"$phone","name":"$name","referral_code":"$code"}""".toByteArray()) }
            assertEquals(200, signUp.responseCode)
        }
        backend.rides.finishRide(backend.rides.requestRide(backend.member("+6590004414")!!).id)
        val runner = ProgramRunner().also { it.start() }

        // No screen of the voucher tab draws an invite button; the rider follows the referral link.
        openLink(runner, "riderapp://redirect/referral_sg")
        assertEquals(ShareReferralNoticeActivity::class.java, runner.started().javaClass)
        val deadline = System.currentTimeMillis() + 20000
        // The my-referrals tab counts the friends signed up and rewarded, and lists by name, under its title, the
        // friend yet to ride.
        runner.top.window.decorView.findText("My referrals")!!.performClick()
        while (!runner.texts().containsAll(listOf("Friends yet to take their first ride", "Kim Tan", "2", "Signed up", "1", "Rewarded"))) {
            assertTrue(runner.texts().toString(), System.currentTimeMillis() < deadline)
            idle(runner)
        }
        assertFalse(runner.texts().toString(), "Ana Lim" in runner.texts())
        // Remind sends the friend a reminder to take a first ride; the button then reads Reminded, and no error shows.
        val toasts = ShadowToast.shownToastCount()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        runner.top.window.decorView.findText("Remind")!!.performClick()
        val friend = backend.member("+6590004413")!!
        while (backend.referrals.remindersOf(friend).isEmpty()) {
            assertTrue(backend.log.toString(), System.currentTimeMillis() < deadline + 10000)
            idle(runner)
        }
        idle(runner)
        assertEquals(listOf(member.uuid), backend.referrals.remindersOf(friend))
        assertTrue(runner.texts().toString(), "Reminded" in runner.texts())
        assertEquals(ShadowToast.getTextOfLatestToast(), toasts, ShadowToast.shownToastCount())
        runner.top.window.decorView.findText("Share your code")!!.performClick()
        idle(runner)

        // The share tab's button opens the share screen with the rider's code once the account is read.
        val share = runner.top.window.decorView.findButton("Share your referral code")!!
        while (shadowOf(runner.top).peekNextStartedActivity() == null) {
            assertTrue("the share screen was not opened", System.currentTimeMillis() < deadline + 20000)
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
            share.performClick()
            idle(runner)
        }
        assertEquals(code, runner.started().intent.getStringExtra(ShareReferralActivity.EXTRA_REFERRAL))
        // The share screen shows the rider's code and a button that says it shares.
        assertTrue(runner.texts().toString(), code in runner.texts())
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        runner.top.window.decorView.findButton("Share")!!.performClick()
        val chooser = shadowOf(runner.top).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Ride with TADA and use my referral code $code", sent.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun aVoucherLinksCodeIsRegisteredAndListed() {
        signIn("+6590004405")
        backend.vouchers.addCampaign("RAINY5", "Five off on a rainy day", 5.0)
        val runner = ProgramRunner().also { it.start() }

        openLink(runner, "riderapp://voucher?couponCode=RAINY5")
        runner.started()

        waitFor(runner, "Five off on a rainy day")
        assertTrue(runner.texts().toString(), "Code RAINY5" in runner.texts())
    }

    /** Opens [link] as Android does while the program runs (the activity the manifest names, over the rider's task) until it starts a screen. */
    private fun openLink(runner: ProgramRunner, link: String) {
        val intent = Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        val name = runner.application.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        runner.history.add(Robolectric.buildActivity(Class.forName(name) as Class<out Activity>, intent).also { shadowOf(it.get()).setIsTaskRoot(false) }.setup().get())
        val deadline = System.currentTimeMillis() + 20000
        while (shadowOf(runner.top).peekNextStartedActivity() == null) {
            assertTrue("nothing was started", System.currentTimeMillis() < deadline)
            idle(runner)
        }
    }

    private fun View.findButton(text: String): Button? =
        (this as? Button)?.takeIf { it.text == text }
            ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).findButton(text) } }

    private fun View.findText(text: String): android.widget.TextView? =
        (this as? android.widget.TextView)?.takeIf { it.text.toString() == text && it.isShown }
            ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).findText(text) } }

    private fun openVoucherTab(): ProgramRunner {
        val runner = ProgramRunner()
        runner.start()
        click(runner, "Vouchers")
        return runner
    }

    /** Idles until the screen on top shows [text]; the list waits on the device's position for the region. */
    private fun waitFor(runner: ProgramRunner, text: String) {
        val deadline = System.currentTimeMillis() + 20000
        while (text !in runner.texts()) {
            assertTrue(runner.texts().toString(), System.currentTimeMillis() < deadline)
            idle(runner)
        }
    }

    /** A finger drags the list down from the row showing [text] and lets go, as a pull to refresh. */
    private fun pullDown(runner: ProgramRunner, text: String) {
        val view = composeRoot(runner.top.window.decorView) as View
        val from = find(root(runner)) { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }!!.boundsInRoot
        val downTime = SystemClock.uptimeMillis()
        var y = from.top + 2f
        fun touch(action: Int) = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 1,
            arrayOf(MotionEvent.PointerProperties().apply { toolType = MotionEvent.TOOL_TYPE_FINGER }),
            arrayOf(MotionEvent.PointerCoords().apply { x = from.center.x; this.y = y; pressure = 1f; size = 1f }),
            0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0)
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN))
        repeat(25) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16))
            y += 10f
            view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE))
            shadowOf(Looper.getMainLooper()).idle()
        }
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP))
        idle(runner)
    }

    private fun register(runner: ProgramRunner, code: String, button: String = "Register") {
        val field = find(root(runner)) { it.config.getOrNull(SemanticsActions.SetText) != null } ?: error("no code field")
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(code))
        idle(runner)
        click(runner, button)
    }

    /** The activity the one on top started, opened as the runner opens them; it is then on top. */
    private fun ProgramRunner.started(): Activity {
        val intent = shadowOf(top).nextStartedActivity ?: error("nothing was started")
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<out Activity>, intent).setup().get()
        history.add(activity)
        idle(this)
        return activity
    }

    // The screen is laid out again by hand: a tab's content composed after a click is otherwise left unmeasured here.
    private fun forceLayout(view: View) {
        view.forceLayout()
        if (view is ViewGroup) for (i in 0 until view.childCount) forceLayout(view.getChildAt(i))
    }

    private fun relayout(runner: ProgramRunner) = runner.top.window.decorView.let {
        forceLayout(it)
        it.measure(View.MeasureSpec.makeMeasureSpec(it.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(it.height, View.MeasureSpec.EXACTLY))
        it.layout(0, 0, it.width, it.height)
    }

    /** Lets the main looper run (frames, the view models' coroutines, the stand-in's answers), then lays the screen out. */
    private fun idle(runner: ProgramRunner) {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        relayout(runner)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun click(runner: ProgramRunner, text: String) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        var node = find(root(runner)) { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
            ?: error("nothing shows $text")
        while (node!!.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent ?: error("$text is not clickable")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle(runner)
    }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }

    /** Taps the sort button that [where] accepts, and waits for the sort sheet. */
    private fun sortSheetFrom(runner: ProgramRunner, where: (SemanticsNode) -> Boolean = { true }) {
        var sort = find(root(runner)) { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("sort icon") == true && where(it) }
            ?: error("no sort button")
        while (sort.config.getOrNull(SemanticsActions.OnClick) == null) sort = sort.parent ?: error("the sort icon is not clickable")
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        sort.config[SemanticsActions.OnClick].action!!.invoke()
        idle(runner)
        waitFor(runner, "Sort by")
    }

    private fun root(runner: ProgramRunner) = composeRoot(runner.top.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode

    private fun find(node: SemanticsNode, predicate: (SemanticsNode) -> Boolean): SemanticsNode? =
        if (predicate(node)) node else node.children.firstNotNullOfOrNull { find(it, predicate) }

    private fun composeRoot(view: View): ViewRootForTest? =
        view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }
}


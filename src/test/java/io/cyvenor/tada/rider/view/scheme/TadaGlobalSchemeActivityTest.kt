/*
 * Tests deep links by resolving each VIEW intent through the package manager, building
 * TadaGlobalSchemeActivity from it and reading the next activity it starts. The helpers open() and
 * started() do this for each link, checking first that the manifest routes it to that activity,
 * then running the main looper until the activity finishes. Tests log a member in with a
 * BackendStandIn token and start the program before opening links; one leaves the rider logged out
 * to check the splash and empty routes. Other tests create a link on the backend's link service,
 * or publish a news item whose button carries a link, to check the screen opened and that a link
 * is not replayed.
 */
package io.cyvenor.tada.rider.view.scheme

import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.util.LocationPermissions
import com.google.gson.JsonParser
import io.cyvenor.tada.rider.MyApplication
import io.cyvenor.tada.rider.ProgramRunner
import io.cyvenor.tada.rider.StartApplication
import io.cyvenor.tada.rider.feature.main.gnb.MainActivity
import io.cyvenor.tada.rider.feature.news.detail.NewsDetailActivity
import io.cyvenor.tada.rider.view.campaign.CampaignLandingActivity
import io.cyvenor.tada.rider.view.dialogs.globalDialog.GlobalDialogActivity
import io.cyvenor.tada.rider.view.incentive.IncentiveHistoryActivity
import io.cyvenor.tada.rider.view.pay.AddCardActivity
import io.cyvenor.tada.rider.view.referral.ShareReferralNoticeActivity
import io.cyvenor.tada.rider.view.splash.SplashActivity
import io.cyvenor.tada.rider.view.wallet.WalletActivity
import io.cyvenor.tada.rider.view.wallet.topup.WalletChannelActivity
import java.time.Duration
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.backend.BackendStandIn

/** Deep links: a VIEW intent of the manifest's scheme, opened while the rider is in the program. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class TadaGlobalSchemeActivityTest {
    companion object {
        /**
         * Started once for the class and shared by every test, so each test adds its own member.
         */
        private lateinit var backend: BackendStandIn

        @BeforeClass
        @JvmStatic
        fun backend() {
            backend = BackendStandIn.startForApp()
        }
    }

    @Test
    fun eachHostOpensItsScreen() {
        val application = ProgramRunner().application as MyApplication
        val phone = "+6590004444"
        backend.addMember(phone, "Lee")
        application.preference.accessToken = backend.issueTokens(phone).first
        val runner = ProgramRunner()
        runner.start()

        // Each link mapped to the screen expected; null means no activity should start.
        val routes = mapOf(
            "riderapp://incentives" to IncentiveHistoryActivity::class,
            "riderapp://stripe" to AddCardActivity::class,
            "riderapp://payment" to AddCardActivity::class,
            "riderapp://voucher?couponCode=C1" to MainActivity::class,
            "riderapp://payment_methods" to MainActivity::class,
            "riderapp://open" to MainActivity::class,
            "riderapp://invitation_corp" to GlobalDialogActivity::class,
            "riderapp://tada_5th_anniversary" to CampaignLandingActivity::class,
            "riderapp://redirect/referral_sg" to ShareReferralNoticeActivity::class,
            "riderapp://redirect/newsdetail?id=3" to MainActivity::class,
            "riderapp://clutch/connect" to GlobalDialogActivity::class,
            "riderapp://topup" to WalletChannelActivity::class,
            "riderapp://topup/result" to WalletActivity::class,
            "riderapp://openview?view=referralsg" to ShareReferralNoticeActivity::class,
            // A referral link is kept for the sign-up form: no screen opens
            "riderapp://referral?code=AB12" to null,
        )
        // Comparing whole maps reports every route at once when one differs.
        assertEquals(routes.mapValues { it.value?.java?.name }, routes.mapValues { open(it.key) })
        // Branch read each link's parameters from its service.
        assertTrue(backend.log.count { it.startsWith("POST /branch/v1/open") } >= routes.size)
    }

    @Test
    fun aBranchLinkOpensTheScreenItsDataNames() {
        val application = ProgramRunner().application as MyApplication
        val phone = "+6590004445"
        backend.addMember(phone, "Lee")
        application.preference.accessToken = backend.issueTokens(phone).first
        ProgramRunner().start()
        // A campaign's link made with Branch, leading to the incentives; a click on it opens the app with its click id.
        val link = OkHttpClient().newCall(
            Request.Builder().url(backend.baseUrl + "branch/v1/url")
                .post("{\"data\":{\"\$deeplink_path\":\"incentives\"}}".toRequestBody("application/json".toMediaType())).build(),
        ).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject["url"].asString }

        // The click id is the last path segment of the URL the link service returned.
        assertEquals(IncentiveHistoryActivity::class.java.name, open("riderapp://open?link_click_id=" + link.substringAfterLast('/')))
    }

    @Test
    fun aLinkThatStartsTheProgramGoesThroughTheSplashAndARiderLoggedOutGetsNoScreen() {
        ProgramRunner().start()

        // As the task root, the link goes through SplashActivity to start the program; no token is
        // stored in this test.
        assertEquals(SplashActivity::class.java.name, open("riderapp://incentives", taskRoot = true))
        // Not the task root and logged out, so no screen starts.
        assertEquals(null, open("riderapp://incentives"))
    }

    @Test
    fun aLinkIsOpenedOnceAndNotAgainByALaterStart() {
        val application = ProgramRunner().application as MyApplication
        val phone = "+6590004446"
        backend.addMember(phone, "Lee")
        application.preference.accessToken = backend.issueTokens(phone).first
        shadowOf(application).grantPermissions(*LocationPermissions.permissions)
        shadowOf(application.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).also { it.latitude = 1.3521; it.longitude = 103.8198; it.time = System.currentTimeMillis() }
        )
        // A news item with a button that carries the incentives link.
        val news = backend.inbox.publishNews("SG", "Fares", "New fares", "Fares change on Monday.",
            buttonName = "See incentives", buttonIdentifier = "incentives", buttonLink = "riderapp://incentives")

        // The link starts the program: the splash opens the tab screen and over it the news, whose button opens its link.
        val cold = ProgramRunner()
        // Starts the program from the link, as a cold start would.
        cold.start(viewIntent("riderapp://redirect/newsdetail?id=" + news.id))
        assertEquals(listOf(MainActivity::class.java, NewsDetailActivity::class.java), cold.history.takeLast(2).map { it.javaClass })
        val idle = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20) }
        // Up to 100 idle steps until the news screen shows its button.
        repeat(100) { if ("See incentives" !in cold.texts()) idle() }
        assertTrue(cold.texts().toString(), cold.texts().containsAll(listOf("Fares", "See incentives")))
        tap(cold, "See incentives")
        var started: Intent? = null
        // Keeps the first started intent and idles until both it and the backend's click record
        // have arrived.
        repeat(100) {
            started = started ?: shadowOf(cold.top).nextStartedActivity
            if (started == null || backend.inbox.clicks.isEmpty()) idle()
        }
        assertEquals(IncentiveHistoryActivity::class.java.name, started?.component?.className)
        // The click is recorded as the news id and the button's identifier.
        assertEquals(listOf(news.id + "/incentives"), backend.inbox.clicks)

        // A link opened while the rider is in the program is not opened again by a later start of
        // the tab screen, nor is one the app can't place.
        assertEquals(IncentiveHistoryActivity::class.java.name, open("riderapp://incentives"))
        // A host the app does not know starts nothing.
        assertEquals(null, open("riderapp://warpdrive"))
        val later = ProgramRunner()
        later.start()
        // Only the splash and the tab screen, so the news link is not opened again.
        assertEquals(listOf(SplashActivity::class.java, MainActivity::class.java), later.history.map { it.javaClass })
    }

    /** Taps the composed view showing [text] on the screen on top, as the rider does. */
    private fun tap(runner: ProgramRunner, text: String) {
        // Gathers every compose root in the view tree, unlike a search that stops at the first.
        fun roots(view: View): List<SemanticsNode> = (view as? ViewRootForTest)?.let { listOf(it.semanticsOwner.unmergedRootSemanticsNode) }
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { roots(group.getChildAt(it)) } }.orEmpty()
        fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::nodes)
        var node = roots(runner.top.window.decorView).flatMap(::nodes).first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
        // Climbs to the nearest clickable ancestor; none throws a null-pointer error.
        while (node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent!!
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /**
     * Builds a VIEW intent with the browsable category, as a browser sends it.
     */
    private fun viewIntent(link: String) = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)

    /** Opens the link as Android does (the activity the manifest names for it) and gives the screen it starts. */
    private fun open(link: String, taskRoot: Boolean = false): String? = started(link, taskRoot)?.component?.className

    private fun started(link: String, taskRoot: Boolean = false): Intent? {
        val intent = viewIntent(link)
        val application = ProgramRunner().application
        val name = application.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
        assertEquals(TadaGlobalSchemeActivity::class.java.name, name)
        val controller = Robolectric.buildActivity(TadaGlobalSchemeActivity::class.java, intent)
        // Set before setup so the activity already sees it in onCreate.
        shadowOf(controller.get()).setIsTaskRoot(taskRoot)
        val activity = controller.setup().get()
        // Allows up to 20 s of real time for the activity to finish; if it never does, whatever it
        // started so far is returned.
        val deadline = System.currentTimeMillis() + 20000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return shadowOf(activity).nextStartedActivity
    }
}

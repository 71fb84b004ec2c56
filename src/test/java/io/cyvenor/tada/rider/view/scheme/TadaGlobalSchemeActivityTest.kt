package io.cyvenor.tada.rider.view.scheme

import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.util.LocationPermissions
import com.google.gson.JsonParser
import io.branch.referral.Branch
import io.cyvenor.tada.rider.MyApplication
import io.cyvenor.tada.rider.ProgramRunner
import io.cyvenor.tada.rider.StartApplication
import io.cyvenor.tada.rider.feature.main.gnb.MainActivity
import io.cyvenor.tada.rider.view.campaign.CampaignLandingActivity
import io.cyvenor.tada.rider.view.dialogs.globalDialog.GlobalDialogActivity
import io.cyvenor.tada.rider.view.incentive.IncentiveHistoryActivity
import io.cyvenor.tada.rider.view.pay.AddCardActivity
import io.cyvenor.tada.rider.view.referral.ShareReferralNoticeActivity
import io.cyvenor.tada.rider.view.splash.SplashActivity
import io.cyvenor.tada.rider.view.wallet.WalletActivity
import io.cyvenor.tada.rider.view.wallet.topup.WalletChannelActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.backend.BackendStandIn
import standin.branch.BranchStandInConnection

/** Deep links: a VIEW intent of the manifest's scheme, opened while the rider is in the program. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class TadaGlobalSchemeActivityTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass
        @JvmStatic
        fun backend() {
            backend = BackendStandIn.startForApp()
        }
    }

    /**
     * Branch, which reads each link's parameters, keeps one instance and its queue of requests for
     * the process; each test is a new start of the program, so it gets a new one as MyApplication makes it,
     * talking to the stand-in's Branch service.
     */
    @Before
    fun newBranch() {
        Branch::class.java.getDeclaredMethod("shutDown").apply { isAccessible = true }.invoke(null)
        Branch.getAutoInstance(ProgramRunner().application).setBranchRemoteInterface(BranchStandInConnection(backend.baseUrl + "branch/"))
    }

    @Test
    fun eachHostOpensItsScreen() {
        val application = ProgramRunner().application as MyApplication
        val phone = "+6590004444"
        backend.addMember(phone, "Lee")
        application.preference.accessToken = backend.issueTokens(phone).first
        val runner = ProgramRunner()
        runner.start()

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

        assertEquals(IncentiveHistoryActivity::class.java.name, open("riderapp://open?link_click_id=" + link.substringAfterLast('/')))
    }

    @Test
    fun aLinkThatStartsTheProgramGoesThroughTheSplashAndARiderLoggedOutGetsNoScreen() {
        ProgramRunner().start()

        assertEquals(SplashActivity::class.java.name, open("riderapp://incentives", taskRoot = true))
        assertEquals(null, open("riderapp://incentives"))
    }

    @Test
    fun aLinkIsOpenedOnceAndNotAgainByALaterStart() {
        val application = ProgramRunner().application as MyApplication
        val phone = "+6590004446"
        backend.addMember(phone, "Lee")
        application.preference.accessToken = backend.issueTokens(phone).first
        shadowOf(application).grantPermissions(*LocationPermissions.permissions)

        // The link starts the program: the splash opens the tab screen and the link's own (the tab
        // screen on the news), which open it no more.
        val cold = ProgramRunner()
        cold.start(viewIntent("riderapp://redirect/newsdetail?id=3"))
        val opened = cold.history.map { it.javaClass.simpleName }
        assertTrue(opened.toString(), opened.count { it == "MainActivity" } in 1..2)

        // A link opened while the rider is in the program is not opened again by a later start of the tab screen.
        assertEquals(IncentiveHistoryActivity::class.java.name, open("riderapp://incentives"))
        val later = ProgramRunner()
        later.start()
        assertEquals(listOf(SplashActivity::class.java, MainActivity::class.java), later.history.map { it.javaClass })
    }

    private fun viewIntent(link: String) = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)

    /** Opens the link as Android does (the activity the manifest names for it) and gives the screen it starts. */
    private fun open(link: String, taskRoot: Boolean = false): String? = started(link, taskRoot)?.component?.className

    private fun started(link: String, taskRoot: Boolean = false): Intent? {
        val intent = viewIntent(link)
        val application = ProgramRunner().application
        val name = application.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
        assertEquals(TadaGlobalSchemeActivity::class.java.name, name)
        val controller = Robolectric.buildActivity(TadaGlobalSchemeActivity::class.java, intent)
        shadowOf(controller.get()).setIsTaskRoot(taskRoot)
        val activity = controller.setup().get()
        val deadline = System.currentTimeMillis() + 20000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return shadowOf(activity).nextStartedActivity
    }
}

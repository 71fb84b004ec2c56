/*
 * Robolectric tests of the campaign deep link: each signs a rider in on a backend shared by the
 * class, opens the link through TadaGlobalSchemeActivity, builds the CampaignLandingActivity that
 * screen started and reads its ReferralViewModel state. startSignedIn has to run before landing,
 * so the program is already signed in when the link arrives.
 */
package io.cyvenor.tada.rider.view.campaign

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import app.referral2.ReferralViewModel
import app.referral2.SubmitResult
import io.cyvenor.tada.rider.MyApplication
import io.cyvenor.tada.rider.ProgramRunner
import io.cyvenor.tada.rider.StartApplication
import io.cyvenor.tada.rider.view.scheme.TadaGlobalSchemeActivity
import java.time.Duration
import org.junit.Assert.assertEquals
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

/** The campaign landing, opened by its deep link while the rider is in the program. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class CampaignLandingActivityTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass
        @JvmStatic
        fun backend() {
            backend = BackendStandIn.startForApp()
        }
    }

    @Test
    fun theLinksReferralCodePairsTheRiderWithTheFriend() {
        val friend = backend.addMember("+6590007702", "Lee")
        val rider = startSignedIn("+6590007701")

        // A code is the first eight characters of the friend's uuid, upper-cased: a uuid starting
        // 3fa85f64 gives 3FA85F64. The next test expects the failure link to carry the rider's own
        // code in the same form.
        val viewModel = landing(friend.uuid.take(8).uppercase())

        assertEquals("Lee", viewModel.uiState.value.connectedFriendName)
        assertTrue(viewModel.uiState.value.submitReferralCodeEvent is SubmitResult.Success)
        assertEquals(friend.uuid, backend.campaign.friendOf(rider)?.uuid)
    }

    @Test
    fun aCodeNobodyHasOffersTheRidersOwnInviteLink() {
        val rider = startSignedIn("+6590007703")

        val viewModel = landing("NOBODY00")

        val result = viewModel.uiState.value.submitReferralCodeEvent
        // On failure the result carries a pairing link ending in the rider's own code, which the
        // rider can share instead.
        assertTrue("$result", result is SubmitResult.Failure && result.pairingUrl.endsWith("referralCode=" + rider.uuid.take(8).uppercase()))
        assertTrue(dialogTexts().toString(), dialogTexts().containsAll(listOf("No rider has this referral code. Share your own link to pair with a friend.", "Share my link")))
        assertEquals(null, backend.campaign.friendOf(rider))
    }

    private fun startSignedIn(phone: String): BackendStandIn.Member {
        val application = ProgramRunner().application as MyApplication
        val member = backend.addMember(phone, "Dana")
        // The token is stored before the program starts, so it starts signed in as this member.
        application.preference.accessToken = backend.issueTokens(phone).first
        ProgramRunner().start()
        return member
    }

    /** Opens the campaign link as Android does and the screen it starts; gives the screen's view model once it has settled. */
    private fun landing(referralCode: String): ReferralViewModel {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("riderapp://tada_5th_anniversary?referralCode=$referralCode"))
        val controller = Robolectric.buildActivity(TadaGlobalSchemeActivity::class.java, link)
        // This is set on the activity before it is built, so it already holds during onCreate. The
        // scheme screen then sees another screen below it, as when the rider is already in the
        // program.
        shadowOf(controller.get()).setIsTaskRoot(false)
        val scheme = controller.setup().get()
        val deadline = System.currentTimeMillis() + 20000
        // Waits up to 20 s for the scheme screen to finish. A timeout is not an error here; the
        // assertion on the started screen then fails instead.
        while (!scheme.isFinishing && System.currentTimeMillis() < deadline) idle(1)
        val started = shadowOf(scheme).nextStartedActivity
        assertEquals(CampaignLandingActivity::class.java.name, started?.component?.className)
        val activity = Robolectric.buildActivity(CampaignLandingActivity::class.java, started).setup().get()
        // The 40 rounds let 2 s of looper time pass (40 × 50 ms) before the state is read.
        idle(40)
        // The provider returns the view model already kept in the activity's store, if the landing
        // created one there. The test then reads the landing's own instance rather than a new one.
        return ViewModelProvider(activity)[ReferralViewModel::class.java]
    }

    /** The texts of the dialog the landing shows. */
    private fun dialogTexts(): List<String> {
        fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
        fun texts(node: SemanticsNode): List<String> = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }
        // When no dialog is shown this gives an empty list, and the containsAll check then fails
        // with that list as its message.
        val root = ShadowDialog.getLatestDialog()?.window?.decorView ?: return emptyList()
        return views(root).filterIsInstance<ViewRootForTest>().flatMap { texts(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    private fun idle(times: Int) = repeat(times) {
        // Runs the main looper tasks due within the next 50 ms of simulated time, then sleeps 50
        // ms of real time so other threads can post their results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(50)
    }
}

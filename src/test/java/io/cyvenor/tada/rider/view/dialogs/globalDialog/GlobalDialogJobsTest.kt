package io.cyvenor.tada.rider.view.dialogs.globalDialog

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.util.LocationPermissions
import io.cyvenor.tada.rider.MyApplication
import io.cyvenor.tada.rider.ProgramRunner
import io.cyvenor.tada.rider.StartApplication
import io.cyvenor.tada.rider.view.scheme.TadaGlobalSchemeActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import standin.backend.BackendStandIn

/** The corporate invitation and Clutch connect deep links, opened while the rider is in the program. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class GlobalDialogJobsTest {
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
        val member = backend.addMember(phone, "Lee")
        // The token is stored before ProgramRunner().start(), so the program comes up already
        // signed in as this member.
        application.preference.accessToken = backend.issueTokens(phone).first
        shadowOf(application).grantPermissions(*LocationPermissions.permissions)
        return member
    }

    @Test
    fun theCorporateInvitationLinkShowsTheInvitationAndAcceptsIt() {
        signIn("+6590006601")
        ProgramRunner().start()
        val invitation = backend.corpInvitations.invite("Acme", "+6590006601")

        val dialog = open("riderapp://invitation_corp?id=${invitation.id}")
        assertEquals(listOf("Acme invites you to its corporate account", "Accept to ride on your company's account.", "Close", "Accept"), texts(dialog))

        click(dialog, "Accept")
        assertEquals("Confirmed", invitation.status)
    }

    @Test
    fun theClutchLinkAsksToConnectAndHandsTheWalletTheConnectLink() {
        signIn("+6590006602")
        ProgramRunner().start()

        val dialog = open("riderapp://clutch/connect?e=ev-9")
        assertEquals(listOf("Connect Clutch wallet", "Connect your Clutch wallet to continue.", "Cancel", "Connect"), texts(dialog))

        click(dialog, "Connect")
        // Connect hands off by starting an activity from the screen on top, so the wallet link is
        // read from last's started intents rather than from the dialog.
        val link = shadowOf(last).nextStartedActivity.data!!
        assertEquals("zalnobex://connect", "${link.scheme}://${link.host}")
        assertEquals("ev-9", link.getQueryParameter("e"))
        // The t parameter must carry the very token signIn stored in the preferences.
        assertEquals((ProgramRunner().application as MyApplication).preference.accessToken, link.getQueryParameter("t"))
    }

    private lateinit var last: Activity

    /** Opens the link as Android does and follows the screens it starts ([last] the one on top); gives the dialog shown. */
    private fun open(link: String): View {
        // The dialog already showing is kept, so a dialog left over from an earlier screen is not
        // taken for the one the link opens.
        val before = ShadowDialog.getLatestDialog()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        var activity: Activity = Robolectric.buildActivity(TadaGlobalSchemeActivity::class.java, intent).setup().get()
        // The wait is capped at 20 seconds of real time; if it runs out, the loop ends and
        // whatever dialog is latest is returned.
        val deadline = System.currentTimeMillis() + 20000
        while (System.currentTimeMillis() < deadline) {
            idle()
            val next = shadowOf(activity).nextStartedActivity
            // Each started activity is built and becomes the one watched, so a chain of screens
            // (scheme screen, then what it starts, and so on) is followed to its end.
            if (next != null) {
                @Suppress("UNCHECKED_CAST")
                activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<out Activity>, next).setup().get()
            } else if (ShadowDialog.getLatestDialog().let { it != before && it?.isShowing == true }) {
                break
            }
        }
        last = activity
        return ShadowDialog.getLatestDialog().window!!.decorView
    }

    /**
     * Each round advances the main looper 50 ms and sleeps 20 ms of real time, so work on other
     * threads can post back; five rounds give 250 ms of looper time.
     */
    private fun idle() = repeat(5) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(20)
    }

    /**
     * Hidden subtrees and blank labels are dropped, and the texts come in depth-first view order,
     * which is the order the assertions list.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun click(view: View, text: String) {
        // Moves the clock on a second, so successive clicks are at least a second apart on the
        // system clock.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var target = find(view) ?: error("nothing shows $text")
        // Climbs from the label to its nearest clickable ancestor, since a button's text may sit
        // in a child view that takes no clicks.
        while (!target.isClickable) target = target.parent as View
        target.performClick()
        idle()
    }
}

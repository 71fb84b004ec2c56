package io.cyvenor.tada.rider.view.booking

import android.app.Activity
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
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
import io.cyvenor.tada.rider.view.order.PaymentMethodActivity
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowSystemClock
import standin.backend.BackendStandIn

/** A rider of a company books a business trip with a tag and a reason, from the home tab's "Where to?". */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class, qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CorporatePurposeJobsTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass
        @JvmStatic
        fun backend() {
            backend = BackendStandIn.startForApp()
        }
    }

    private lateinit var screen: Activity

    @After
    fun closeWindows() = ProgramRunner.closeWindows()

    @Test
    fun aBusinessRideIsBookedWithTheTagAndReasonPicked() {
        val application = ProgramRunner().application as MyApplication
        val member = backend.addMember("+85590007701", "Dana")
        backend.corpInvitations.setTripRules("Acme", listOf("Client visit", "Training"), reasonInputRequired = true)
        backend.corpInvitations.invite("Acme", member.phone).status = "Confirmed"
        application.preference.accessToken = backend.issueTokens(member.phone).first
        shadowOf(application).grantPermissions(*LocationPermissions.permissions)
        shadowOf(application.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 11.5560; longitude = 104.9280; time = System.currentTimeMillis() }
        )
        val tabs = ProgramRunner().start()
        // Frames come as the clock moves, as a display's do: the tag menu's popup asks for one each frame to follow its
        // anchor, which Robolectric's default vsync (run at once on each request) turns into a loop without end.
        ShadowChoreographer.setPaused(true)
        screen = tabs
        idleUntil { "Where to?" in texts() }
        click("Where to?")
        screen = Robolectric.buildActivity(BookingActivity::class.java, shadowOf(tabs).nextStartedActivity ?: error("no booking page opened: ${texts()}")).setup().get()
        idleUntil { fields().isNotEmpty() }
        fields().last().config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("market"))
        idleUntil { "Central Market" in texts() }
        click("Central Market")
        idleUntil { "Book now" in texts() && "Cash" in texts() }

        // The payment row opens the payment method screen; the method chosen there opens the purpose sheet.
        click("Cash")
        val request = generateSequence { shadowOf(screen).nextStartedActivityForResult }
            .first { it.intent.component?.className == PaymentMethodActivity::class.java.name }.intent
        val methods = Robolectric.buildActivity(PaymentMethodActivity::class.java, request).setup().get()
        var row: View? = null
        idleUntil { row = textView(methods.window.decorView) { it == "Cash" }; row != null }
        while (!row!!.isClickable) row = row!!.parent as View
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        row!!.performClick()
        shadowOf(screen).receiveResult(request, shadowOf(methods).resultCode, shadowOf(methods).resultIntent)
        idleUntil { "Trip purpose" in texts() }

        click("Personal") // the purpose row flips to Business
        idleUntil { "Choose a tag" in texts() }
        click("Choose a tag")
        click("Client visit")
        click("OK") // no reason yet: the sheet stays to ask for it
        fields().last().config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Meeting at the bank"))
        idle()
        shot("purpose-sheet")
        click("OK")
        idleUntil { "Trip purpose" !in texts() }
        assertTrue(texts().toString(), "Business" in texts()) // the payment row shows the purpose
        click("Book now")
        idleUntil { backend.rides.ridesOf(member).isNotEmpty() }

        // the payment method screen opened once, by the payment row
        assertTrue(generateSequence { shadowOf(screen).nextStartedActivityForResult }.none { it.intent.component?.className == PaymentMethodActivity::class.java.name })
        val ride = backend.rides.ridesOf(member).single().request
        assertTrue(ride.toString(), ride.get("businessPurpose").asBoolean)
        assertEquals("Client visit" to "Meeting at the bank", ride.get("corpTripTag").asString to ride.get("corpTripReason").asString)
    }

    private fun shot(name: String) {
        val view = screen.window.decorView
        val bitmap = android.graphics.Bitmap.createBitmap(view.width, view.height, android.graphics.Bitmap.Config.ARGB_8888)
        view.draw(android.graphics.Canvas(bitmap))
        File("target/screens/$name.png").apply { parentFile!!.mkdirs() }.outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** The first text view under [view] whose text [matches]. */
    private fun textView(view: View, matches: (String) -> Boolean): View? = when {
        view is TextView && matches(view.text.toString()) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { textView(view.getChildAt(it), matches) }
        else -> null
    }

    /** Lets the program run until [done] holds; fails after 20 s. */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) { check(System.currentTimeMillis() < deadline) { "not reached in 20 s; shown: ${texts()}" }; idle() }
    }

    /** Lets the main looper run (the stand-in's answers, frames); each window's composed screen lays out as a drawn frame would. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun idle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        roots().forEach { it.measureAndLayoutForTest() }
        Thread.sleep(50)
    }

    /** The composed roots of the screen and of the windows over it (sheets, the tag menu). */
    private fun roots(): List<ViewRootForTest> = WindowManagerGlobal.getInstance().viewRootNames
        .map { WindowManagerGlobal.getInstance().getRootView(it) }
        .filter { root -> root == screen.window.decorView || generateSequence(root.context) { (it as? android.content.ContextWrapper)?.baseContext }.any { it === screen } }
        .mapNotNull(::composeRoot)

    private fun composeRoot(view: View): ViewRootForTest? =
        view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun nodes(): List<SemanticsNode> = roots().flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }

    private fun texts(): List<String> = nodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    private fun fields(): List<SemanticsNode> = nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }

    /** Clicks the last composed node showing [text] (the topmost window's), or the nearest clickable node holding it. */
    private fun click(text: String) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        var node = nodes().lastOrNull { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
            ?: error("nothing shows $text: ${texts()}")
        while (node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent ?: error("$text is not clickable")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }
}

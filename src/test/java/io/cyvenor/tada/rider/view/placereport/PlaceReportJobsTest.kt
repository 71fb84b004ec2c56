/*
 * Drives the place-report screens end to end under Robolectric against a BackendStandIn started
 * once for the class. Each test logs a member in by storing an access token, grants location
 * permission and simulates a GPS fix. It then starts the program, opens the account tab and
 * scrolls its menu until the report entry shows, and builds PlaceReportActivity by hand from the
 * intent it started. The first test sends a report over HTTP beforehand and checks the list and
 * the read-only detail. The second fills the form through a search, the location picker, a library
 * photo and its preview dialog, then checks what the backend received.
 */
package io.cyvenor.tada.rider.view.placereport

import android.app.Activity
import android.graphics.Bitmap
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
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
import io.cyvenor.tada.rider.R
import app.imagerotate.BitmapPreviewDialog
import io.cyvenor.tada.rider.StartApplication
import java.net.HttpURLConnection
import java.net.URL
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
import org.robolectric.shadows.ShadowSystemClock
import standin.backend.BackendStandIn
import standin.backend.PlaceEndpoints
import io.cyvenor.tada.rider.view.main.locationselect.LocationSelectActivity

/** Reporting a wrong place, reached from the account tab's menu after the start (offered in Singapore). */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class PlaceReportJobsTest {
    companion object {
        /**
         * Shared by both tests, so members and places added by one remain for the other; each test
         * uses its own phone number to keep their data apart.
         */
        private lateinit var backend: BackendStandIn

        @BeforeClass
        @JvmStatic
        fun backend() {
            backend = BackendStandIn.startForApp()
        }
    }

    /**
     * Builds a new ProgramRunner on each read, only to reach the application instance.
     */
    private val app get() = ProgramRunner().application as MyApplication
    /**
     * The activity whose window every helper searches; it must be reassigned each time a new
     * activity is built, or clicks and text reads keep looking at the old screen.
     */
    private var screen: Activity? = null

    @Test
    fun aSentReportIsListedWithItsStateAndOpensReadOnly() {
        backend.addMember("+6590005601", "Dana")
        val token = backend.issueTokens("+6590005601").first
        app.preference.accessToken = token
        // Sent before the program starts, so the list's first load already holds this report.
        sendReport(token, "Raffles Hotel", "The entrance is on Bras Basah Road")
        shadowOf(app).grantPermissions(*LocationPermissions.permissions)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 1.2949; longitude = 103.8545; time = System.currentTimeMillis() }
        )
        val runner = ProgramRunner()
        runner.start()
        screen = runner.top
        idle()
        click("Account")
        // the menu's lower rows are laid out once scrolled to
        until {
            // Every scrollable node is scrolled 500 px further down on each round, with until()'s
            // idle letting the new rows compose in between.
            nodes().mapNotNull { it.config.getOrNull(SemanticsActions.ScrollBy) }.forEach { it.action!!.invoke(0f, 500f) }
            texts().contains("Report a place")
        }
        click("Report a place")

        var next: android.content.Intent? = null
        // The intent may be started from the screen or from the application context, so both
        // shadows are checked; reading nextStartedActivity also removes it.
        until { next = shadowOf(screen).nextStartedActivity ?: shadowOf(app).nextStartedActivity; next != null }
        assertEquals(PlaceReportActivity::class.java.name, next!!.component?.className)
        // Robolectric records started intents without launching them, so the screen is built from
        // the captured intent to keep its extras.
        screen = Robolectric.buildActivity(PlaceReportActivity::class.java, next).setup().get()
        // the count comes with the list's page, which may be drawn a frame after its rows
        until { texts().contains("Raffles Hotel") && texts().contains("Requests sent: 1") }
        assertTrue(texts().toString(), texts().any { it.endsWith("PENDING") })

        click("Raffles Hotel")
        // the request as sent, read again by its id: read-only, nothing to submit
        until { texts().contains("The entrance is on Bras Basah Road") }
        // The detail shows the remark only after this fetch by id, which the backend log records.
        assertTrue(backend.log.any { it.startsWith("GET /placesvc/v1/place-change-requests/") })
        assertFalse(texts().toString(), texts().contains("Submit"))
    }

    @Test
    fun aPlaceFoundBySearchIsReportedFromTheForm() {
        // Seeded so the search finds it, a few metres from the simulated fix.
        backend.places.addPlace(PlaceEndpoints.Place("g-raffles", PlaceEndpoints.GOOGLE_PLACE, "Raffles Hotel", "1 Beach Road", 1.2948, 103.8544))
        backend.addMember("+6590005602", "Eli")
        app.preference.accessToken = backend.issueTokens("+6590005602").first
        shadowOf(app).grantPermissions(*LocationPermissions.permissions)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 1.2949; longitude = 103.8545; time = System.currentTimeMillis() }
        )
        val runner = ProgramRunner()
        runner.start()
        screen = runner.top
        idle()
        click("Account")
        until {
            nodes().mapNotNull { it.config.getOrNull(SemanticsActions.ScrollBy) }.forEach { it.action!!.invoke(0f, 500f) }
            texts().contains("Report a place")
        }
        click("Report a place")
        var next: android.content.Intent? = null
        until { next = shadowOf(screen).nextStartedActivity ?: shadowOf(app).nextStartedActivity; next != null }
        val reports = Robolectric.buildActivity(PlaceReportActivity::class.java, next).setup().get()
        screen = reports
        until { texts().contains("Search for a place") }
        click("Search for a place")
        until { nodes().any { it.config.getOrNull(SemanticsActions.SetText) != null } }
        // Types the query into the first editable field once one exists.
        nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("raffles"))
        until { texts().contains("Raffles Hotel") }
        click("Raffles Hotel")
        var pick: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        until { pick = shadowOf(reports).nextStartedActivityForResult; pick != null }
        screen = Robolectric.buildActivity(LocationSelectActivity::class.java, pick!!.intent).setup().get()
        // The picker opens on the place found, its address shown and "Set location" enabled, with no drag of the map.
        val set = screen!!.findViewById<View>(screen!!.resources.getIdentifier("btn_location_set", "id", screen!!.packageName))!!
        until { set.isEnabled }
        assertTrue(shownTexts(screen!!.window.decorView).toString(), shownTexts(screen!!.window.decorView).any { it.contains("Beach Road") })
        // The clock moves a second ahead before this click, as click() also does.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        set.performClick()
        idle()
        val result = shadowOf(screen).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // Robolectric does not deliver activity results itself, so the picker's result is handed
        // to the report screen by hand.
        shadowOf(reports).receiveResult(pick!!.intent, Activity.RESULT_OK, result)
        screen = reports
        until { texts().contains("Report a problem") }
        // the radio button and the remark's check box stand next to their labels; a checked remark shows its reason field
        listOf("Report a problem", "The address is wrong").forEach { text ->
            val label = nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true } ?: error("no $text: ${texts()}")
            val siblings = label.parent!!.children
            // The control is the label's previous sibling; a label with no sibling before it gives
            // index -1 and the lookup throws.
            siblings[siblings.indexOfFirst { it.id == label.id } - 1].config[SemanticsActions.OnClick].action!!.invoke()
            idle()
        }
        (nodes().lastOrNull { it.config.getOrNull(SemanticsActions.SetText) != null } ?: error("no field: ${texts()}")).config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("The entrance moved to Beach Road"))
        idle()
        // a photo from the library, kept as its preview shows it
        click(texts().first { it.startsWith("+\n") })
        click(reports.getString(R.string.label_upload_library))
        var gallery: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        until { gallery = shadowOf(reports).nextStartedActivityForResult; gallery != null }
        // A small 8×8 JPEG written to the cache directory, returned as the library's pick by file
        // URI.
        val photo = java.io.File(reports.cacheDir, "street.jpg").apply { outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) } }
        shadowOf(reports).receiveResult(gallery!!.intent, Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(photo)))
        var preview: BitmapPreviewDialog? = null
        // Waits until the preview dialog is attached and its view is created, since findViewById
        // needs that view.
        until { preview = reports.supportFragmentManager.fragments.filterIsInstance<BitmapPreviewDialog>().firstOrNull(); preview?.view != null }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        preview!!.requireView().findViewById<View>(R.id.iv_icon_three)!!.performClick()
        until { texts().any { it.startsWith("+\n1/") } }
        click("Submit")
        // The backend logs the received request with the member's phone and the place's address.
        until { backend.log.any { it.startsWith("place change request") && it.contains("+6590005602") && it.contains("1 Beach Road") } }
        // Reads the member's requests back with the same bearer token; the stored photo is listed
        // under the name image1.jpg.
        val sent = URL(backend.baseUrl + "placesvc/v1/place-change-requests").openConnection().apply { setRequestProperty("Authorization", "Bearer ${app.preference.accessToken}") }.getInputStream().reader().readText()
        assertTrue(sent, sent.contains("image1.jpg"))
        // once sent, the list shows the report
        until { texts().contains("Requests sent: 1") && texts().contains("1 Beach Road") }
    }

    /** Sends a report as the app's form does (a multipart form with its dto part), as on another day. */
    private fun sendReport(token: String, building: String, remark: String) {
        // Building and remark go into the JSON unescaped, so they must not contain quotes or
        // backslashes.
        val dto = """{"placeType":"0","placeChangeRequestType":"0","region":"SG","city":"SIN","locationPoint":{"latitude":1.2948,"longitude":103.8544},""" +
            """"address":"1 Beach Road","postalCode":"189673","buildingName":"$building","reportedFields":{"reportAddress":true,"remarkAddress":"$remark"},"placeCategory":"null"}"""
        // One multipart part named dto, separated by CRLFs; its boundary "b" must match the
        // Content-Type header below.
        val body = "--b\r\nContent-Disposition: form-data; name=\"dto\"\r\nContent-Type: application/json\r\n\r\n$dto\r\n--b--\r\n"
        val connection = URL(backend.baseUrl + "placesvc/v1/place-change-requests").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.setRequestProperty("Authorization", "Bearer $token")
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=b")
        connection.doOutput = true
        connection.outputStream.use { it.write(body.toByteArray()) }
        // Reading responseCode sends the request and waits for the answer.
        assertEquals(200, connection.responseCode)
    }

    /**
     * Collects texts of visible TextViews only; a hidden view drops its whole subtree.
     */
    private fun shownTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is android.widget.TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Polls up to 200 rounds of one idle step each, about 10 s of looper time, and fails with the
     * screen's current texts.
     */
    private fun until(condition: () -> Boolean) {
        repeat(200) {
            idle(1)
            if (condition()) return
        }
        error("timed out: ${texts()}")
    }

    /** Lets the main looper run (the stand-in's answers, frames); the composed screen lays out as a drawn frame would. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun idle(rounds: Int = 20) = repeat(rounds) {
        // Runs main-looper tasks due within the next 50 ms of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // No frames are drawn under Robolectric, so the composed tree is measured and laid out
        // here to apply its changes.
        composeRoot()?.measureAndLayoutForTest()
        // Real time for background threads, such as HTTP calls to the backend, to progress.
        Thread.sleep(20)
    }

    /**
     * Depth-first search of the view tree for the first compose root; null with no screen or no
     * composed view.
     */
    private fun composeRoot(view: View? = screen?.window?.decorView): ViewRootForTest? =
        view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }

    /**
     * Flattens the unmerged tree in pre-order, so each text is its own node rather than merged
     * into a clickable parent.
     */
    private fun nodes(node: SemanticsNode? = composeRoot()?.semanticsOwner?.unmergedRootSemanticsNode): List<SemanticsNode> =
        node?.let { listOf(it) + it.children.flatMap { child -> nodes(child) } }.orEmpty()

    /**
     * Also includes an editable field's contents, so typed text can be waited on.
     */
    private fun texts(): List<String> = nodes().flatMap { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)
    }

    /** Clicks the composed node showing [text] (or the nearest clickable node holding it). */
    private fun click(text: String) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        var node = nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
            ?: error("nothing shows $text: ${texts()}")
        // Climbs from the node with the exact text to its nearest clickable ancestor; no such
        // ancestor fails the test.
        while (node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent ?: error("$text is not clickable")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }
}

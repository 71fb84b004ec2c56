package io.cyvenor.tada.rider.view.history

import android.Manifest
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
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.dialog2.TripTaggingDialogFragment
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.cyvenor.tada.rider.MyApplication
import io.cyvenor.tada.rider.ProgramRunner
import io.cyvenor.tada.rider.StartApplication
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.payment.booking.BookingParam
import io.cyvenor.tada.rider.view.custom.MvlLabelEditText
import io.cyvenor.tada.rider.view.custom.MvlPrimaryButton
import io.cyvenor.tada.rider.view.history.exporttrip.SendRideReceiptActivity
import io.cyvenor.tada.rider.view.history.tripdetail.TripDetailActivity
import io.cyvenor.tada.rider.view.tripreason.BrariVelActivity
import java.time.Duration
import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSystemClock
import standin.backend.BackendStandIn
import standin.backend.ProductEndpoints
import standin.backend.RideEndpoints
import standin.backend.TripEndpoints

/** The my trips tab and what opens from it, reached from the start with a session stored. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class MyTripsJobsTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass
        @JvmStatic
        fun backend() {
            backend = BackendStandIn.startForApp()
        }
    }

    @Test
    fun aFinishedRideIsListedAndOpensItsDetail() {
        val member = signIn("+6590007201")
        // The product code is set so the detail has a car type to show.
        val ride = backend.rides.requestRide(member, rideRequest("Orchard Road", "Changi Airport").apply { addProperty("productCode", "SG_ECONOMY_LARGE") })
        backend.trip.assignDriver(ride, TripEndpoints.Driver("Ahmad", "Toyota Prius", "SHA1234X", "+6581112222", 1.2950, 103.8500))
        backend.rides.finishRide(ride.id)
        val cancelled = backend.rides.requestRide(member, rideRequest("Marina Bay", "Bugis"))
        // The second ride gets status 100 and must still be listed, as the Marina Bay assertion
        // below checks.
        backend.rides.setStatus(cancelled.id, 100)
        val runner = ProgramRunner()
        runner.start()

        click(runner.top, "My trips")
        val texts = waitFor(runner) { "Orchard Road" in it }
        assertTrue(texts.toString(), "Orchard Road" in texts && "Changi Airport" in texts)
        assertTrue(texts.toString(), "Marina Bay" in texts)

        click(runner.top, "Orchard Road")
        // Tapping a row starts the detail from the top activity; open builds it from that started
        // intent.
        val detail = open(shadowOf(runner.top).nextStartedActivity)
        assertEquals(TripDetailActivity::class.java, detail.javaClass)
        assertEquals(ride.id, detail.intent.getParcelableExtra<RideModel>("EXTRA_RIDE")?.id)
        // the car type booked, and the ride's distance from the pick-up to the drop-off
        val shown = listOf("Economy Large", "${Math.floor(ProductEndpoints.distanceKm(1.30 to 103.83, 1.36 to 103.99) * 100) / 100}km")
        fun texts() = detail.views<TextView>().filter { it.isShown }.map { it.text.toString() }
        // Polls up to 150 rounds of idle(2) (about 100 ms of looper time each) until both texts
        // show. The distance is cut, not rounded, to two decimals: 18.468 km would show as
        // 18.46km.
        repeat(150) { if (!texts().containsAll(shown)) idle(2) }
        assertTrue(texts().toString(), texts().containsAll(shown))
    }

    @Test
    fun aFinishedTripsReviewButtonOpensItsDetail() {
        val member = signIn("+6590007204")
        val ride = backend.rides.requestRide(member, rideRequest("Orchard Road", "Changi Airport"))
        backend.rides.finishRide(ride.id)
        val runner = ProgramRunner()
        runner.start()

        click(runner.top, "My trips")
        waitFor(runner) { "How was your trip?" in it }
        click(runner.top, "How was your trip?")
        // A longer wait lets the tap's work finish before the started intent is read.
        idle(40)
        val detail = open(shadowOf(runner.top).nextStartedActivity)
        assertEquals(TripDetailActivity::class.java, detail.javaClass)
        assertEquals(ride.id, detail.intent.getParcelableExtra<RideModel>("EXTRA_RIDE")?.id)
    }

    @Test
    fun aTripsReceiptIsSentByEmailFromItsDetail() {
        val member = signIn("+6590007202")
        val ride = backend.rides.requestRide(member, rideRequest("Orchard Road", "Changi Airport"))
        backend.rides.finishRide(ride.id)
        val runner = ProgramRunner()
        runner.start()
        click(runner.top, "My trips")
        waitFor(runner) { "Orchard Road" in it }
        click(runner.top, "Orchard Road")
        val detail = open(shadowOf(runner.top).nextStartedActivity) as TripDetailActivity

        // The buttons show once the ride's issue ticket has been looked up.
        repeat(150) { if (!detail.findViewById<View>(R.id.page_export_button)!!.isShown) idle(2) }
        // Each click is preceded by a one-second clock step, keeping it at least a second after
        // the previous one.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        // performClick runs only if the button shows, so a hidden button fails the assertion
        // without being pressed.
        assertTrue(detail.findViewById<View>(R.id.page_export_button)!!.run { isShown && performClick() })
        val form = open(shadowOf(detail).nextStartedActivity)
        assertEquals(SendRideReceiptActivity::class.java, form.javaClass)
        fun send(address: String) {
            // single() requires the form to hold exactly one labelled text field.
            form.views<MvlLabelEditText>().single().text = address
            idle(1)
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
            assertTrue(form.views<MvlPrimaryButton>().single().run { isShown && isEnabled && performClick() })
            idle(2)
        }
        // A bad address is refused with the form's message.
        send("name-at-mailbox")
        // The refused address leaves no receipt for this ride at the backend.
        assertTrue(form.views<TextView>().any { it.isShown && it.text.toString() == form.getString(R.string.please_enter_valid_email_address) })
        assertTrue(backend.afterRide.receiptsSent.none { it.first == ride.id })
        send("dana@example.com")
        // The form finishes once the backend has taken the receipt; this polls for up to 100
        // rounds.
        repeat(100) { if (!form.isFinishing) idle(2) }

        // The whole receipts log must equal this one pair, so the refused address was never sent.
        assertEquals(listOf(ride.id to "dana@example.com"), backend.afterRide.receiptsSent.toList())
        assertTrue(form.isFinishing)
    }

    @Test
    fun aCancelledTripsBookAgainBooksItsPlacesAgain() {
        val member = signIn("+6590007205")
        // The ride is seeded with status 100 before the program starts, so the list loads it with
        // that status.
        backend.rides.setStatus(backend.rides.requestRide(member, rideRequest("Marina Bay", "Bugis")).id, 100)
        val runner = ProgramRunner()
        runner.start()
        click(runner.top, "My trips")
        waitFor(runner) { "Marina Bay" in it }
        click(runner.top, "Marina Bay")
        val detail = open(shadowOf(runner.top).nextStartedActivity) as TripDetailActivity

        fun bookAgain() = detail.views<TextView>().singleOrNull { it.isShown && it.text.toString() == "Book again" }
        repeat(150) { if (bookAgain() == null) idle(2) }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        // On failure the message lists every text then shown on the detail.
        assertTrue(detail.views<TextView>().filter { it.isShown }.map { it.text }.toString(), bookAgain()?.run { isEnabled && performClick() } == true)
        idle()
        // The home opens the booking from the trip's pick-up to its drop-off.
        val main = open(shadowOf(detail).nextStartedActivity)
        // The home screen may start the booking only after it has loaded, so its started intent is
        // polled rather than read once.
        var booking = shadowOf(main).nextStartedActivity
        repeat(150) { if (booking == null) idle(2).also { booking = shadowOf(main).nextStartedActivity } }
        val info = booking?.getParcelableExtra<BookingParam>("EXTRA_PARAMETER")?.prevBookingInfo
        // The expected coordinates are the fixed pick-up and drop-off that rideRequest gives every
        // ride.
        assertEquals(listOf(1.30 to 103.83, 1.36 to 103.99), listOfNotNull(info?.pickUp, info?.destinations?.single()).map { it.latitude to it.longitude })
    }

    @Test
    fun aCorporateRiderGivesAFinishedTripItsPurpose() {
        val (ride, detail) = openAFinishedCorporateTripsPurpose("+6590007203")
        // The purpose screen is started for a result; the request is kept so the form's answer can
        // be handed back to the detail later.
        val request = shadowOf(detail).nextStartedActivityForResult
        val form = open(request.intent) as BrariVelActivity
        val business = form.findViewById<TextView>(R.id.brari_vel_business)!!
        repeat(100) { if (!business.isShown) idle(2) }
        business.performClick()
        idle()

        // Business asks for the company's tags and a reason: nothing can be sent without them.
        assertTrue(!form.findViewById<View>(R.id.brari_vel_submit)!!.isEnabled)
        // Business has been chosen: the tag group opens the tagging sheet as a fragment.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        assertTrue(form.findViewById<View>(R.id.brari_vel_tag_group)!!.run { isShown && performClick() })
        idle()
        val sheet = (form as AppCompatActivity).supportFragmentManager.fragments.filterIsInstance<TripTaggingDialogFragment>().single()
        val rows = sheet.dialog!!.findViewById<RecyclerView>(R.id.recyclerView)!!
        // A RecyclerView creates its rows only during layout, and nothing draws here, so it is
        // measured 1080 wide and at most 1920 high, then laid out by hand.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        rows.layout(0, 0, 1080, rows.measuredHeight)
        val tags = (0 until rows.childCount).map { rows.getChildAt(it) }
        // The rows come in the order setTripRules gave the company's tags.
        assertEquals(listOf("Client visit", "Training"), tags.map { it.findViewById<TextView>(R.id.itemText)!!.text.toString() })
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        tags[0].performClick()
        idle()
        form.findViewById<EditText>(R.id.brari_vel_reason_edit)!!.setText("Pitch to a client")
        idle()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        assertTrue(form.findViewById<View>(R.id.brari_vel_submit)!!.run { isEnabled && performClick() })
        repeat(100) { if (!form.isFinishing) idle(2) }
        assertTrue(form.isFinishing)

        // The trip detail sends the purpose to the backend and shows what it kept.
        shadowOf(detail).receiveResult(request.intent, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        val reason = detail.findViewById<TextView>(R.id.page_trip_reason_text)!!
        // The reason line joins the chosen tag and the typed reason with a newline.
        repeat(150) { if (!reason.isShown || reason.text.toString() != "Client visit\nPitch to a client") idle(2) }
        val kept = backend.rides.rideJson(ride)
        assertEquals(true, kept.get("businessPurpose").asBoolean)
        assertEquals("Client visit", kept.getAsJsonObject("riderInfo").get("corpTripTag").asString)
        assertEquals("Business", detail.findViewById<TextView>(R.id.page_brari_vel_text)!!.text.toString())
        assertEquals("Client visit\nPitch to a client", reason.text.toString())
    }

    @Test
    fun thePurposeTagSheetOpenWhenThePhoneTurnsIsShownAgain() {
        val (_, detail) = openAFinishedCorporateTripsPurpose("+6590007207")
        // The controller is kept, not just the activity, so configurationChange can rebuild the
        // form later.
        val form = Robolectric.buildActivity(BrariVelActivity::class.java, shadowOf(detail).nextStartedActivityForResult.intent).setup()
        idle()
        val business = form.get().findViewById<TextView>(R.id.brari_vel_business)!!
        repeat(100) { if (!business.isShown) idle(2) }
        business.performClick()
        idle()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        assertTrue(form.get().findViewById<View>(R.id.brari_vel_tag_group)!!.run { isShown && performClick() })
        idle()

        // The phone turns with the tag sheet open: the form is made anew and its sheet restored.
        RuntimeEnvironment.setQualifiers("+land")
        // The qualifiers turn landscape first, then the controller recreates the form; the sheet
        // must come back through the fragment manager.
        form.configurationChange()
        idle()
        val sheet = (form.get() as AppCompatActivity).supportFragmentManager.fragments.filterIsInstance<TripTaggingDialogFragment>().single()
        // Two rows, one for each tag the company's rules hold.
        assertEquals(2, sheet.dialog!!.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter!!.itemCount)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone's height: on a shorter screen the filter sheet's purposes and Apply lie below it
    fun theFilterOpensItsSheetAndAChosenPurposeNarrowsTheList() {
        val member = signIn("+6590007205")
        // Only the Orchard Road ride is flagged as business, so the Business filter must keep it
        // and drop Marina Bay.
        val business = rideRequest("Orchard Road", "Changi Airport").apply { addProperty("businessPurpose", true) }
        listOf(business, rideRequest("Marina Bay", "Bugis")).forEach { backend.rides.finishRide(backend.rides.requestRide(member, it).id) }
        val runner = ProgramRunner()
        runner.start()
        click(runner.top, "My trips")
        waitFor(runner) { "Orchard Road" in it && "Marina Bay" in it }

        // The sign-in suggestion's sheet lies over the tab at the start; the rider puts it away first.
        touch("Not now")
        // touch, not click, is used because the sheet and its choices lie in windows over the
        // screen.
        touch("Filter")
        waitFor(runner) { "Apply" in windowTexts() }
        assertTrue(windowTexts().toString(), "Apply" in windowTexts())
        touch("Business")
        touch("Apply")
        // Waits until Marina Bay leaves the list; the assertion then checks that the sheet closed
        // too.
        val texts = waitFor(runner) { "Marina Bay" !in it }
        assertTrue(texts.toString(), "Orchard Road" in texts && "Marina Bay" !in texts && "Apply" !in windowTexts())
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone's height, as above: the sheet's Apply shows
    fun lastMonthListsATripTakenBeforeThatMonthsSameDay() {
        val member = signIn("+6590007206")
        backend.rides.finishRide(backend.rides.requestRide(member, rideRequest("Orchard Road", "Changi Airport")).id)
        val runner = ProgramRunner()
        runner.start()
        click(runner.top, "My trips")
        waitFor(runner) { "Orchard Road" in it }
        touch("Not now")

        // The rider looks back on the last day of next month: the trip, taken today, is last month's, on an earlier day.
        DateTimeUtils.setCurrentMillisOffset(DateTime.now().plusMonths(1).dayOfMonth().withMaximumValue().millis - System.currentTimeMillis())
        try {
            val before = backend.log.size
            touch("Filter")
            touch("Last month")
            touch("Apply")
            // Waits until the backend logs a rider_histories request with a since= parameter after
            // the taps, which shows the filtered list was asked for.
            repeat(150) { if (backend.log.drop(before).none { "rider_histories" in it && "since=" in it }) idle(2) }
            idle(40) // the answer to the filtered request replaces the list
            val texts = waitFor(runner) { "Orchard Road" in it }
            assertTrue(texts.toString(), "Orchard Road" in texts && "Apply" !in windowTexts())
        } finally {
            // Restores the system clock even if an assertion fails, so later tests see real time.
            DateTimeUtils.setCurrentMillisSystem()
        }
    }

    /**
     * Lists the decor view and every view under it, depth first, keeping those of type T.
     */
    private inline fun <reified T : View> Activity.views(): List<T> = allViews(window.decorView).filterIsInstance<T>()

    private fun allViews(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { allViews(group.getChildAt(it)) } } ?: emptyList())

    private fun signIn(phone: String): BackendStandIn.Member {
        val application = ProgramRunner().application as MyApplication
        val member = backend.addMember(phone, "Dana")
        application.preference.accessToken = backend.issueTokens(phone).first
        // Granting these up front keeps the start from being held on a permission request.
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        // The device is in Singapore, so the home tab under the trips loads as it does there.
        shadowOf(application.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 1.3521; longitude = 103.8198; time = System.currentTimeMillis() }
        )
        // The device is online (the trip filter is applied only then).
        val connectivity = application.getSystemService(ConnectivityManager::class.java)!!
        // The active network is given internet capability, which the filter tests rely on.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        return member
    }

    /**
     * Both stops get fixed coordinates whatever their names, so distances and rebooked places are
     * the same for every seeded ride.
     */
    private fun rideRequest(from: String, to: String) = JsonObject().apply {
        add("locations", JsonArray().apply {
            add(JsonObject().apply { addProperty("name", from); addProperty("latitude", 1.30); addProperty("longitude", 103.83) })
            add(JsonObject().apply { addProperty("name", to); addProperty("latitude", 1.36); addProperty("longitude", 103.99) })
        })
        addProperty("paymentMethod", "cash")
        addProperty("currency", "SGD")
        addProperty("estimatedPrice", 18.5)
    }

    /** A rider of Acme, whose trips take a tag and a reason, opens a finished trip's detail and taps its purpose arrow. */
    private fun openAFinishedCorporateTripsPurpose(phone: String): Pair<RideEndpoints.Ride, TripDetailActivity> {
        val member = signIn(phone)
        backend.corpInvitations.setTripRules("Acme", listOf("Client visit", "Training"), reasonInputRequired = true)
        // The invitation is marked Confirmed directly, making the member Acme's rider without
        // going through the invitation dialog.
        backend.corpInvitations.invite("Acme", member.phone).status = "Confirmed"
        val ride = backend.rides.requestRide(member, rideRequest("Orchard Road", "Changi Airport"))
        backend.rides.finishRide(ride.id)
        val runner = ProgramRunner()
        runner.start()
        click(runner.top, "My trips")
        waitFor(runner) { "Orchard Road" in it }
        click(runner.top, "Orchard Road")
        val detail = open(shadowOf(runner.top).nextStartedActivity) as TripDetailActivity

        // The purpose of a finished ride may be changed: its arrow opens the purpose screen.
        val arrow = detail.findViewById<View>(R.id.page_brari_vel_arrow_icon)!!
        // The arrow shows only once the detail has loaded; this polls up to 150 rounds.
        repeat(150) { if (!arrow.isShown) idle(2) }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        assertTrue(arrow.performClick())
        idle()
        return ride to detail
    }

    /**
     * A missing intent or component fails here with nothing was started; otherwise the named class
     * is built through its full lifecycle and the looper idled.
     */
    private fun open(intent: Intent?): Activity {
        val name = intent?.component?.className ?: error("nothing was started")
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(name) as Class<out Activity>, intent).setup().get().also { idle() }
    }

    /**
     * Each round checks before idling, so a condition already true returns at once. After 150
     * rounds it returns the last texts without failing, leaving the verdict to the caller's
     * assertion.
     */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    /** The texts on top once [shown] holds for them, or after fifteen seconds. */
    private fun waitFor(runner: ProgramRunner, shown: (List<String>) -> Boolean): List<String> {
        repeat(150) {
            runner.texts().let { if (shown(it)) return it }
            idle(2)
            // Compose lays out what changed when the window draws, which no screen does here.
            windows().forEach { it.measureAndLayoutForTest() }
        }
        return runner.texts()
    }

    /**
     * With the default 20 rounds of 50 ms looper time and 50 ms sleep, one call advances the
     * looper a second.
     */
    private fun idle(times: Int = 20) = repeat(times) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(50)
    }

    /** Clicks the composed node showing [text] (or the nearest clickable node holding it). */
    private fun click(activity: Activity, text: String) {
        // The unmerged tree is searched, so the node holding the text is found even inside a
        // merged button, then climbed to the first ancestor with an OnClick action.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        val root = composeRoot(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode
        var node = find(root) { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
            ?: error("nothing shows $text")
        while (node!!.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent ?: error("$text is not clickable")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** A finger's tap on what shows [text] in the topmost window showing it (a sheet over the screen), once it lies still, sent through that window. */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun touch(text: String) {
        // The later windows in the window manager's list are taken to lie on top, so the last
        // window showing the text is the one aimed at.
        fun shows(root: ViewRootForTest) = find(root.semanticsOwner.unmergedRootSemanticsNode) { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
        fun target() = windows().lastOrNull { shows(it) != null }?.let { it to shows(it)!!.boundsInWindow }
        var seen = target()
        // A sheet slides in: the finger waits until what it aims at has come to rest.
        for (round in 0 until 100) {
            idle(2)
            windows().forEach { it.measureAndLayoutForTest() }
            val now = target()
            // The aim is taken once the same window and non-empty bounds are seen two rounds
            // running; after 100 rounds the last seen target is used anyway.
            if (now != null && !now.second.isEmpty && now == seen) break
            seen = now
        }
        val (root, bounds) = seen ?: error("nothing shows $text: ${windowTexts()}")
        // The center must fall inside the window's height; on a short screen a sheet's lower items
        // fail here, which is why some tests set a phone's height.
        check(!bounds.isEmpty && bounds.center.y < root.view.rootView.height) { "$text is not drawn in the window: $bounds" }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        // Down and up share one down time and are sent 50 ms apart, a tap rather than a drag.
        val downTime = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            val event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, bounds.center.x, bounds.center.y, 0).apply { source = InputDevice.SOURCE_TOUCHSCREEN }
            root.view.rootView.dispatchTouchEvent(event)
            ShadowSystemClock.advanceBy(Duration.ofMillis(50))
        }
        idle()
    }

    /** The composed roots of the open windows: the screen's and those over it. */
    private fun windows(): List<ViewRootForTest> =
        WindowManagerGlobal.getInstance().viewRootNames.mapNotNull { composeRoot(WindowManagerGlobal.getInstance().getRootView(it)) }

    /**
     * Gathers every text in every composed window, depth first, including sheets laid over the
     * screen.
     */
    private fun windowTexts(): List<String> = windows().flatMap { root ->
        fun texts(node: SemanticsNode): List<String> = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)
        texts(root.semanticsOwner.unmergedRootSemanticsNode)
    }

    /**
     * Searches depth first in pre-order and returns the first node that matches.
     */
    private fun find(node: SemanticsNode, predicate: (SemanticsNode) -> Boolean): SemanticsNode? =
        if (predicate(node)) node else node.children.firstNotNullOfOrNull { find(it, predicate) }

    /**
     * Returns the first composed view found depth first under the given view, or null if there is
     * none.
     */
    private fun composeRoot(view: View): ViewRootForTest? =
        view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }
}

/*
 * Robolectric tests that start the rider app signed in at a fixed location, open the booking
 * page's place search and check what a rider sees while picking places: query results, recent
 * rows, favourites, the field's clear button and cursor, the airport pick-up flow, map drags and
 * the saved Home shortcut. One BackendStandIn, started once for the class, answers every request
 * and records each in its log, so tests compare only the log entries added after a `before` size
 * they take. The `screen` field names the activity that every helper reads and taps through the
 * Compose semantics tree under that activity's window, so a test must set it whenever another
 * activity comes forward. `idle` advances the main looper and lays out the composed screen
 * together, and `idleUntil` repeats it until a condition holds.
 */
package ui.search

import android.app.Activity
import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import android.location.Location
import android.location.LocationManager
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import app.booking.address.BookingMapFragment
import androidx.lifecycle.ViewModelProvider
import app.home.MainViewModel
import app.service.model.RoutePointType
import home.HomeEvent
import app.util.LocationPermissions
import io.cyvenor.tada.rider.MyApplication
import io.cyvenor.tada.rider.ProgramRunner
import io.cyvenor.tada.rider.StartApplication
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType
import io.cyvenor.tada.rider.view.airplane.SelectAirportLocationActivity
import io.cyvenor.tada.rider.view.booking.BookingActivity
import io.cyvenor.tada.rider.view.main.locationselect.LocationSelectActivity
import io.cyvenor.tada.rider.R
import app.booking2.BookingViewModel
import io.cyvenor.tada.rider.view.main.frommap.OrderFromMapActivity
import io.cyvenor.tada.rider.view.main.frommap.OrderFromMapFragment
import io.cyvenor.tada.rider.view.main.frommap.OrderFromMapSelectionViewModel
import app.map.MapWrapper
import com.google.android.gms.maps.model.LatLng
import standin.map.MapStandIn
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSystemClock
import standin.backend.BackendStandIn
import standin.backend.ProductEndpoints

/** Place search of the booking page, reached after the start as the tab screen opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class PlaceSearchJobsTest {
    /**
     * The backend lives in the companion, so all tests of the class share it and its members,
     * saved places and log.
     */
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass
        @JvmStatic
        fun backend() {
            // Runs once before the first test, so the log already holds earlier tests' requests
            // when a test begins.
            backend = BackendStandIn.startForApp()
        }
    }

    /**
     * The activity the helpers look at; `composeRoot` gives null while it is unset, and the
     * helpers that use `!!` fail.
     */
    private var screen: Activity? = null

    /** Signed in (with a saved location when given) in Phnom Penh and started: the tab screen. */
    private fun start(phone: String, saved: String? = null): Activity {
        // The cast throws ClassCastException if the runner's application is not a MyApplication.
        val application = ProgramRunner().application as MyApplication
        backend.addMember(phone, "Dana")
        // Only the first token of the pair is stored, and it is stored before the app starts, so
        // the app comes up signed in.
        application.preference.accessToken = backend.issueTokens(phone).first
        // Needs the token just stored, so it must follow the line above; when `saved` is null
        // nothing is posted.
        saved?.let { save(application.preference.accessToken!!, it) }
        // The location permissions are granted first, so the simulated fix below can be read.
        shadowOf(application).grantPermissions(*LocationPermissions.permissions)
        // This point, 11.5560, 104.9280, is the same `rider` point that `assertPriced` prices
        // from; changing one means changing the other.
        shadowOf(application.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 11.5560; longitude = 104.9280; time = System.currentTimeMillis() }
        )
        val runner = ProgramRunner()
        runner.start()
        // Set before `idle`, so `idle` lays out the composed screen of the tab screen.
        screen = runner.top
        idle()
        // Each call pops one queued intent and the loop body does nothing, so this empties the
        // queue; `openSearch` then finds only the intent it caused.
        while (shadowOf(runner.top).nextStartedActivity != null) Unit
        return runner.top
    }

    /**
     * The booking page the home tab's "Where to?" opens (quick booking: straight to the search, destination
     * focused, from the rider's own location); a pick-up search is asked for from the tab screen as that search asks.
     */
    private fun openSearch(phone: String, saved: String? = null): Activity = openSearch(start(phone, saved))

    /**
     * The default field is the destination. Any other field skips the "Where to?" button and asks
     * MainViewModel for a quick-booking page for that field.
     */
    private fun openSearch(tabs: Activity, field: RoutePointType = RoutePointType.DESTINATION): Activity {
        screen = tabs
        if (field == RoutePointType.DESTINATION) {
            // Waits for the home tab to show "Where to?", because `click` fails at once when no
            // node shows the text.
            idleUntil { "Where to?" in texts() }
            click("Where to?")
        } else {
            ViewModelProvider(tabs as ComponentActivity)[MainViewModel::class.java]
                .handle(HomeEvent.GoToBookingPage("Rider", null, field, isQuickBooking = true))
        }
        idle()
        // Takes the first intent started since the queue was drained. The test fails here if the
        // tab screen started nothing.
        val booking = shadowOf(tabs).nextStartedActivity ?: error("no booking page opened")
        assertEquals(BookingActivity::class.java.name, booking.component?.className)
        // Builds the booking page from that intent and runs it through `setup`, then points
        // `screen` at it so the helpers read its window.
        return Robolectric.buildActivity(BookingActivity::class.java, booking).setup().get().also {
            screen = it
            idle()
        }
    }

    @Test
    fun aQueryListsThePlacesFoundAndPickingOneIsPricedFromTheRidersOwnLocation() {
        openSearch("+6590004401")

        // `type` writes into the last editable field in tree order, which is the destination field
        // here.
        type("mall")
        assertTrue(texts().containsAll(listOf("Aeon Mall Phnom Penh", "Aeon Mall Phnom Penh Gate A", "Aeon Mall Phnom Penh Gate B")))
        assertFalse(texts().contains("Central Market"))

        click("Aeon Mall Phnom Penh")
        // Picking a row asks for that place's details by its id, and the request must carry the
        // English language parameter.
        assertTrue(backend.log.any { it.startsWith("GET /placesvc/v1/places/tada-aeon1") && "language=en" in it })
        // The coordinates of the mall as the backend returns them; the fare is checked against
        // this point.
        assertPriced(screen!!, 11.5486 to 104.9326)
    }

    @Test
    fun aDestinationSetOnTheSearchsMapComesBackPriced() {
        val booking = openSearch("+6590004408")
        click("Map")
        // the booking page's map: the rider drags it to the Royal Palace and sets it as the destination
        val fragment = (booking as FragmentActivity).supportFragmentManager.findFragmentByTag("BookingMap") as BookingMapFragment
        // `of(...)!!` fails if the map is not a MapStandIn. `drag` moves the camera to the Royal
        // Palace point, which then becomes the destination.
        MapStandIn.of(fragment.map!!.map)!!.drag(LatLng(11.5637, 104.9311))
        idle()
        click("Set destination")

        assertPriced(booking, 11.5637 to 104.9311)
    }

    /** The booking page shows its products priced from the rider's own location to [destination]. */
    private fun assertPriced(booking: Activity, destination: Pair<Double, Double>) {
        // Must match the location simulated in `start`.
        val rider = 11.5560 to 104.9280
        val region = backend.products.regionAt(rider)
        // The expected fare comes from the backend's own table: Economy in the rider's region,
        // over `distanceKm` between the two points. `first` throws when the region has no
        // KH_ECONOMY product.
        val fare = backend.products.fare(region, region.products.first { it.code == "KH_ECONOMY" }, ProductEndpoints.distanceKm(rider, destination))
        screen = booking
        // The fare is matched as the two-decimal text `format` gives in the default locale; a fare
        // of 3.456, for example, is sought as "3.46".
        idleUntil { "%.2f".format(fare) in texts() }
        assertTrue(texts().toString(), texts().containsAll(listOf("Economy", "%.2f".format(fare))))
    }

    @Test
    fun aChosenPlaceIsARecentRowOfTheNextSearch() {
        val tabs = start("+6590004406")
        openSearch(tabs)
        // No place has been picked yet, so the mall cannot show as a recent row.
        assertFalse(texts().contains("Aeon Mall Phnom Penh"))
        type("mall")
        click("Aeon Mall Phnom Penh")

        // A second booking page is opened from the same tab screen, after the first pick.
        openSearch(tabs)
        assertTrue(texts().contains("Aeon Mall Phnom Penh"))
        // Only the picked place comes back; the other results of the earlier query do not. This
        // shows the list holds recent rows, not the old results.
        assertFalse(texts().contains("Aeon Mall Phnom Penh Gate A"))
        click("Aeon Mall Phnom Penh")
        assertPriced(screen!!, 11.5486 to 104.9326)
    }

    @Test
    fun markingARecentRowAsAFavouriteKeepsTheRecentRows() {
        val tabs = start("+6590004410")
        openSearch(tabs)
        type("mall")
        click("Aeon Mall Phnom Penh")
        openSearch(tabs)
        // Log entries after this index belong to the favourite tap alone.
        val before = backend.log.size

        // the star of the recent row: the row's own favourite mark
        var row = nodes().first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Aeon Mall Phnom Penh" } == true }
        // Climbs from the text node to the nearest clickable ancestor, which is the whole row.
        // `parent!!` throws if no ancestor is clickable.
        while (row.config.getOrNull(SemanticsActions.OnClick) == null) row = row.parent!!
        // Searches only inside that row, and taps the mark with a real touch at its centre, not
        // through its semantics action.
        touch(nodes(row).first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Favorite") == true }.boundsInWindow.center)

        // The favourite is saved through the saved-locations endpoint.
        assertTrue(backend.log.drop(before).toString(), backend.log.drop(before).any { it.startsWith("POST /placesvc/v1/saved_locations") })
        assertTrue(texts().toString(), texts().contains("Aeon Mall Phnom Penh"))
    }

    @Test
    fun aBlankQueryAsksNothingAndAQueryMatchingNothingListsNothing() {
        openSearch("+6590004402")
        // Texts shown before any query, used below as the baseline.
        val options = texts()
        val before = backend.log.size

        // Blank input must send no places query at all.
        type("   ")
        assertFalse(backend.log.drop(before).any { it.startsWith("GET /placesvc/v1/places?") })
        type("zzzz")
        assertTrue(backend.log.drop(before).any { it.startsWith("GET /placesvc/v1/places?query=zzzz") })
        // Takes away every text that was already shown. Only the typed "zzzz", read as
        // EditableText, may be left, so no result row appeared.
        assertEquals(listOf("zzzz"), texts() - options.toSet())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the clear button is read from the screen as drawn
    fun theTypedFieldsClearButtonShowsOnItAndEmptiesIt() {
        openSearch("+6590004409")
        type("mall")
        // `single` throws unless exactly one node's content description contains "Clear".
        val clear = nodes().single { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Clear") == true }.boundsInWindow
        // The X stands out from its button.
        ProgramRunner.drawnContrast(screen!!, clear).let { assertTrue("$it", it > 2.5f) }

        // A real tap at the button's centre, which needs the native graphics set on the test.
        touch(clear.center)
        // The typed field is the last editable field; after the tap its text must be empty.
        assertEquals("", fields().last().config[SemanticsProperties.EditableText].text)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the tap lands on the text as drawn
    fun aTapAtTheStartOfTheTypedTextPutsTheCursorThere() {
        openSearch("+6590004411")
        type("mall")
        val field = fields().last().boundsInWindow

        // Taps 2 px inside the field's left edge, halfway down, which falls before the first
        // letter of "mall".
        touch(Offset(field.left + 2f, field.center.y))

        // A collapsed selection at 0: the cursor sits before the first character.
        assertEquals(TextRange(0), fields().last().config[SemanticsProperties.TextSelectionRange])
    }

    @Test
    fun anAirportPickUpPointChosenOnTheAirportsMapIsThePickUpOfTheProductStep() {
        // Opens the booking page for the pick-up field through MainViewModel, not through "Where
        // to?".
        val booking = openSearch(start("+6590004403"), RoutePointType.PICKUP)

        click("Airport")
        // The airport list is started for a result, so it is found in the for-result queue of the
        // booking page.
        val listRequest = started(booking, SelectAirportLocationActivity::class.java)
        val before = backend.log.size
        val airports = Robolectric.buildActivity(SelectAirportLocationActivity::class.java, listRequest.intent).setup().get()
        screen = airports
        idle()
        // Opening the list asks once for places with the AIRPORT attribute; the exact query string
        // is compared.
        assertTrue(backend.log.drop(before).contains("GET /placesvc/v1/places/attributeByList?attributeCode=AIRPORT&language=en&attributeType=AIRPORT"))
        assertFalse(texts().contains("Aeon Mall Phnom Penh"))

        click("Phnom Penh International Airport")
        val pointsRequest = started(airports, LocationSelectActivity::class.java)
        val points = Robolectric.buildActivity(LocationSelectActivity::class.java, pointsRequest.intent).setup().get()
        idle()
        // Confirms the point that the map of LocationSelectActivity is centred on.
        points.findViewById<View>(R.id.btn_location_set)!!.performClick() // the point the map centred on
        // Results are handed back by hand, innermost first: the airport list gets the point, then
        // its own result code and intent are read on the next line.
        shadowOf(airports).receiveResult(pointsRequest.intent, shadowOf(points).resultCode, shadowOf(points).resultIntent)
        shadowOf(booking).receiveResult(listRequest.intent, shadowOf(airports).resultCode, shadowOf(airports).resultIntent)
        screen = booking
        idle()
        // With the pick-up set, the query fills the destination.
        type("market")
        click("Central Market")

        val viewModel = ViewModelProvider(booking as ComponentActivity)[BookingViewModel::class.java]
        // Waits until the view model has products; before that the pick-up and fare would not be
        // final.
        idleUntil { viewModel.uiState.value.productList.isNotEmpty() }
        val pickUp = viewModel.uiState.value.pickUp!!
        assertEquals("Phnom Penh International Airport Terminal 1 Pick-up", pickUp.name)
        assertEquals("AIRPORT", pickUp.category)
        val destination = viewModel.uiState.value.destinations.single()
        // The region and distance start from the pick-up point, not from the rider's location,
        // unlike `assertPriced`.
        val region = backend.products.regionAt(pickUp.latitude to pickUp.longitude)
        val km = ProductEndpoints.distanceKm(pickUp.latitude to pickUp.longitude, destination.latitude to destination.longitude)
        val fare = backend.products.fare(region, region.products.first { it.code == "KH_ECONOMY" }, km)
        assertTrue(texts().toString(), texts().contains("%.2f".format(fare))) // priced from the pick-up point
    }

    @Test
    fun movingTheMapCentreLooksUpThePlaceThere() {
        val tabs = start("+6590004404")
        // Opens the map picker directly, in SetFavorite mode, from the tab screen.
        val intent = OrderFromMapActivity.createIntent(tabs, OrderFromMapActivity.Parameter.SearchMap(OrderFromMapActivity.SearchPlaceType.SetFavorite, null))
        val picker = Robolectric.buildActivity(OrderFromMapActivity::class.java, intent).setup().get()
        screen = picker
        idle()
        val fragment = picker.supportFragmentManager.fragments.filterIsInstance<OrderFromMapFragment>().first()
        // Reads the fragment's private `map` field by reflection, so renaming that field or
        // changing its type breaks this test.
        val wrapper = OrderFromMapFragment::class.java.getDeclaredField("map").apply { isAccessible = true }.get(fragment) as MapWrapper
        val before = backend.log.size

        MapStandIn.of(wrapper.map)!!.drag(LatLng(11.5637, 104.9311))
        idle()

        // The move must trigger a place lookup with the new centre's coordinates.
        assertTrue(backend.log.drop(before).any { it.startsWith("GET /placesvc/v1/places/") && "latitude=11.5637&longitude=104.9311" in it })
        val picked = ViewModelProvider(picker)[OrderFromMapSelectionViewModel::class.java].locationInfoState().value
        // Either `name` or `placeName` may carry the place; the name is taken first.
        assertEquals(picked.toString(), "Royal Palace", picked?.name ?: picked?.placeName)
    }

    @Test
    fun droppingThePinNextToAPlaceShownNearbyPicksThatPlace() {
        val tabs = start("+6590004406")
        val intent = OrderFromMapActivity.createIntent(tabs, OrderFromMapActivity.Parameter.SearchMap(OrderFromMapActivity.SearchPlaceType.SetFavorite, null))
        val picker = Robolectric.buildActivity(OrderFromMapActivity::class.java, intent).setup().get()
        screen = picker
        idle()
        val fragment = picker.supportFragmentManager.fragments.filterIsInstance<OrderFromMapFragment>().first()
        val wrapper = OrderFromMapFragment::class.java.getDeclaredField("map").apply { isAccessible = true }.get(fragment) as MapWrapper
        val map = MapStandIn.of(wrapper.map)!!
        map.drag(LatLng(11.5637, 104.9311)) // a bare point: the places near it are shown
        idle()
        // After the first drag a marker must show at Wat Phnom, 11.5760, 104.9230.
        assertTrue(map.markers.map { it.position }.toString(), map.markers.any { it.position == LatLng(11.5760, 104.9230) })
        val before = backend.log.size

        // The offset is 0.00005° in each axis: about 5.6 m north and 5.4 m east at this latitude,
        // so about 7.8 m in all.
        map.drag(LatLng(11.57605, 104.92305)) // some 8 m from Wat Phnom
        idle()

        val picked = ViewModelProvider(picker)[OrderFromMapSelectionViewModel::class.java].locationInfoState().value
        assertEquals(picked.toString(), "Wat Phnom", picked?.name ?: picked?.placeName)
        // The nearby marker is chosen, so no reverse-geocode request follows the second drag.
        assertFalse(backend.log.drop(before).any { it.startsWith("GET /placesvc/v1/places/reverseGeo") })
    }

    @Test
    fun theRidersSavedHomeFillsTheDestinationFromItsShortcut() {
        // This JSON is posted as a saved HOME location before the app starts, so the Home shortcut
        // already exists.
        openSearch("+6590004405", saved = """{"category":"HOME","name":"Riverside Flat","address":"Sisowath Quay, Phnom Penh","latitude":11.5700,"longitude":104.9300}""")

        click("Home")

        assertPriced(screen!!, 11.5700 to 104.9300)
    }

    /** Saves a location for the rider at the stand-in, as the rider's app did on another day. */
    private fun save(token: String, location: String) {
        // The path is added straight after `baseUrl`, so `baseUrl` must end in a slash.
        val connection = URL(backend.baseUrl + "placesvc/v1/saved_locations").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Authorization", "Bearer $token")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(location.toByteArray()) }
        // Reading the response code sends the request. Any status other than 200 fails the test.
        assertEquals(200, connection.responseCode)
    }

    private fun type(text: String) {
        // SetText replaces the field's whole text. It goes through semantics, not through keys.
        fields().last().config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
    }

    /** A finger's tap at [at] on the screen's window. */
    private fun touch(at: Offset) {
        // Moves the clock a second on, so taps one after another are a second apart in event time.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        // The down and up events share this down time, as parts of one gesture.
        val downTime = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            screen!!.window.decorView.dispatchTouchEvent(
                MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, at.x, at.y, 0).apply { source = InputDevice.SOURCE_TOUCHSCREEN })
            // Each event is 50 ms after the one before, so the tap lasts 50 ms.
            ShadowSystemClock.advanceBy(Duration.ofMillis(50))
        }
        idle()
    }

    /** The request [from] started for a result of [screen]'s class. */
    private fun started(from: Activity, screen: Class<out Activity>) =
        generateSequence { shadowOf(from).nextStartedActivityForResult }.firstOrNull { it.intent.component?.className == screen.name }
            ?: error("${screen.simpleName} not opened")

    /** Lets the program run until [done] holds; fails after 20 s. */
    private fun idleUntil(done: () -> Boolean) {
        // The deadline is on the wall clock, not Robolectric's clock: 20 000 ms of real time.
        val deadline = System.currentTimeMillis() + 20_000
        // On timeout the message lists the texts then shown.
        while (!done()) { check(System.currentTimeMillis() < deadline) { "not reached in 20 s; shown: ${texts()}" }; idle() }
    }

    /** Lets the main looper run (the stand-in's answers, frames); the composed screen lays out as a drawn frame would. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun idle() = repeat(20) {
        // Runs the main looper's tasks due within the next 50 ms. Twenty rounds move its clock
        // about 1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // Lays out the composed screen after the tasks ran; nothing is done when no composed root
        // is found.
        composeRoot()?.measureAndLayoutForTest()
        // Real sleep that gives background threads, such as those waiting on the backend, time to
        // finish before the next round.
        Thread.sleep(50)
    }

    /**
     * A depth-first search of the view tree that returns the first ViewRootForTest, or null.
     */
    private fun composeRoot(view: View? = screen?.window?.decorView): ViewRootForTest? =
        view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }

    /**
     * Pre-order over the unmerged tree, so each text is its own node; given a node, it lists only
     * that node's subtree.
     */
    private fun nodes(node: SemanticsNode = composeRoot()!!.semanticsOwner.unmergedRootSemanticsNode): List<SemanticsNode> =
        listOf(node) + node.children.flatMap { nodes(it) }

    /**
     * Counts typed text (EditableText) as well as shown text, and drops blank entries.
     */
    private fun texts(): List<String> = nodes().flatMap { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)
    }.filter { it.isNotBlank() }

    /**
     * Editable fields in tree order; `type` and the asserts use the last one.
     */
    private fun fields(): List<SemanticsNode> = nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }

    /** Clicks the composed node showing [text] (or the nearest clickable node holding it). */
    private fun click(text: String) {
        // Spaces clicks a second apart, as `touch` does.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        // The first node whose text equals `text` exactly; a partial match is not enough.
        var node = nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
            ?: error("nothing shows $text")
        // Climbs to the nearest clickable ancestor, and fails when none has an OnClick action.
        while (node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent ?: error("$text is not clickable")
        // Invokes the action directly, so no touch and no drawn bounds are needed.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }
}

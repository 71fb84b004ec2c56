package home

import android.app.Activity
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.activity.ComponentActivity
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavControllerViewModel
import app.home.BottomNavItem
import app.home.MainViewModel
import app.util.LocationPermissions
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.cyvenor.tada.rider.MyApplication
import io.cyvenor.tada.rider.ProgramRunner
import io.cyvenor.tada.rider.StartApplication
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.feature.main.gnb.MainActivity
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType
import io.cyvenor.tada.rider.data.payment.booking.BookingParam
import io.cyvenor.tada.rider.view.booking.BookingActivity
import io.cyvenor.tada.rider.view.history.tripdetail.TripDetailActivity
import io.cyvenor.tada.rider.view.mission.MissionActivity
import io.cyvenor.tada.rider.view.spot.favoritespots.FavoriteSpotsActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSystemClock
import standin.backend.BackendStandIn

/** The home tab of a signed-in rider in Singapore, from the start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class HomeTabJobsTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass
        @JvmStatic
        fun backend() {
            backend = BackendStandIn.startForApp()
        }
    }

    @After
    fun closeWindows() = ProgramRunner.closeWindows()

    private fun signIn(phone: String, latitude: Double = 1.2840, longitude: Double = 103.8510): BackendStandIn.Member {
        val application = ProgramRunner().application as MyApplication
        val member = backend.addMember(phone, "Dana")
        application.preference.accessToken = backend.issueTokens(phone).first
        shadowOf(application).grantPermissions(*LocationPermissions.permissions)
        shadowOf(application.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).also { it.latitude = latitude; it.longitude = longitude; it.time = System.currentTimeMillis() }
        )
        return member
    }

    @Test
    fun theRideInProgressShowsOnTheHomeTabAsMatchedOnceTakenAndOpensItsDetailAndUpcomingTrips() {
        val member = signIn("+6590007101")
        val ride = backend.rides.requestRide(member, JsonObject().apply {
            addProperty("paymentMethod", "cash")
            addProperty("currency", "SGD")
            addProperty("estimatedPrice", 20.0)
            add("locations", JsonArray().apply {
                listOf(Triple("Raffles Place", 1.2840, 103.8510), Triple("Changi Airport", 1.3644, 103.9915)).forEach { (name, lat, lng) ->
                    add(JsonObject().apply { addProperty("name", name); addProperty("latitude", lat); addProperty("longitude", lng) })
                }
            })
        })
        val runner = ProgramRunner()
        runner.start()
        // The ride's own screen opens over the tabs; the home tab below shows the ride's card.
        val main = runner.history.first { it is MainActivity }
        val card = listOf("Advanced bookings", "Not matched", "Raffles Place", "Changi Airport")
        waitFor { texts(main).containsAll(card) }
        assertTrue("${runner.history.map { "${it.javaClass.simpleName} ${(it as? ComponentActivity)?.lifecycle?.currentState}" }} ${texts(main)}", texts(main).containsAll(card))

        click(main, "Raffles Place")
        var detail = shadowOf(main).nextStartedActivity
        waitFor { detail != null || shadowOf(main).nextStartedActivity.also { detail = it } != null }
        assertEquals(TripDetailActivity::class.java.name, detail!!.component?.className)
        assertEquals(ride.id, detail!!.getParcelableExtra<RideModel>("EXTRA_RIDE")!!.id)

        // A driver takes the ride while the rider is on its screen; back on the tab screen, the card reads it.
        val tabScreen = runner.controllers.getValue(main).pause()
        backend.rides.setStatus(ride.id, 40)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        tabScreen.resume()
        waitFor { "Matched" in texts(main) }
        assertTrue(texts(main).toString(), "Matched" in texts(main))

        // The section's See more opens the upcoming page of my trips.
        click(main, "See more")
        val tabs = ViewModelProvider(main as ComponentActivity)[MainViewModel::class.java].state
        waitFor { tabs.value.currentDestination == "my_trips" }
        assertEquals("my_trips" to 1, tabs.value.currentDestination to tabs.value.myTripsTabPage)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone's height: on a shorter screen the sheet leaves its time picker no room
    fun aRideScheduledFromTheWhereToBarIsBookedAsAReservationWithTheDefaultCard() {
        val member = signIn("+6590007102", 11.5560, 104.9280) // in Phnom Penh, which takes reservations
        val card = backend.payments.addCard(member, "4111111111111111", "12", "2030")
        setDefaultCard(member, card.id)
        val runner = ProgramRunner()
        val main = runner.start()
        waitFor { "Later" in texts(main) }

        click(main, "Later")
        // The sheet is a window of its own over the tab screen; its picker starts an hour on, at the next ten minutes.
        waitFor { "Schedule ride" in windowTexts() }
        assertTrue(windowTexts().toString(), windowTexts().containsAll(listOf("Schedule ride", "Call now", "Schedule")))
        clickInWindows("Schedule")
        // The booking page opens on its search from the rider's location; the rider picks a destination and books.
        var opened: android.content.Intent? = null
        waitFor { shadowOf(main).nextStartedActivity?.also { opened = it } != null }
        val booking = org.robolectric.Robolectric.buildActivity(io.cyvenor.tada.rider.view.booking.BookingActivity::class.java, opened).setup().get()
        waitFor { find(root(booking)) { it.config.getOrNull(SemanticsActions.SetText) != null } != null }
        fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::nodes)
        nodes(root(booking)).last { it.config.getOrNull(SemanticsActions.SetText) != null }.config[SemanticsActions.SetText].action!!
            .invoke(androidx.compose.ui.text.AnnotatedString("market")) // the destination field
        waitFor { "Central Market" in texts(booking) }
        click(booking, "Central Market")
        waitFor { "Book now" in texts(booking) && "Economy" in texts(booking) }
        click(booking, "Book now")
        waitFor { backend.rides.ridesOf(member).isNotEmpty() }

        val ride = backend.rides.ridesOf(member).single().request
        val start = org.joda.time.DateTime(ride.get("reservationRideStartTime").asString)
        assertTrue(start.toString(), start.isAfter(org.joda.time.DateTime.now().plusMinutes(59)) && start.isBefore(org.joda.time.DateTime.now().plusMinutes(72)))
        assertEquals("creditcard", ride.get("paymentMethod").asString)
    }

    @Test
    fun theDialogAskingForADefaultCardToBookLaterCloses() {
        val member = signIn("+6590007104")
        backend.payments.addCard(member, "4111111111111111", "12", "2030") // a card, none the default
        val main = ProgramRunner().start()
        waitFor { "Later" in texts(main) }

        click(main, "Later")
        waitFor { "Set a default card" in windowTexts() }
        assertTrue(windowTexts().toString(), windowTexts().containsAll(listOf("Set default card", "Cancel")))
        clickInWindows("Cancel")
        waitFor { "Set a default card" !in windowTexts() }
        assertFalse(windowTexts().toString(), "Set a default card" in windowTexts())
    }

    @Test
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun theVoucherTabIsMarkedWhenItsCheckFindsANewCoupon() {
        val member = signIn("+6590007103")
        val asked = backend.log.size
        val main = ProgramRunner().start()
        val voucherTab = { ViewModelProvider(main as ComponentActivity)[MainViewModel::class.java].state.value.gnbTabList.first { it is BottomNavItem.Voucher } }
        // The start's own check has been answered before the coupon is issued, so only the voucher tab's check can find it.
        waitFor { backend.log.drop(asked).any { "/couponsvc/v3/coupons/exist_new" in it } }
        backend.home.issueCoupon(member, "WELCOME10")
        assertFalse(voucherTab().isShowBadge)

        // The code tab asks for new coupons once its loading is hidden; the device reports no internet to it here, so
        // it lists no coupons (listing marks them seen) and its check finds the one issued.
        click(main, "Vouchers")
        // The tab's pages are a lazy row: each wait lays them out as a frame would.
        waitFor { composeRoot(main.window.decorView)?.measureAndLayoutForTest(); voucherTab().isShowBadge }
        assertTrue(voucherTab().isShowBadge)
    }

    @Test
    fun aRiderWhereNoRidesRunIsShownTheCountriesWhereTheyDo() {
        signIn("+6590007105", 35.6762, 139.6503) // in Tokyo
        val main = ProgramRunner().start()
        waitFor { "Singapore" in texts(main) }
        assertTrue(texts(main).toString(), texts(main).containsAll(listOf("Rides are not available in this area. You can ride in these places:", "Singapore", "Cambodia", "Vietnam", "Thailand", "Hong Kong")))
    }

    @Test
    fun aBannerOpensItsLinkAndSeeAllOpensTheBannerList() {
        signIn("+6590007106")
        val published = backend.inbox.publishBanner("RIDER_APP_MAIN_349_161", "SG", "${backend.baseUrl}banner.png", "riderapp://incentives")
        val main = ProgramRunner().start()
        waitFor { "See all" in texts(main) }

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        var banner = find(root(main)) { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("bannerItem") }
        while (banner!!.config.getOrNull(SemanticsActions.OnClick) == null) banner = banner.parent
        banner.config[SemanticsActions.OnClick].action!!.invoke()
        var link: android.content.Intent? = null
        waitFor { shadowOf(main).nextStartedActivity?.also { link = it } != null }
        assertEquals("riderapp://incentives", link!!.dataString) // the app's own link, opened by its link screen
        assertEquals(io.cyvenor.tada.rider.view.scheme.TadaGlobalSchemeActivity::class.java.name, main.packageManager.resolveActivity(link!!, 0)?.activityInfo?.name)

        click(main, "See all")
        waitFor { "Banners" in texts(main) }
        assertTrue(texts(main).toString(), "Banners" in texts(main))
        backend.inbox.withdrawBanner(published) // the stand-in serves every later test of this JVM
    }

    @Test
    fun theSectionsShowTheRidersProductsPlacesTripsAndMissionAndOpenWhatTheyName() {
        val member = signIn("+6590007107")
        listOf(
            """{"category":"HOME","name":"Bishan Street 22","latitude":1.3510,"longitude":103.8480}""",
            """{"category":"OFFICE","name":"One Raffles Quay","latitude":1.2810,"longitude":103.8510}""",
            """{"category":"FAVORITE","alias":"Climbing gym","name":"Kallang Wave Mall","latitude":1.3030,"longitude":103.8730}""",
        ).forEach { post(member, "placesvc/v1/saved_locations", it) }
        finishRide(member, "Orchard Road" to (1.3048 to 103.8318), "Holland Village" to (1.3112 to 103.7958))
        finishRide(member, "Katong Parkway" to (1.3005 to 103.9040))
        backend.missions.pinMission("SIN", JsonObject().apply {
            mapOf("id" to "m-1", "title" to "Ride 3 times before Friday", "summary" to "Three rides", "status" to "ACTIVE", "validFrom" to "2020-01-01T00:00:00Z",
                "validUntil" to "2999-01-01T00:00:00Z", "rewardUntil" to "2999-01-08T00:00:00Z").forEach { (key, value) -> addProperty(key, value) }
            addProperty("started", true); addProperty("totalStampCount", 3); addProperty("achievedAmount", 1)
        })
        val main = ProgramRunner().start()
        try {
            waitFor { texts(main).containsAll(listOf("Climbing gym", "Katong Parkway", "Ride 3 times before Friday")) }
            // The saved places show as tiles; a place opens the booking page from it, the add tile the saved places page.
            val tiles = shows(root(main), "Climbing gym")!!.parent!!
            assertEquals(listOf("Home", "Work", "Climbing gym", ""), texts(tiles))
            tapTile(tiles, "Home")
            assertEquals("Bishan Street 22", bookingParam(main).initialLocation.name)
            tapTile(tiles, "")
            assertEquals(FavoriteSpotsActivity::class.java.name, started(main).component?.className)

            // A recent destination opens the booking page with its stop and destination.
            click(main, "Holland Village")
            val trip = bookingParam(main)
            assertEquals(listOf("Orchard Road", "Holland Village"), trip.wayPoints.orEmpty().map { it.name } + trip.destination?.name)

            click(main, "In progress: 1/3") // the card's progress row takes the tap
            assertEquals(MissionActivity::class.java.name, started(main).component?.className)

            // The grid holds the region's first products and the tile that opens all of them; a product opens the
            // booking page at its pick-up search.
            assertTrue(texts(main).toString(), texts(main).containsAll(listOf("Economy", "Economy Large")) && "Standard Taxi" !in texts(main))
            click(main, "All rides")
            waitFor { "Standard Taxi" in windowTexts() }
            clickInWindows("Standard Taxi")
            assertEquals(SearchPlaceType.PICKUP, bookingParam(main).searchPlaceType)
        } finally {
            backend.missions.unpinMission("SIN") // the stand-in serves every later test of this JVM
        }
    }

    @Test
    fun aRiderWithoutAnOfficeSeesTheWorkTileWhichOpensTheSavedPlacesPage() {
        post(signIn("+6590007108"), "placesvc/v1/saved_locations", """{"category":"HOME","name":"Bishan Street 22","latitude":1.3510,"longitude":103.8480}""")
        val runner = ProgramRunner()
        val main = runner.start()
        waitFor { "Work" in texts(main) }
        val tiles = shows(root(main), "Work")!!.parent!!
        assertEquals(listOf("Home", "Work", ""), texts(tiles))
        tapTile(tiles, "Work")
        assertEquals(FavoriteSpotsActivity::class.java.name, started(main).component?.className)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the label is read from the screen as drawn
    @Config(qualifiers = "w411dp-h891dp") // a phone's height: on a shorter screen the row lies under the tab bar
    fun theSavedPlacesSeeAllShowsOnTheSectionAndOpensTheSavedPlacesPage() {
        signIn("+6590007109")
        val main = ProgramRunner().start()
        // The tab screen's biometric suggestion lies over the section until the rider declines it.
        waitFor { "Not now" in texts(main) }
        touch(main, shows(root(main), "Not now")!!.boundsInWindow.center)
        waitFor { "Not now" !in texts(main) }
        // The label stands out from the section behind it.
        val label = shows(root(main), "See all")!!.boundsInWindow
        ProgramRunner.drawnContrast(main, label).let { assertTrue("$it", it > 2.5f) }

        touch(main, label.center)
        assertEquals(FavoriteSpotsActivity::class.java.name, started(main).component?.className)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone's height, as the saved places' See all test has it
    fun pullingTheHomeTabDownShowsAPlaceSavedMeanwhile() {
        val member = signIn("+6590007110")
        val main = ProgramRunner().start()
        waitFor { "Not now" in texts(main) }
        touch(main, shows(root(main), "Not now")!!.boundsInWindow.center)
        waitFor { "Not now" !in texts(main) && "Work" in texts(main) }
        // The rider saves a place on another device while the home tab is open.
        post(member, "placesvc/v1/saved_locations", """{"category":"FAVORITE","alias":"Climbing gym","name":"Kallang Wave Mall","latitude":1.3030,"longitude":103.8730}""")
        assertFalse("Climbing gym" in texts(main))

        // The rider pulls the tab down from the saved places and lets go.
        drag(main, shows(root(main), "Work")!!.boundsInWindow.center, 450 * main.resources.displayMetrics.density)
        // The indicator's animation runs until the refresh ends, so the looper never idles before then: its tasks run
        // one by one, up to a bound.
        var shown = false
        for (task in 1..4000) {
            runCatching { shadowOf(Looper.getMainLooper()).runOneTask() }
            if (task % 40 == 0) { Thread.sleep(5); shown = "Climbing gym" in texts(main) }
            if (shown) break
        }
        assertTrue(texts(main).toString(), shown)
    }

    /** A finger's drag from [at] straight down by [by] pixels on the activity's window, in small steps, then lifted. */
    private fun drag(activity: Activity, at: Offset, by: Float) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        val downTime = SystemClock.uptimeMillis()
        fun send(action: Int, y: Float) {
            activity.window.decorView.dispatchTouchEvent(
                MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, at.x, y, 0).apply { source = InputDevice.SOURCE_TOUCHSCREEN })
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) // a frame
        }
        send(MotionEvent.ACTION_DOWN, at.y)
        (1..30).forEach { send(MotionEvent.ACTION_MOVE, at.y + by * it / 30) }
        activity.window.decorView.dispatchTouchEvent(
            MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at.x, at.y + by, 0).apply { source = InputDevice.SOURCE_TOUCHSCREEN })
    }

    /** A view model kept by a tab of the tab screen's navigation. */
    @Suppress("UNCHECKED_CAST", "RestrictedApi")
    private inline fun <reified T> tabViewModel(activity: Activity): T? {
        val store = (activity as ComponentActivity).viewModelStore
        val field = NavControllerViewModel::class.java.getDeclaredField("viewModelStores").apply { isAccessible = true }
        return store.keys().mapNotNull { store.get(it) as? NavControllerViewModel }
            .flatMap { (field.get(it) as Map<String, ViewModelStore>).values }
            .flatMap { entry -> entry.keys().map { entry.get(it) } }
            .filterIsInstance<T>().singleOrNull()
    }

    /** A finished ride of the rider from Raffles Place through [stops] in Singapore. */
    private fun finishRide(member: BackendStandIn.Member, vararg stops: Pair<String, Pair<Double, Double>>) {
        backend.rides.finishRide(backend.rides.requestRide(member, JsonObject().apply {
            addProperty("region", "SG")
            add("locations", JsonArray().apply {
                (listOf("Raffles Place" to (1.2840 to 103.8510)) + stops).forEach { (name, at) ->
                    add(JsonObject().apply { addProperty("name", name); addProperty("latitude", at.first); addProperty("longitude", at.second) })
                }
            })
        }).id)
    }

    /** Taps the icon of the saved-place tile captioned [caption] (the add tile has none): the button before the caption. */
    private fun tapTile(tiles: SemanticsNode, caption: String) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        val captionAt = tiles.children.indexOfFirst { texts(it) == listOf(caption) }
        tiles.children.take(captionAt).last { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** The next screen the tab screen started. */
    private fun started(main: Activity): android.content.Intent {
        var next: android.content.Intent? = null
        waitFor { shadowOf(main).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    /** What the booking page the tab screen started was opened with. */
    private fun bookingParam(main: Activity): BookingParam =
        started(main).also { assertEquals(BookingActivity::class.java.name, it.component?.className) }.getParcelableExtra("EXTRA_PARAMETER")!!

    /** The rider makes the card the default payment method, as the payment methods screen does. */
    private fun setDefaultCard(member: BackendStandIn.Member, cardId: Int) =
        post(member, "paysvc/payment_user/v3/default-payment", """{"paymentMethod":"creditcard","paymentMethodId":"$cardId"}""")

    /** The rider's own request to the stand-in, as the app sends it. */
    private fun post(member: BackendStandIn.Member, path: String, body: String) {
        val connection = java.net.URL("${backend.baseUrl}$path").openConnection() as java.net.HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Authorization", "Bearer ${backend.issueTokens(member.phone).first}")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(body.toByteArray()) }
        assertEquals(200, connection.responseCode)
    }

    /** Lets the program run until [done] holds (fails after 150 rounds); each wait lays out the windows' composed screens as a drawn frame would. */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun waitFor(done: () -> Boolean) {
        repeat(150) {
            WindowManagerGlobal.getInstance().viewRootNames.forEach { composeRoot(WindowManagerGlobal.getInstance().getRootView(it))?.measureAndLayoutForTest() }
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(30)
        }
        error("not reached in 150 rounds; shown: ${windowTexts()}")
    }

    private fun click(activity: Activity, text: String) = click(root(activity), text)

    /** A finger's tap at [at] on the activity's window. */
    private fun touch(activity: Activity, at: Offset) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        val downTime = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            activity.window.decorView.dispatchTouchEvent(
                MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, at.x, at.y, 0).apply { source = InputDevice.SOURCE_TOUCHSCREEN })
            ShadowSystemClock.advanceBy(Duration.ofMillis(50))
        }
    }

    /** Clicks what shows [text] in the windows over the activity (sheets, dialogs). */
    private fun clickInWindows(text: String) = click(windowRoots().last { shows(it, text) != null }, text)

    private fun shows(root: SemanticsNode, text: String) = find(root) { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }

    private fun click(root: SemanticsNode, text: String) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        val node = tappable(root, text) ?: error("nothing showing $text takes a tap: ${texts(root)}")
        checkNotNull(node.config[SemanticsActions.OnClick].action) { "no tap action on $text" }.invoke()
    }

    /** The innermost node taking a tap that shows [text]. */
    private fun tappable(node: SemanticsNode, text: String): SemanticsNode? = node.children.firstNotNullOfOrNull { tappable(it, text) }
        ?: node.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null && text in texts(it) }

    private fun windowRoots(): List<SemanticsNode> = WindowManagerGlobal.getInstance().viewRootNames
        .mapNotNull { composeRoot(WindowManagerGlobal.getInstance().getRootView(it)) }
        .map { it.semanticsOwner.unmergedRootSemanticsNode }

    private fun windowTexts(): List<String> = windowRoots().flatMap { texts(it) }

    private fun root(activity: Activity): SemanticsNode = composeRoot(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode

    private fun find(node: SemanticsNode, predicate: (SemanticsNode) -> Boolean): SemanticsNode? =
        if (predicate(node)) node else node.children.firstNotNullOfOrNull { find(it, predicate) }

    private fun texts(activity: Activity): List<String> = composeRoot(activity.window.decorView)?.let { texts(it.semanticsOwner.unmergedRootSemanticsNode) }.orEmpty()

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }

    private fun composeRoot(view: View): ViewRootForTest? =
        view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }
}

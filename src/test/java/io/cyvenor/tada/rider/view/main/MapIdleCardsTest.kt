package io.cyvenor.tada.rider.view.main

import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.text.AnnotatedString
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.firebase.database.FirebaseDatabase
import io.cyvenor.tada.rider.data.legacy.app.Description
import io.cyvenor.tada.rider.data.legacy.app.FirebaseMaintenanceModel
import io.cyvenor.tada.rider.feature.main.gnb.MainActivity
import org.robolectric.shadows.ShadowDialog
import android.app.Activity
import app.booking.address.BookingMapFragment
import app.location10.PickUpMode
import app.payment.VehicleCategory
import app.util.LocationPermissions
import booking.map.LocationViewModel as BookingLocationViewModel
import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.cyvenor.tada.rider.MyApplication
import io.cyvenor.tada.rider.ProgramRunner
import io.cyvenor.tada.rider.StartApplication
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType
import io.cyvenor.tada.rider.data.payment.booking.BookingParam
import io.cyvenor.tada.rider.view.booking.BookingActivity
import io.cyvenor.tada.rider.view.clutch.event.detail.exchange.ClutchExchangeEventDetailActivity
import io.cyvenor.tada.rider.view.clutch.event.listpage.ClutchEventActivity
import io.cyvenor.tada.rider.view.main.idlekh.IdleKHFragment
import io.cyvenor.tada.rider.view.main.idlevn.IdleVNFragment
import io.cyvenor.tada.rider.model.ProductType
import androidx.recyclerview.widget.RecyclerView
import io.cyvenor.tada.rider.view.main.zalvador.ZalvaDorFragment
import java.time.Duration
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import standin.backend.BackendStandIn
import standin.backend.RegionEndpoints
import standin.map.MapStandIn

/** The ride map's idle card: the region the stand-in finds where the rider is picks the screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class MapIdleCardsTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass
        @JvmStatic
        fun backend() {
            backend = BackendStandIn.startForApp()
        }
    }

    /** The screens a test opened, which end with it. */
    private val opened = mutableListOf<ActivityController<*>>()

    private fun <T : Activity> open(type: Class<T>, intent: Intent): T = Robolectric.buildActivity(type, intent).also { opened.add(it) }.setup().get()

    /** The screens end, so no load they started answers into the next test's set-up (a frame of their views with no ActivityThread). */
    @After
    fun closeTheScreens() {
        opened.asReversed().forEach { it.close() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aRiderInHanoiGetsTheVietnamCardWhenTheSearchIsLeft() {
        val (map, card) = idleCardFor("+6590008301", 21.0278, 105.8342) {
            backend.log.any { it.startsWith("GET /ridesvc/v1/rideDestination?region=VN") }
        }

        assertEquals(IdleVNFragment::class.java, card?.javaClass)
        assertTrue(map.binding.idleFragmentContainerView.isShown)
        // The card's contents are asked for the region the rider is in.
        assertTrue(backend.log.toString(), backend.log.any { it.startsWith("GET /ridesvc/v1/rideDestination?region=VN") })
    }

    @Test
    fun aRiderInSingaporeGetsTheSingaporeCardWithItsContents() {
        val (map, card) = idleCardFor("+6590008302", 1.3521, 103.8198) {
            (it as? ZalvaDorFragment)?.binding?.greetingText?.text?.isNotEmpty() == true
        }

        assertEquals(ZalvaDorFragment::class.java, card?.javaClass)
        assertTrue(map.binding.idleFragmentContainerView.isShown)
        // The stand-in books rides in Singapore, so the card greets instead of saying "coming soon".
        assertEquals(map.getString(R.string.label_home_greeting_desc), (card as ZalvaDorFragment).binding.greetingText.text.toString())
        assertTrue(backend.log.toString(), backend.log.any { it.startsWith("GET /ridesvc/v1/rideDestination?region=SG") })
    }

    @Test
    fun aRiderInPhnomPenhGetsTheCambodiaCardWithTheProductsThereWhoseTileOpensTheBookingPage() {
        val names = listOf("Tuk-tuk", "Economy", "Premium")
        Settings.Global.putFloat(ProgramRunner().application.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f) // the loading rows' shimmer waits
        fun description(card: Fragment) = card.requireView().findViewById<TextView>(io.cyvenor.tada.R.id.descriptionText)!!.text.toString()
        val (map, card) = idleCardFor("+6590008308", 11.5564, 104.9282) { card -> description(card).isNotEmpty() && names.all { text(card.requireView(), it) != null } }

        assertEquals(IdleKHFragment::class.java, card?.javaClass)
        // The stand-in books rides in Phnom Penh, so the card greets instead of saying "coming soon".
        assertEquals(map.getString(R.string.label_home_greeting_desc), description(card!!))
        // The grid holds the products the stand-in offers at the rider's place, in its order (the
        // parcel tile follows them once the delivery config and the rider's region are both known).
        val grid = card!!.requireView().findViewById<RecyclerView>(io.cyvenor.tada.R.id.currentRideList)!!
        assertEquals(names, (names.indices).map { ((grid.getChildAt(it) as ViewGroup).getChildAt(1) as TextView).text.toString() })
        // The map asks for the rider's ABA accounts (ABA Pay is offered here) and shows no error for them.
        assertTrue(backend.log.toString(), backend.log.any { it.startsWith("GET /paysvc/payment_user/v3/accounts") })
        assertFalse(ShadowToast.showedToast("GET /paysvc/payment_user/v3/accounts"))

        // A product's tile asks the booking page for its car and product type.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        (text(card.requireView(), "Tuk-tuk")!!.parent as View).performClick()
        val intent = bookingIntent(map)
        @Suppress("DEPRECATION")
        val param = intent.getParcelableExtra<BookingParam>("EXTRA_PARAMETER")!!
        assertEquals(VehicleCategory.TukTuk.code, param.carType)
        assertEquals(ProductType.PrivateHire.value, param.productType)
        // The page asks where to, then lists the products, the tile's chosen, and books it.
        open(BookingActivity::class.java, intent)
        fun texts() = nodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
        fun idleUntil(done: () -> Boolean) { var steps = 0; while (!done()) { check(steps++ < 200) { "not reached in 200 steps; shown: ${texts()}" }; shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) } }
        idleUntil { nodes().any { SemanticsActions.SetText in it.config } }
        nodes().last { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("market"))
        for ((text, shown) in listOf("Central Market" to "Central Market", "Book now" to "Tuk-tuk")) {
            idleUntil { text in texts() && shown in texts() }
            var node = nodes().last { text in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
            while (SemanticsActions.OnClick !in node.config) node = node.parent!!
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
            node.config[SemanticsActions.OnClick].action!!.invoke()
        }
        val member = backend.member("+6590008308")!!
        idleUntil { backend.rides.ridesOf(member).size > 1 } // the reservation, and the ride
        assertEquals("KH_TUKTUK", backend.rides.ridesOf(member).last().request.get("productCode").asString)
    }

    @Test
    fun theCardsMenuButtonOpensTheSideMenuWhosePointEventRowsOpenTheEventListAndTheExchange() {
        val now = Instant.now()
        val day = Duration.ofDays(1)
        backend.pointEvents.addEvent("ride-event", "Ride and earn", "Earn MVL on each ride", now.minus(day), now.plus(day), now.plus(day), now.plus(day.multipliedBy(2)))
        backend.pointEvents.addEvent("tada-mvp", "MVP exchange", "Exchange MVL", now.minus(day), now.plus(day), now.plus(day), now.plus(day.multipliedBy(2)))
        val (map, card) = idleCardFor("+6590008306", 21.0278, 105.8342) { it is IdleVNFragment }
        val menu = map.binding.drawerContent
        fun idle(until: () -> Boolean) {
            var steps = 0
            while (!until()) {
                check(steps++ < 300) { "not reached in 300 steps" }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                // The menu slides as it is drawn, which no frame does here.
                map.binding.drawerLayout.computeScroll()
                Thread.sleep(10)
            }
        }
        // The rows follow the events running at the stand-in.
        // (the menu is drawn first with its default state, rows hidden, until both checks answer)
        idle { menu.clutchEventLayout.isVisible && menu.clutchMvpExchangeEventLayout.isVisible }
        assertEquals(map.getString(R.string.cluth_point_status_title), menu.drawerInfoText.text.toString())

        fun openedByRow(row: View): Intent? {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
            card!!.requireView().findViewById<View>(io.cyvenor.tada.R.id.buttonIdleHamburger)!!.performClick()
            idle { map.binding.drawerLayout.isDrawerOpen(GravityCompat.START) }
            assertTrue(row.isShown)
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
            row.performClick()
            var started: Intent? = null
            idle { started = shadowOf(map).nextStartedActivity; started != null }
            assertTrue(!map.binding.drawerLayout.isDrawerOpen(GravityCompat.START))
            return started
        }
        val list = open(ClutchEventActivity::class.java, openedByRow(menu.clutchEventLayout)!!)
        idle { text(list.window.decorView, "Ride and earn") != null }
        assertNotNull(text(list.window.decorView, "Ride and earn"))
        assertEquals(ClutchExchangeEventDetailActivity::class.java.name, openedByRow(menu.clutchMvpExchangeEventLayout)?.component?.className)
    }

    @Test
    fun maintenanceBlockingRidesShowsItsNoticeOnTheMapWhoseConfirmLeavesForTheTabScreen() {
        val node = "v2/configuration/maintenance"
        try {
            // Maintenance begins once the rider is in; the map checks it as it goes idle.
            val (map, _) = idleCardFor("+6590008307", 21.0278, 105.8342, {
                FirebaseDatabase.getInstance().publish(node, FirebaseMaintenanceModel(block_app = true, block_ride = true, description = Description(en = "Back at noon")))
            }) { it is IdleVNFragment }
            var notice: ViewRootForTest? = null
            var steps = 0
            while (notice == null && steps++ < 100) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                notice = ShadowDialog.getLatestDialog()?.window?.decorView?.let(::composeRoot)
            }
            val nodes = generateSequence(listOf(notice!!.semanticsOwner.unmergedRootSemanticsNode)) { level -> level.flatMap { it.children }.ifEmpty { null } }.flatten().toList()
            fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
            assertTrue(nodes.flatMap { it.texts() }.toString(), nodes.any { "Back at noon" in it.texts() })

            nodes.first { SemanticsActions.OnClick in it.config && generateSequence(listOf(it)) { l -> l.flatMap { n -> n.children }.ifEmpty { null } }.flatten().any { n -> map.getString(R.string.confirm) in n.texts() } }
                .config[SemanticsActions.OnClick].action!!.invoke()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(MainActivity::class.java.name, shadowOf(map).nextStartedActivity?.component?.className)
            assertTrue(map.isFinishing)
        } finally {
            FirebaseDatabase.getInstance().publish(node, null)
        }
    }

    /** The composed nodes of every window (the screens, and the sheets over them), the topmost last, laid out as a drawn frame would. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun nodes(): List<SemanticsNode> = WindowManagerGlobal.getInstance().let { w -> w.viewRootNames.mapNotNull { composeRoot(w.getRootView(it)) } }
        .flatMap { root -> root.measureAndLayoutForTest(); generateSequence(listOf(root.semanticsOwner.unmergedRootSemanticsNode)) { l -> l.flatMap { it.children }.ifEmpty { null } }.flatten() }

    private fun composeRoot(view: View): ViewRootForTest? =
        view as? ViewRootForTest ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }

    /**
     * A signed-in rider at the given point with a ride reserved starts the program, whose tab screen opens
     * the map, and leaves the place search, so the map goes idle; waits until the idle card is resumed and [ready] holds.
     */
    private fun idleCardFor(phone: String, latitude: Double, longitude: Double, beforeMap: () -> Unit = {}, ready: (Fragment) -> Boolean): Pair<MapActivity, Fragment?> {
        val member = backend.addMember(phone, "Dana")
        val application = ProgramRunner().application as MyApplication
        application.preference.accessToken = backend.issueTokens(phone).first
        shadowOf(application).grantPermissions(*LocationPermissions.permissions)
        shadowOf(application.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { this.latitude = latitude; this.longitude = longitude; time = System.currentTimeMillis() }
        )
        val map = mapOpenedFor(member, beforeMap)

        leaveTheSearch(map)
        var card: Fragment? = null
        var steps = 0
        while (!(card?.isResumed == true && ready(card)) && steps++ < 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
            card = map.supportFragmentManager.findFragmentByTag("IdleFragmentTag")
        }
        return map to card
    }

    /** The ride map the tab screen opens as the program starts for a rider with a ride reserved; [beforeMap] runs once the rider is in. */
    private fun mapOpenedFor(member: BackendStandIn.Member, beforeMap: () -> Unit = {}): MapActivity {
        backend.rides.requestRide(member, JsonObject().apply { addProperty("reservationRideStartTime", OffsetDateTime.now().plusDays(1).toString()) })
        val runner = ProgramRunner()
        runner.start()
        beforeMap()
        return (runner.top as MapActivity).also { opened.add(runner.controllers.getValue(it)) }
    }

    /** The rider taps the map's Destination, which opens the place search, and leaves the search by its cancel: the map goes idle. */
    private fun leaveTheSearch(map: MapActivity) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        assertTrue(map.binding.destinationMarker.isShown && map.binding.destinationMarker.isEnabled)
        map.binding.destinationMarker.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val search = map.supportFragmentManager.findFragmentByTag("OrderLocationSearchFragment")!!
        val cancel = search.requireView().findViewById<View>(io.cyvenor.tada.R.id.button_order_location_cancel)!!
        var steps = 0
        while (!cancel.isShown && steps++ < 50) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // the search slides in
        assertTrue(cancel.isShown)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        cancel.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The Vietnam card of a rider in Hanoi whose one finished ride there went to the airport, with that ride listed. */
    private fun vietnamCard(phone: String, latitude: Double = 21.0278, longitude: Double = 105.8342): MapActivity {
        val member = backend.addMember(phone, "Dana")
        backend.rides.finishRide(backend.rides.requestRide(member, JsonObject().apply {
            addProperty("currency", "VND")
            addProperty("productCode", "SG_ECONOMY_LARGE") // a product of car type Economy Large
            add("locations", JsonArray().apply {
                listOf(Triple("Old Quarter", 21.0340, 105.8500), Triple("Noi Bai Airport", 21.2187, 105.8042)).forEach { (name, lat, lng) ->
                    add(JsonObject().apply { addProperty("name", name); addProperty("latitude", lat); addProperty("longitude", lng) })
                }
            })
        }).id)
        val application = ProgramRunner().application as MyApplication
        application.preference.accessToken = backend.issueTokens(phone).first
        shadowOf(application).grantPermissions(*LocationPermissions.permissions)
        shadowOf(application.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).also { it.latitude = latitude; it.longitude = longitude; it.time = System.currentTimeMillis() }
        )
        val map = mapOpenedFor(member)
        leaveTheSearch(map)
        var steps = 0
        while (text(map.window.decorView, "Noi Bai Airport") == null && steps++ < 300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertNotNull("the last destination is not listed", text(map.window.decorView, "Noi Bai Airport"))
        return map
    }

    private fun text(view: View, text: String): TextView? = when {
        view is TextView && view.text.toString() == text && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { text(view.getChildAt(it), text) }
        else -> null
    }

    /** The parameter of the booking page the map opened, which starts from it. */
    private fun bookingOpenedBy(map: MapActivity): BookingParam {
        val intent = bookingIntent(map)
        open(BookingActivity::class.java, intent)
        @Suppress("DEPRECATION")
        return intent.getParcelableExtra("EXTRA_PARAMETER")!!
    }

    /** The booking page the map opened over the tab screen, as it leaves. */
    private fun bookingIntent(map: MapActivity): Intent {
        var steps = 0
        while (!map.isFinishing && steps++ < 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        val started = generateSequence { shadowOf(map).nextStartedActivity }.toList()
        val booking = started.firstOrNull { it.component?.className == BookingActivity::class.java.name }
        assertNotNull(started.map { it.component?.className }.toString(), booking)
        assertTrue(map.isFinishing)
        return booking!!
    }

    @Test
    fun aLastDestinationTappedOnTheCardOpensTheBookingPageForThatRide() {
        val map = vietnamCard("+6590008302")
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        (text(map.window.decorView, "Noi Bai Airport")!!.parent as View).performClick()

        val param = bookingOpenedBy(map)
        assertEquals("Noi Bai Airport", param.syroLix?.destination?.name)
        assertEquals(VehicleCategory.EconomyLarge.code, param.syroLix?.carType?.value)
        // The page starts where the rider is, asking the pick-up first.
        assertEquals(21.0278, param.initialLocation.latitude, 0.0001)
        assertEquals(SearchPlaceType.PICKUP, param.searchPlaceType)
    }

    @Test
    fun theBikeButtonOpensTheBookingPageWithBikesChosen() {
        val map = vietnamCard("+6590008303")
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        (map.supportFragmentManager.findFragmentByTag("IdleFragmentTag") as IdleVNFragment).requireView()
            .findViewById<View>(io.cyvenor.tada.R.id.bikeButton)!!.performClick()

        val param = bookingOpenedBy(map)
        assertEquals(VehicleCategory.Bike.code, param.carType)
        assertNull(param.productType)
        assertNull(param.syroLix)
    }

    /** The half-hour slots of the week (Monday 00:00 being 0) from the one now at [offsetHours] to the next. */
    private fun slotsNow(offsetHours: Int): IntRange {
        val now = ZonedDateTime.now(ZoneOffset.ofHours(offsetHours))
        val slot = (now.dayOfWeek.value - 1) * 48 + now.hour * 2 + now.minute / 30
        return slot..(slot + 1) % 336
    }

    /** A square area of [half] degrees around a point, with two gates just inside its southern corners, running this hour. */
    private fun area(name: String, latitude: Double, longitude: Double, slots: IntRange, half: Double = 0.005) =
        RegionEndpoints.RestrictedArea(
            name, listOf(-1 to -1, -1 to 1, 1 to 1, 1 to -1).map { (a, b) -> latitude + a * half to longitude + b * half }, 0,
            Instant.now().minusSeconds(3600), Instant.now().plusSeconds(3600), listOf(slots), true,
            RegionEndpoints.AreaPoint("$name Pick-up", "$name, Hanoi", latitude - half - 0.0005, longitude),
            listOf(
                RegionEndpoints.AreaPoint("$name East Gate", "$name, Hanoi", latitude - half + 0.0005, longitude + half - 0.0005),
                RegionEndpoints.AreaPoint("$name West Gate", "$name, Hanoi", latitude - half + 0.0005, longitude - half + 0.0005),
            ),
        )

    /** The booking page's pick-up map, opened by the Vietnam card's Any button, once it has its places. */
    private fun bookingMapAt(phone: String, latitude: Double, longitude: Double): Pair<BookingActivity, BookingLocationViewModel> {
        val application = ProgramRunner().application as MyApplication
        Settings.Global.putFloat(application.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        val map = vietnamCard(phone, latitude, longitude)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        (map.supportFragmentManager.findFragmentByTag("IdleFragmentTag") as IdleVNFragment).requireView()
            .findViewById<View>(io.cyvenor.tada.R.id.anyTadaButton)!!.performClick()
        val booking = open(BookingActivity::class.java, bookingIntent(map))
        val page = ViewModelProvider(booking)[BookingLocationViewModel::class.java]
        var steps = 0
        while (page.uiState.value.mapUiState.pois.isEmpty() && steps++ < 300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertTrue("the page has no places", page.uiState.value.mapUiState.pois.isNotEmpty())
        assertTrue(backend.log.toString(), backend.log.any { it.startsWith("GET /ridesvc/restricted_areas?region=VN") })
        return booking to page
    }

    @Test
    fun theBookingMapInARestrictedAreaDrawsItAndOffersItsGates() {
        backend.regions.restrictArea("VN", area("Old Quarter", 21.0278, 105.8342, slotsNow(7)))

        val (booking, page) = bookingMapAt("+6590008304", 21.0278, 105.8342)

        val gates = listOf("21.0233,105.8387", "21.0233,105.8297")
        // The camera has stopped on the pick-up the page opened on: the pin stands and the sheet's confirm is on.
        assertEquals("Old Quarter East Gate" to gates[0], pickUpShownAt(page, gates[0]))
        assertEquals(PickUpMode.PickUp to true, page.uiState.value.run { buildPickUpModeState.type to buildLocationListState.buttonEnabled })
        assertEquals(gates, page.uiState.value.availableLocations.map { "%.4f,%.4f".format(it.latitude, it.longitude) })
        assertEquals(listOf("Old Quarter East Gate", "Old Quarter West Gate"), page.uiState.value.availableLocations.map { it.subName })
        val polygon = page.uiState.value.mapUiState.polygon!!
        assertTrue(polygon.isVisible)
        assertEquals(4, polygon.points.size)

        // The gates are markers on the booking map; a drag that ends inside the area snaps to the nearest gate.
        val map = MapStandIn.of((booking.supportFragmentManager.findFragmentByTag("BookingMap") as BookingMapFragment).map!!.map)!!
        fun markers() = map.markers.map { "%.4f,%.4f".format(it.position.latitude, it.position.longitude) }
        var steps = 0
        while (!markers().containsAll(gates) && steps++ < 100) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(markers().toString(), markers().containsAll(gates))
        fun camera() = "%.4f,%.4f".format(map.camera.target.latitude, map.camera.target.longitude)
        map.drag(LatLng(21.0240, 105.8300))
        steps = 0
        while (camera() != gates[1] && steps++ < 100) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(gates[1], camera())
        // The gate snapped to is the pick-up the page's sheet shows.
        assertEquals("Old Quarter West Gate" to gates[1], pickUpShownAt(page, gates[1]))
    }

    /** The pick-up the page's sheet shows once it has one at [point]: its name and point. */
    private fun pickUpShownAt(page: BookingLocationViewModel, point: String): Pair<String?, String> {
        fun shown() = page.uiState.value.buildLocationListState.selectedLocationInfo?.let { it.subName to "%.4f,%.4f".format(it.latitude, it.longitude) }
        var steps = 0
        while (shown()?.let { it.first != null && it.second == point } != true && steps++ < 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        return shown() ?: (null to "")
    }

    @Test
    fun aPinDraggedIntoARestrictedAreaMovesToItsNearestGate() {
        // The area lies east of the rider, so the map opens without its gates.
        backend.regions.restrictArea("VN", area("Lang", 21.0000, 105.8200, slotsNow(7)))
        val (booking, page) = bookingMapAt("+6590008306", 21.0000, 105.8000)
        assertEquals(emptyList<Any>(), page.uiState.value.availableLocations)

        // Dropped inside the area, the pin moves on to the nearer gate once the area's places come in.
        val map = MapStandIn.of((booking.supportFragmentManager.findFragmentByTag("BookingMap") as BookingMapFragment).map!!.map)!!
        fun camera() = "%.4f,%.4f".format(map.camera.target.latitude, map.camera.target.longitude)
        map.drag(LatLng(20.9975, 105.8170))
        var steps = 0
        while (camera() != "20.9955,105.8155" && steps++ < 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertEquals("20.9955,105.8155", camera())
        assertEquals("Lang West Gate" to "20.9955,105.8155", pickUpShownAt(page, "20.9955,105.8155"))
    }

    @Test
    fun anAreaHoldsInTheHalfHoursOfItsRegionsClockNotTheDevicesUtc() {
        // Hanoi is seven hours ahead of UTC: slots set for UTC's half hour are seven hours ago there.
        backend.regions.restrictArea("VN", area("West Lake", 21.0600, 105.8200, slotsNow(0)))

        val page = bookingMapAt("+6590008305", 21.0600, 105.8200).second.uiState.value

        assertNull(page.mapUiState.polygon)
        assertEquals(emptyList<Any>(), page.availableLocations)
    }
}

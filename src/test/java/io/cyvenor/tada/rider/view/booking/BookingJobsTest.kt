package io.cyvenor.tada.rider.view.booking

import android.app.Activity
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.lerp
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.booking.address.BookingMapFragment
import app.di2.DaggerAppComponent
import app.util.LocationPermissions
import io.cyvenor.tada.rider.MyApplication
import io.cyvenor.tada.rider.ProgramRunner
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.StartApplication
import io.cyvenor.tada.rider.view.main.driverwait.DriverWaitActivity
import io.cyvenor.tada.rider.view.order.PaymentMethodActivity
import io.cyvenor.tada.rider.view.voucher.VoucherActivity
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import payment.ui.PaymentMethodDialog
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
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
import org.robolectric.shadows.ShadowSystemClock
import standin.backend.BackendStandIn
import standin.backend.PlaceEndpoints
import standin.backend.ProductEndpoints
import standin.map.MapStandIn

/**
 * The booking page as a signed-in rider in Phnom Penh reaches it from the start: the home tab's Where to? (or its
 * schedule sheet), a place searched and picked; the products with their fares, a note, booking now or for later.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class, qualifiers = "w411dp-h891dp") // a phone's height: on a shorter screen the schedule sheet leaves its time picker no room
class BookingJobsTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass
        @JvmStatic
        fun backend() {
            backend = BackendStandIn.startForApp()
        }

        private val rider = 11.5560 to 104.9280
        private val market = 11.5697 to 104.9210
    }

    private lateinit var member: BackendStandIn.Member
    private lateinit var booking: Activity
    private val zone = DateTimeZone.getDefault()

    @After
    fun zoneBack() = DateTimeZone.setDefault(zone) // back from the zone a test sets, also when it fails

    /**
     * Signs a rider in at [rider] (with a default card when [schedule] is given), starts the program and goes to the
     * booking page: the home tab's Where to?, or its Later, whose schedule sheet [schedule] sets before Schedule;
     * there [from], when given, is picked for the pick-up, and "market" typed in the search and Central Market picked.
     */
    private fun openBooking(phone: String, stop: String? = null, from: String? = null, schedule: (() -> Unit)? = null) {
        val application = ProgramRunner().application as MyApplication
        // Animations off, as the device setting does: the loading rows' shimmer then waits instead of
        // asking for frames without end.
        Settings.Global.putFloat(application.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        member = backend.addMember(phone, "Dana")
        application.preference.accessToken = backend.issueTokens(phone).first
        shadowOf(application).grantPermissions(*LocationPermissions.permissions)
        shadowOf(application.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = rider.first; longitude = rider.second; time = System.currentTimeMillis() }
        )
        if (schedule != null) setDefaultCard(backend.payments.addCard(member, "4111111111111111", "12", "2031").id)
        val tabs = ProgramRunner().start()
        idleUntil { "Where to?" in texts() }
        if (schedule == null) click("Where to?") else {
            click("Later")
            idleUntil { "Schedule ride" in texts() } // the sheet, a window of its own over the tab screen
            schedule()
            click("Schedule")
        }
        booking = Robolectric.buildActivity(BookingActivity::class.java, shadowOf(tabs).nextStartedActivity ?: error("no booking page opened: ${texts()}")).setup().get()
        idleUntil { fields().isNotEmpty() }
        if (from != null) { // the pick-up field, the rider's own location until then
            fields().first().config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(from))
            idleUntil { from in texts() }
            click(from)
            idleUntil { fields().last().config.getOrNull(SemanticsProperties.Focused) == true } // then the drop-off's
        }
        if (stop != null) { // the add-stop button under the drop-off field, then the stop's field it shows
            val dropOffBottom = fields().last().boundsInWindow.bottom
            click { it.config.getOrNull(SemanticsProperties.Role) == Role.Button && it.boundsInWindow.top >= dropOffBottom }
            idleUntil { fields().size == 3 }
            fields()[1].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(stop))
            idleUntil { stop in texts() }
            click(stop)
        }
        fields().last().config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("market")) // the destination field
        idleUntil { "Central Market" in texts() }
        click("Central Market")
        idleUntil { "Book now" in texts() && "Economy" in texts() }
    }

    @Test
    fun aRideIsBookedWithTheChosenProductAndNote() {
        openBooking("+85590001001")
        val region = backend.products.regionAt(rider)
        val fare = backend.products.fare(region, region.products.first { it.code == "KH_ECONOMY" }, ProductEndpoints.distanceKm(rider, market))
        assertTrue(texts().toString(), texts().containsAll(listOf("Tuk-tuk", "Economy", "Premium", "%.2f".format(fare), "Cash")))
        // each product arrives at the market after the driver's way to the pick-up and the route's duration
        val drive = (ProductEndpoints.distanceKm(rider, market) / region.kmPerHour * 3600).toInt()
        val (soonest, latest) = backend.products.driverMinutes.let { it.first * 60 + drive to it.last * 60 + drive }
        fun arrives(now: DateTime) = "Arrives ${now.plusSeconds(soonest).toString("HH:mm")} - ${now.plusSeconds(latest).toString("HH:mm")}"
        val shown = texts().filter { it.startsWith("Arrives") }
        assertTrue(shown.toString(), shown.size >= 3 && shown.all { it == arrives(DateTime.now()) || it == arrives(DateTime.now().minusMinutes(1)) })

        click("Economy")
        click { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(booking.getString(R.string.autocomplete_more)) == true }
        idleUntil { "Save" in texts() } // the note sheet
        fields().last().config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Gate B, blue shirt"))
        idle()
        click("Save")
        click("Book now")
        idleUntil { backend.rides.ridesOf(member).isNotEmpty() }

        val ride = backend.rides.ridesOf(member).single()
        assertEquals("KH_ECONOMY", ride.request.get("productCode").asString)
        assertEquals("Gate B, blue shirt", ride.request.get("riderNote").asString)
        assertEquals("cash", ride.request.get("paymentMethod").asString)
        assertEquals(fare, ride.request.get("ridePrice").asDouble, 0.001)
        var next: android.content.Intent? = null
        idleUntil { next = shadowOf(booking).nextStartedActivity; next != null } // once the app has the ride
        assertEquals(DriverWaitActivity::class.java.name, next!!.component?.className)
        // the pick-up, the rider's own location, reads as the place there; the drop-off shows under it
        val wait = Robolectric.buildActivity(DriverWaitActivity::class.java, next).setup().get()
        idleUntil { textView(wait.window.decorView) { it == "Royal Palace" } != null }
        val (pickUp, dropOff) = listOf("Royal Palace", "Central Market").map { place -> textView(wait.window.decorView) { it == place }!! }
        idle()
        val (pickUpAt, dropOffAt) = listOf(pickUp, dropOff).map { IntArray(2).apply(it::getLocationInWindow) }
        assertTrue(listOf(pickUp, dropOff).all { it.isShown && it.width > 0 && it.height > 0 } && dropOffAt[1] >= pickUpAt[1] + pickUp.height)
        // each place's icon stands beside its name: on its line, left of it
        assertTrue(listOf(pickUp, dropOff).all { name ->
            val icon = (name.parent as View).findViewById<View>(R.id.icon)!!
            val (iconAt, nameAt) = listOf(icon, name).map { IntArray(2).apply(it::getLocationInWindow) }
            icon.isShown && iconAt[0] + icon.width <= nameAt[0] && iconAt[1] < nameAt[1] + name.height && nameAt[1] < iconAt[1] + icon.height
        })
        // the vehicle booked and its fare, with the payment method right under the fare (no blank line between)
        assertTrue(listOf("Economy", "%.2f".format(fare)).all { shown -> textView(wait.window.decorView) { it == shown } != null })
        val (fareValue, cash) = listOf("%.2f".format(fare), "Cash").map { shown -> textView(wait.window.decorView) { it == shown }!! }
        val (fareAt, cashAt) = listOf(fareValue, cash).map { IntArray(2).apply(it::getLocationInWindow) }
        assertTrue("${fareAt[1]} ${cashAt[1]}", cashAt[1] < fareAt[1] + 2 * fareValue.height)
    }

    @Test
    fun theDropOffsLabelOverTheMapChangesTheDropOff() {
        openBooking("+85590001009", from = "Wat Phnom")
        // the fares fill the page; the rider drags the sheet down by its handle, and over the map labels name the pick-up and the drop-off
        val handle = { node { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Drag handle") == true }.boundsInWindow }
        touch(handle().center, Offset(handle().center.x, booking.window.decorView.height * 0.6f))
        val labels = listOf("Wat Phnom", "Central Market").map { place -> node { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == place } == true }.boundsInWindow }
        assertTrue("$labels ${handle()}", labels.all { it.left >= 0 && it.top >= 0 && it.right <= booking.window.decorView.width && it.bottom <= handle().top })
        touch(labels[1].center) // the drop-off's opens its search
        idleUntil { fields().any { it.config.getOrNull(SemanticsProperties.Focused) == true && it.config.getOrNull(SemanticsProperties.EditableText)?.text == "Central Market" } }
        // the search holds the pick-up and the drop-off only: no stop row the rider didn't ask for
        assertEquals(listOf("Wat Phnom", "Central Market"), fields().map { it.config.getOrNull(SemanticsProperties.EditableText)?.text })
        fields().last().config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Royal Palace"))
        idleUntil { "Royal Palace" in texts() }
        click("Royal Palace")
        // back on the booking page, the fares are for the way to the palace
        val (watPhnom, palace) = 11.5760 to 104.9230 to (11.5637 to 104.9311)
        val region = backend.products.regionAt(watPhnom)
        val fare = "%.2f".format(backend.products.fare(region, region.products.first { it.code == "KH_ECONOMY" }, ProductEndpoints.distanceKm(watPhnom, palace)))
        idleUntil { "Book now" in texts() && fare in texts() }
    }

    @Test
    fun theDropOffsAddStopButtonMakesItAStopOnTheWayToANewDropOff() {
        openBooking("+85590001010", from = "Wat Phnom")
        val handle = { node { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Drag handle") == true }.boundsInWindow }
        touch(handle().center, Offset(handle().center.x, booking.window.decorView.height * 0.6f))
        // the add-stop button beside the drop-off's label opens the search with the drop-off as the stop and a new drop-off to fill
        touch(node { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(booking.getString(R.string.mapsub2_add_waypoint)) == true }.boundsInWindow.center)
        idleUntil { fields().size == 3 && fields()[2].config.getOrNull(SemanticsProperties.Focused) == true }
        fields()[2].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Royal Palace"))
        idleUntil { "Royal Palace" in texts() }
        click("Royal Palace")
        // back on the booking page, the fares are for the way from Wat Phnom by the market to the palace
        val (watPhnom, palace) = 11.5760 to 104.9230 to (11.5637 to 104.9311)
        val region = backend.products.regionAt(watPhnom)
        val fare = "%.2f".format(backend.products.fare(region, region.products.first { it.code == "KH_ECONOMY" }, ProductEndpoints.distanceKm(watPhnom, market) + ProductEndpoints.distanceKm(market, palace)))
        idleUntil { "Book now" in texts() && fare in texts() }
    }

    @Test
    fun aStopShowsBetweenThePickUpAndTheDropOffOnTheWaitingScreen() {
        openBooking("+85590001007", stop = "Wat Phnom")
        click("Book now")
        var next: android.content.Intent? = null
        idleUntil { next = shadowOf(booking).nextStartedActivity; next != null }
        val wait = Robolectric.buildActivity(DriverWaitActivity::class.java, next).setup().get()
        idleUntil { textView(wait.window.decorView) { it == "Royal Palace" } != null }
        idle()
        val rows = listOf("Royal Palace", "Wat Phnom", "Central Market").map { place -> textView(wait.window.decorView) { it == place } }
        assertTrue(rows.toString(), rows.all { it != null && it.isShown })
        val tops = rows.map { IntArray(2).apply(it!!::getLocationInWindow)[1] }
        assertTrue(tops.toString(), tops.zipWithNext().all { (above, below) -> above < below })
    }

    @Test
    fun aPickUpsPostalCodeGoesWithTheBooking() {
        backend.places.addPlace(PlaceEndpoints.Place("g-sorya", PlaceEndpoints.GOOGLE_PLACE, "Sorya Center Point", "Street 63, Phnom Penh", 11.5699, 104.9187, postalCode = "120211"))
        openBooking("+85590001012", from = "Sorya Center Point")
        click("Book now")
        idleUntil { backend.rides.ridesOf(member).isNotEmpty() }
        val pickUp = backend.rides.ridesOf(member).single().request.getAsJsonArray("locations")[0].asJsonObject
        assertEquals("Sorya Center Point" to "120211", pickUp.get("name")?.asString to pickUp.get("postalCode")?.asString)
    }

    @Test
    fun theVoucherListIsNotLoadedAgainWhenTheRiderComesBackToIt() {
        openBooking("+85590001013")
        backend.home.issueCoupon(member, "WELCOME10")
        click("Select voucher")
        val vouchers = Robolectric.buildActivity(VoucherActivity::class.java, shadowOf(booking).nextStartedActivity ?: error("no voucher list opened")).setup()
        fun listed() = backend.log.count { it.startsWith("GET /couponsvc/v2/coupons/current") }
        idleUntil { listed() > 0 }
        idle()
        val before = listed()
        assertTrue("the voucher is listed", textView(vouchers.get().window.decorView) { it == "WELCOME10" }?.isShown == true)
        vouchers.pause().stop().restart().resume() // the rider leaves the app and comes back
        idle()
        assertEquals(before, listed())
    }

    @Test
    fun theMapShowsThePickUpTheDropOffAndTheRouteBetweenThem() {
        openBooking("+85590001008")
        val map = MapStandIn.of(((booking as FragmentActivity).supportFragmentManager.findFragmentByTag("BookingMap") as BookingMapFragment).map!!.map)!!
        val (pickUp, dropOff) = listOf(rider, market).map { LatLng(it.first, it.second) }
        idleUntil { map.markers.map { it.position }.containsAll(listOf(pickUp, dropOff)) && map.polylines.isNotEmpty() }
        idleUntil { "My location" in texts() } // the pick-up's label over the map, named as the search named it
        // one line, the route the stand-in answered for the search from the pick-up to the market (its outline and fill share its points)
        assertEquals(listOf(PolyUtil.decode(ProductEndpoints.encodePolyline(listOf(rider, market)))), map.polylines.distinct())
        // and the page settles: more frames leave the same lines on the map
        val drawn = map.polylines.toList()
        idle()
        assertTrue(map.polylines.size == drawn.size && map.polylines.zip(drawn).all { (now, before) -> now === before })
    }

    @Test
    fun theMethodChosenOnThePaymentScreenPaysTheRide() {
        openBooking("+85590001006")
        backend.payments.addCard(member, "4242424242424242", "12", "2031")
        val card = backend.payments.addCard(member, "5555555555554444", "12", "2031")
        click("Cash") // the payment row opens the payment method screen
        val request = generateSequence { shadowOf(booking).nextStartedActivityForResult }
            .first { it.intent.component?.className == PaymentMethodActivity::class.java.name }.intent
        val screen = Robolectric.buildActivity(PaymentMethodActivity::class.java, request).setup().get()
        // Cash's detail icon opens its sheet under Cash's name: one Confirm (beside Use) and no delete icon.
        var icon: View? = null
        idleUntil { icon = textView(screen.window.decorView) { it == "Cash" }; icon != null }
        while (icon!!.findViewById<View>(R.id.trailingIconLayout) == null) icon = icon!!.parent as View
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        icon!!.findViewById<View>(R.id.trailingIconLayout)!!.performClick()
        var sheet: View? = null
        idleUntil { sheet = (screen as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<PaymentMethodDialog>().firstOrNull()?.dialog?.window?.decorView; sheet?.findViewById<View>(R.id.pm_settings_small_use)?.isShown == true }
        assertEquals(listOf(true, false, false), listOf(R.id.pm_settings_small_confirm, R.id.pm_settings_confirm, R.id.pm_settings_delete_icon).map { sheet!!.findViewById<View>(it)!!.isShown })
        assertEquals("Cash", sheet!!.findViewById<TextView>(R.id.pm_settings_title)!!.text.toString())
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        sheet!!.findViewById<View>(R.id.pm_settings_small_confirm)!!.performClick()
        idleUntil { !sheet!!.isShown }
        var row: View? = null
        idleUntil { row = textView(screen.window.decorView) { "4444" in it }; row != null }
        while (!row!!.isClickable) row = row!!.parent as View
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        row!!.performClick()
        shadowOf(booking).receiveResult(request, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        idleUntil { "Cash" !in texts() }
        click("Book now")
        idleUntil { backend.rides.ridesOf(member).isNotEmpty() }

        val ride = backend.rides.ridesOf(member).single().request
        assertEquals("creditcard" to card.uuid, ride.get("paymentMethod").asString to ride.get("paymentItemUuid").asString)
    }

    @Test
    fun aScheduledRideIsReservedAndListedAsUpcoming() {
        openBooking("+85590001002") {} // the sheet's picker starts an hour on, at the next ten minutes
        click("Book now")
        idleUntil { backend.rides.ridesOf(member).isNotEmpty() }

        val ride = backend.rides.ridesOf(member).single()
        val start = DateTime(ride.request.get("reservationRideStartTime").asString)
        assertTrue(start.toString(), start.isAfter(DateTime.now().plusMinutes(59)) && start.isBefore(DateTime.now().plusMinutes(72)))
        // the set time row shows the time, and the page confirms the reservation
        val shown = listOf(start.toString("MMM d"), start.toString("HH:mm"), "Ride reserved", "Reserved for ${start.toString("MMM d")} at ${start.toString("HH:mm")}")
        idleUntil { texts().containsAll(shown) }
        assertTrue(texts().toString(), texts().containsAll(shown))
        // My trips' upcoming list, as the app asks for it
        val component = (booking.application as MyApplication).generatedComponent() as DaggerAppComponent
        val upcoming = runBlocking { component.tadaApi.getUpComingReservations(0, 20) }
        assertEquals(listOf(ride.id), upcoming.content.map { it.id })
    }

    @Test
    fun theChildFriendlyRowNarrowsTheProductsToTheFamilyOnes() {
        openBooking("+85590001005")
        assertTrue(texts().toString(), texts().containsAll(listOf("Child friendly", "Tuk-tuk", "Economy", "Premium")))

        click { it.config.getOrNull(SemanticsProperties.ToggleableState) != null } // the row's check box
        // the list of the sheet at rest narrows (the expanded sheet lists by the type filters above it)
        assertTrue(productLists().toString(), listOf("Premium") in productLists())
        click("Premium")
        click("Book now")
        idleUntil { backend.rides.ridesOf(member).isNotEmpty() }

        val family = backend.products.regionAt(rider).products.filter { it.family }.map { it.code }
        assertEquals(family.single(), backend.rides.ridesOf(member).single().request.get("productCode").asString)
    }

    @Test
    fun aTimeTooSoonIsRefusedWithItsReason() {
        // the rider turns the sheet's hour, minute and AM/PM wheels to a time 5 to 15 minutes away (the way to Schedule takes
        // seconds, so the time is still ahead when it is tapped): the home tab itself refuses
        // a time before now and its config's minimum (the stand-in's names none), the stand-in one within 30 minutes.
        // The phone keeps a zone where it is about noon: from 22:50 the sheet's days start on the next one, offering no time that soon.
        DateTimeZone.setDefault(DateTimeZone.forOffsetHours(12 - DateTime.now(DateTimeZone.UTC).hourOfDay))
        val soon = DateTime.now().plusMinutes(15).let { it.withMinuteOfHour(it.minuteOfHour / 10 * 10) }
        openBooking("+85590001003") {
            val wheels = roots().flatMap(::all).filter { wheel ->
                val labels = all(wheel).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
                wheel.config.getOrNull(SemanticsActions.ScrollToIndex) != null && labels.isNotEmpty() && labels.all { it.matches(Regex("\\d\\d?|AM|PM")) }
            }
            listOf((soon.hourOfDay + 11) % 12, soon.minuteOfHour / 10, soon.hourOfDay / 12)
                .forEachIndexed { i, page -> wheels[i].config[SemanticsActions.ScrollToIndex].action!!.invoke(page); idle() }
        }
        click("Book now")
        val reason = "A ride booked for later must start 30 minutes to 7 days from now."
        idleUntil { reason in texts() }

        assertTrue(texts().toString(), reason in texts())
        assertTrue(backend.rides.ridesOf(member).isEmpty())
        assertTrue(backend.log.any { it.startsWith("-> 400") })
    }

    /** The rider's card is the default payment method, as the payment methods screen makes it. */
    private fun setDefaultCard(cardId: Int) {
        val connection = URL("${backend.baseUrl}paysvc/payment_user/v3/default-payment").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Authorization", "Bearer ${backend.issueTokens(member.phone).first}")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write("""{"paymentMethod":"creditcard","paymentMethodId":"$cardId"}""".toByteArray()) }
        assertEquals(200, connection.responseCode)
    }

    /** The products of each product list on the page, by name. */
    private fun productLists(): List<List<String>> = roots().flatMap(::all)
        .filter { it.config.getOrNull(SemanticsProperties.CollectionInfo) != null }
        .map { list -> all(list).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }.filter { it in setOf("Tuk-tuk", "Economy", "Premium") } }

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

    /** Lets frames, the view models' coroutines and the stand-in's answers run; the windows' composed screens lay out as a drawn frame would. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun idle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        composeViews().forEach { it.measureAndLayoutForTest() }
        Thread.sleep(30)
    }

    /** The composed views of every window (the screens, and the sheets and dialogs over them), the topmost last. */
    private fun composeViews(): List<ViewRootForTest> = WindowManagerGlobal.getInstance().let { windows ->
        windows.viewRootNames.flatMap { composeViews(windows.getRootView(it)) }
    }

    private fun composeViews(view: View): List<ViewRootForTest> = (view as? ViewRootForTest)?.let(::listOf)
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { composeViews(g.getChildAt(it)) } }.orEmpty()

    private fun roots(): List<SemanticsNode> = composeViews().map { it.semanticsOwner.unmergedRootSemanticsNode }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)

    private fun texts(): List<String> =
        roots().flatMap(::all).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    private fun fields(): List<SemanticsNode> = roots().flatMap(::all).filter { it.config.getOrNull(SemanticsActions.SetText) != null }

    private fun node(predicate: (SemanticsNode) -> Boolean) = roots().flatMap(::all).first(predicate)

    /** A finger down on the page at [from], drawn slowly to [to] (a tap where they are one) and lifted. */
    private fun touch(from: Offset, to: Offset = from) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        val downTime = SystemClock.uptimeMillis()
        fun send(action: Int, at: Offset) = booking.window.decorView.dispatchTouchEvent(
            MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, at.x, at.y, 0).apply { source = InputDevice.SOURCE_TOUCHSCREEN })
        send(MotionEvent.ACTION_DOWN, from)
        if (to != from) for (step in 1..20) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(if (step < 20) 16 else 200)) // at rest before it lifts
            send(MotionEvent.ACTION_MOVE, lerp(from, to, minOf(step / 19f, 1f)))
            shadowOf(Looper.getMainLooper()).idle()
        }
        ShadowSystemClock.advanceBy(Duration.ofMillis(50))
        send(MotionEvent.ACTION_UP, to)
        idle()
    }

    /** Clicks the composed node showing [text]. */
    private fun click(text: String) = click { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }

    /** Clicks the first node [predicate] holds for in the topmost window that has one (or the nearest clickable node holding it). */
    private fun click(predicate: (SemanticsNode) -> Boolean) {
        var node: SemanticsNode? = roots().asReversed().firstNotNullOfOrNull { all(it).firstOrNull(predicate) } ?: error("no node to click")
        while (node!!.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent ?: error("not clickable")
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }
}

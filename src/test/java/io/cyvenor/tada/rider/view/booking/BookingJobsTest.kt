package io.cyvenor.tada.rider.view.booking

import android.Manifest
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import app.booking2.BookingViewModel
import app.booking2.getSelectedPaymentMethod
import app.booking2.sortProductsForUser
import app.di2.DaggerAppComponent
import app.event.BookingDestination
import app.nav.intents.BookingNavigator
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.MyApplication
import io.cyvenor.tada.rider.ProgramRunner
import io.cyvenor.tada.rider.StartApplication
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType
import io.cyvenor.tada.rider.data.payment.PaymentMethodModel
import io.cyvenor.tada.rider.data.payment.booking.BookingParam
import io.cyvenor.tada.rider.view.main.driverwait.DriverWaitActivity
import io.cyvenor.tada.rider.view.order.PaymentMethodActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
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
import standin.backend.ProductEndpoints

/**
 * The booking page, opened after the start with the intent the home tab's navigator builds for a
 * pick-up and destination chosen: the products with their fares, a note, booking now or for later.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class BookingJobsTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass
        @JvmStatic
        fun backend() {
            backend = BackendStandIn.startForApp()
        }

        private val pickUp = LocationInfoModel(latitude = 11.5486, longitude = 104.9326, name = "Aeon Mall Phnom Penh")
        private val destination = LocationInfoModel(latitude = 11.5697, longitude = 104.9210, name = "Central Market")
    }

    private lateinit var member: BackendStandIn.Member
    private lateinit var booking: BookingActivity

    /** Signs a rider in, starts the program and opens the booking page from pick-up to destination. */
    private fun openBooking(phone: String, productCode: String? = null): BookingViewModel {
        val application = ProgramRunner().application as MyApplication
        // Animations off, as the device setting does: the loading rows' shimmer then waits instead of
        // asking for frames without end.
        Settings.Global.putFloat(application.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        member = backend.addMember(phone, "Dana")
        application.preference.accessToken = backend.issueTokens(phone).first
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        val runner = ProgramRunner()
        runner.start()
        val param = BookingParam("KH", "PNH", SearchPlaceType.DESTINATION, pickUp, destination, null, null, null, false,
            productCode, null, null, null, null, true, false, null, null)
        val intent = BookingNavigator(runner.top).createActivityIntent(BookingDestination(param))
        booking = Robolectric.buildActivity(BookingActivity::class.java, intent).setup().get()
        val viewModel = ViewModelProvider(booking)[BookingViewModel::class.java]
        idleUntil { viewModel.uiState.value.productList.isNotEmpty() }
        return viewModel
    }

    @Test
    fun aRideIsBookedWithTheChosenProductAndNote() {
        val viewModel = openBooking("+85590001001")
        val region = backend.products.regionAt(pickUp.latitude to pickUp.longitude)
        val km = ProductEndpoints.distanceKm(pickUp.latitude to pickUp.longitude, destination.latitude to destination.longitude)
        val economy = region.products.first { it.code == "KH_ECONOMY" }
        val fare = backend.products.fare(region, economy, km)
        assertTrue(texts().toString(), texts().containsAll(listOf("Tuk-tuk", "Economy", "Premium", "%.2f".format(fare), "Cash")))

        click("Economy")
        viewModel.openMoreMenu() // the More button's action; the note sheet opens
        idle()
        node { it.config.getOrNull(SemanticsActions.SetText) != null }.config[SemanticsActions.SetText].action!!
            .invoke(AnnotatedString("Gate B, blue shirt"))
        idle()
        click("Save")
        click("Book now")
        idleUntil { backend.rides.ridesOf(member).isNotEmpty() }

        val ride = backend.rides.ridesOf(member).single()
        assertEquals("KH_ECONOMY", ride.request.get("productCode").asString)
        assertEquals("Gate B, blue shirt", ride.request.get("riderNote").asString)
        assertEquals("cash", ride.request.get("paymentMethod").asString)
        assertEquals(fare, ride.request.get("ridePrice").asDouble, 0.001)
        assertEquals(DriverWaitActivity::class.java.name, shadowOf(booking).nextStartedActivity.component?.className)
    }

    @Test
    fun theMethodChosenOnThePaymentScreenPaysTheRide() {
        val viewModel = openBooking("+85590001006")
        val card = payByCard(viewModel)
        click("Book now")
        idleUntil { backend.rides.ridesOf(member).isNotEmpty() }

        val request = backend.rides.ridesOf(member).single().request
        assertEquals("creditcard" to card, request.get("paymentMethod").asString to request.get("paymentItemUuid").asString)
    }

    /** Adds two cards at the stand-in and picks the second (its uuid returned) on the payment method screen that the payment row opens. */
    private fun payByCard(viewModel: BookingViewModel): String {
        backend.payments.addCard(member, "4242424242424242", "12", "2031")
        val card = backend.payments.addCard(member, "5555555555554444", "12", "2031")
        click("Cash") // the payment row opens the payment method screen
        val request = generateSequence { shadowOf(booking).nextStartedActivityForResult }
            .first { it.intent.component?.className == PaymentMethodActivity::class.java.name }.intent
        val screen = Robolectric.buildActivity(PaymentMethodActivity::class.java, request).setup().get()
        var row: View? = null
        idleUntil { row = textView(screen.window.decorView) { "4444" in it }; row != null }
        checkNotNull(row) { "no card row" }
        while (!row!!.isClickable) row = row!!.parent as View
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        row!!.performClick()
        shadowOf(booking).receiveResult(request, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        idleUntil { viewModel.uiState.value.getSelectedPaymentMethod() is PaymentMethodModel.Card }
        return card.uuid
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone's height: on a shorter screen the sheet leaves its time picker no room
    fun aScheduledRideIsReservedAndListedAsUpcoming() {
        val viewModel = openBooking("+85590001002")
        payByCard(viewModel) // a reservation is paid by card
        // the set time row (Phnom Penh takes reservations); the schedule sheet's picker starts an hour on, at the next ten minutes
        click { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("set time icon") == true }
        click("Schedule")
        val picked = DateTime(viewModel.uiState.value.setTimeOpenUiState.savedReservationTime)
        assertTrue(texts().toString(), texts().containsAll(listOf(picked.toString("MMM d"), picked.toString("HH:mm")))) // the row shows the time
        click("Book now")
        idleUntil { viewModel.uiState.value.confirmedAdvBooking != null }

        val ride = backend.rides.ridesOf(member).single()
        val start = DateTime(ride.request.get("reservationRideStartTime").asString)
        assertTrue(start.toString(), start.isAfter(DateTime.now().plusMinutes(59)) && start.isBefore(DateTime.now().plusMinutes(72)))
        assertEquals(start, DateTime(viewModel.uiState.value.confirmedAdvBooking))
        // My trips' upcoming list, as the app asks for it
        val component = (booking.application as MyApplication).generatedComponent() as DaggerAppComponent
        val upcoming = runBlocking { component.tadaApi.getUpComingReservations(0, 20) }
        assertEquals(listOf(ride.id), upcoming.content.map { it.id })
    }

    @Test
    fun theProductTheBookingAsksForIsPreselected() {
        val viewModel = openBooking("+85590001004", productCode = "KH_TUKTUK")
        assertEquals("KH_TUKTUK", viewModel.uiState.value.selectedProductCode)
    }

    @Test
    fun theChildFriendlyRowNarrowsTheProductsToTheFamilyOnes() {
        val viewModel = openBooking("+85590001005")
        val family = backend.products.regionAt(pickUp.latitude to pickUp.longitude).products.filter { it.family }.map { it.code }
        assertTrue(texts().toString(), texts().containsAll(listOf("Child friendly", "Tuk-tuk", "Economy", "Premium")))

        click { it.config.getOrNull(SemanticsProperties.ToggleableState) != null } // the row's check box
        assertEquals(family, viewModel.uiState.value.sortProductsForUser().map { it.code })
        // the list of the sheet at rest narrows (the expanded sheet lists by the type filters above it)
        assertTrue(productLists().toString(), listOf("Premium") in productLists())
        click("Premium")
        click("Book now")
        idleUntil { backend.rides.ridesOf(member).isNotEmpty() }

        assertEquals(family.single(), backend.rides.ridesOf(member).single().request.get("productCode").asString)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aTimeTooSoonIsRefusedWithItsReason() {
        openBooking("+85590001003")
        click { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("set time icon") == true }
        // the rider turns the sheet to today at the current ten minutes: the day, then the hour, minute and AM/PM wheels
        val soon = DateTime.now()
        click { it.config.getOrNull(SemanticsProperties.Text)?.singleOrNull()?.text == "${soon.dayOfMonth}" && it.parent?.children?.size == 1 }
        val wheels = roots().flatMap(::all).filter { wheel ->
            val labels = all(wheel).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
            wheel.config.getOrNull(SemanticsActions.ScrollToIndex) != null && labels.isNotEmpty() && labels.all { it.matches(Regex("\\d\\d|AM|PM")) }
        }
        listOf((soon.hourOfDay + 11) % 12, soon.minuteOfHour / 10, soon.hourOfDay / 12)
            .forEachIndexed { i, page -> wheels[i].config[SemanticsActions.ScrollToIndex].action!!.invoke(page); idle() }
        click("Schedule")
        click("Book now")
        val reason = "A ride booked for later must start 30 minutes to 7 days from now."
        idleUntil { reason in texts() }

        assertTrue(texts().toString(), reason in texts())
        assertTrue(backend.rides.ridesOf(member).isEmpty())
        assertTrue(backend.log.any { it.startsWith("-> 400") })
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

    /** Lets the program run until [done] holds (at most 20 s). */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) idle()
    }

    /** Lets frames, the view models' coroutines and the stand-in's answers run. */
    private fun idle() = repeat(30) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(30)
    }

    private fun roots(view: View = booking.window.decorView): List<SemanticsNode> =
        (view as? ViewRootForTest)?.let { listOf(it.semanticsOwner.unmergedRootSemanticsNode) }
            ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)

    private fun node(predicate: (SemanticsNode) -> Boolean): SemanticsNode =
        roots().flatMap(::all).first(predicate)

    private fun texts(): List<String> =
        roots().flatMap(::all).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    /** Clicks the composed node showing [text]. */
    private fun click(text: String) = click { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }

    /** Clicks the first composed node that [predicate] holds for (or the nearest clickable node holding it). */
    private fun click(predicate: (SemanticsNode) -> Boolean) {
        var node: SemanticsNode? = node(predicate)
        while (node!!.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent ?: error("not clickable")
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }
}

package io.cyvenor.tada.rider.view.delivery.deliverymainpage

import android.app.Activity
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.util.LocationPermissions
import com.google.gson.JsonObject
import io.cyvenor.tada.rider.view.main.MapActivity
import io.cyvenor.tada.rider.view.main.idlekh.IdleKHFragment
import io.cyvenor.tada.rider.MyApplication
import io.cyvenor.tada.rider.ProgramRunner
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.StartApplication
import io.cyvenor.tada.rider.view.delivery.pickupmanagementpage.PickupActivity
import io.cyvenor.tada.rider.view.delivery.createdeliveryorder.CreateDeliveryOrderActivity
import io.cyvenor.tada.rider.view.delivery.findingdriverpage.FindingDriverActivity
import io.cyvenor.tada.rider.view.delivery.locationinfoformpage.RecipientLocationInfoFormActivity
import io.cyvenor.tada.rider.view.delivery.parcelinfoformpage.ParcelInformationActivity
import app.ui.dialog3.ConfirmBookingDialogFragment
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import standin.backend.ProductEndpoints
import standin.backend.DeliveryEndpoints
import standin.backend.PlaceEndpoints
import standin.backend.RideEndpoints
import standin.backend.TripEndpoints
import io.cyvenor.tada.rider.view.delivery.orderdetailpage.OrderDetailActivity
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import io.cyvenor.tada.rider.view.delivery.editdeliveryorder.EditDeliveryOrderActivity
import editdelivery.ItemTouchHelperAdapter
import io.cyvenor.tada.rider.view.setting.NotificationActivity
import io.cyvenor.tada.rider.view.custom.IosSwitchView
import io.cyvenor.tada.rider.view.deliverynotification.DeliveryNotificationActivity
import java.time.Duration
import java.time.OffsetDateTime
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import standin.backend.BackendStandIn

/** Parcel delivery from the ride map's parcel tile, where the delivery service runs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class DeliveryJobsTest {
    companion object {
        private lateinit var backend: BackendStandIn

        // places of the stand-in's list, where senders pick up and recipients get their parcels
        private val centralMarket = PlaceEndpoints.Place("g-central-market", PlaceEndpoints.GOOGLE_PLACE, "Central Market", "Calmette St, Phnom Penh", 11.5697, 104.9210)
        private val watPhnom = PlaceEndpoints.Place("g-wat-phnom", PlaceEndpoints.GOOGLE_PLACE, "Wat Phnom", "Norodom Blvd, Phnom Penh", 11.5760, 104.9230)
        // a driver near the pick-up
        private val driver = TripEndpoints.Driver("Dara", "Toyota Prius", "2A-1234", "+85560000001", 11.5690, 104.9200)

        @BeforeClass
        @JvmStatic
        fun backend() {
            backend = BackendStandIn.startForApp()
        }
    }

    private val app get() = ProgramRunner().application as MyApplication
    private var screen: Activity? = null

    @Test
    fun theParcelTileOpensDeliveryWhereARiderNewToItIsSentToSenderSetUp() {
        // offered once the device's region is found to be one the delivery service runs in
        val delivery = openDeliveryMain("+85590005801", "Dara")
        delivery.findViewById<View>(R.id.delivery_main_create_order_button)!!.performClick()
        // the rider is no sender yet: the sender set-up opens
        started(PickupActivity::class.java)
    }

    @Test
    fun aNewSenderBooksAnOrderAtTheFareTheStandInComputesForTheRoute() {
        val deliveryMain = openDeliveryMain("+85590005802", "Sokha")
        deliveryMain.findViewById<View>(R.id.delivery_main_create_order_button)!!.performClick()

        // sender set-up: the pick-up address searched and confirmed on the map
        val pickup = open(PickupActivity::class.java)
        until { pickup.findViewById<View>(R.id.sender_address) != null }
        until { "Detail address (Optional)" in texts(pickup.window.decorView) }
        // the rider's name in the sender's name field, with its clear button, and no empty button or mark over it
        val name = pickup.findViewById<ViewGroup>(R.id.sender_name)!!
        until { "Sokha" in texts(name) }
        val clear = name.findViewById<android.widget.ImageButton>(R.id.imageButton_search_recycler)!!
        assertTrue(clear.isShown && clear.drawable != null)
        assertFalse(name.findViewById<View>(R.id.imageView_text_fields)!!.isShown || name.findViewById<View>(R.id.imageButton2)!!.isShown)
        // the name and the address's nickname fields, each with its label above its box
        labelAbove(name, "Sender's name")
        labelAbove(pickup.findViewById(R.id.sender_address_nickname)!!, "Address nickname")
        pickup.findViewById<TextView>(R.id.sender_address)!!.performClick()
        pickPlace(pickup, "Central Market")
        until { pickup.findViewById<TextView>(R.id.sender_address)?.text?.contains("Central Market") == true }
        until { pickup.findViewById<View>(R.id.sender_next)!!.isEnabled }
        pickup.findViewById<View>(R.id.sender_next)!!.performClick()

        // the order form, from the pick-up just registered
        val order = open(CreateDeliveryOrderActivity::class.java)
        assertEquals("Central Market", backend.delivery.senderOf(backend.member("+85590005802")!!)?.getAsJsonObject("locationDefault")?.get("name")?.asString)
        addParcel(order, "Vanna", "+85512345678", "Wat Phnom")

        // the cheapest product that takes the parcel, priced for Central Market to Wat Phnom
        until { shownFare(order)?.isNotBlank() == true }
        val shownFare = shownFare(order)!!
        val finding = book(order)
        assertTrue("Cancel request" in texts(finding.window.decorView))
        val member = backend.member("+85590005802")!!
        until { backend.delivery.ordersOf(member).isNotEmpty() }
        val booked = backend.delivery.ordersOf(member).single()
        val route = arrayOf(centralMarket.latitude to centralMarket.longitude, watPhnom.latitude to watPhnom.longitude)
        assertEquals(fareFor(*route), String.format(java.util.Locale.US, "%.2f", booked.price))
        assertTrue(shownFare, shownFare.contains(fareFor(*route)))
        assertEquals("Vanna", booked.deliveries.single().getAsJsonObject("userTo").get("name").asString)
        assertEquals("+85512345678", booked.deliveries.single().getAsJsonObject("userTo").get("phone").asString.replace(" ", ""))

        // a driver takes it: the finding page gives way to the order's detail
        backend.delivery.assignDriver(booked, driver)
        val detail = open(OrderDetailActivity::class.java)
        until { detail.findViewById<TextView>(R.id.order_status_text)!!.text.toString() == app.getString(R.string.delivery_ride_status_pickup) }
    }

    @Test
    fun theSendersPlaceSearchAsksForPlacesInTheAppsLanguage() {
        val delivery = openDeliveryMain("+85590005814", "Vibol")
        delivery.findViewById<View>(R.id.delivery_main_create_order_button)!!.performClick()
        val pickup = open(PickupActivity::class.java)
        until { pickup.findViewById<View>(R.id.sender_address) != null }
        pickup.findViewById<TextView>(R.id.sender_address)!!.performClick()
        until { pickup.findViewById<EditText>(R.id.addressEdit)?.isShown == true }

        // the typed name is searched in the app's language (English)
        val before = backend.log.size
        type(pickup.findViewById<View>(R.id.addressEdit)!!, "Central Market")
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        val search = { backend.log.drop(before).firstOrNull { it.startsWith("GET /placesvc/v1/places?query=Central") } }
        until { search() != null }
        assertTrue(search()!!, search()!!.endsWith("&language=" + app.getString(R.string.language_code)))
    }

    @Test
    fun aSenderCancelsTheRequestWhileADriverIsSoughtAndIsBackOnTheDeliveryPage() {
        val order = openOrderForm("+85590005808", "Pisey")
        addParcel(order, "Vanna", "+85512345678", "Wat Phnom")
        val finding = book(order)
        val cancel = finding.findViewById<View>(R.id.btn_scroll_content)!!
        until { cancel.isShown && cancel.isEnabled }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        cancel.performClick()

        // the popup's two buttons, one above the other at the bottom of the screen
        until { shadowOf(app).latestPopupWindow?.isShowing == true }
        val popup = shadowOf(app).latestPopupWindow!!.contentView
        idle()
        val (yes, keep) = listOf("Yes, cancel", "Keep waiting").map { textView(popup, it)!! }
        val bottom = { view: View -> IntArray(2).also(view::getLocationOnScreen)[1] + view.height }
        assertTrue(yes.isShown && keep.isShown)
        assertEquals(bottom(finding.window.decorView), bottom(keep))
        assertEquals(bottom(keep) - keep.height, bottom(yes))
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        yes.performClick()

        // the ride is cancelled and the page gives way to the delivery page
        val delivery = open(DeliveryMainActivity::class.java)
        assertEquals(RideEndpoints.USER_CANCELED, backend.delivery.ordersOf(backend.member("+85590005808")!!).single().ride.status)
        until { delivery.findViewById<View>(R.id.delivery_main_create_order_button)!!.isShown }
    }

    @Test
    fun anOrderBookedEarlierIsFollowedFromTheSentListToDelivery() {
        lateinit var order: DeliveryEndpoints.Order
        val main = openDeliveryMain("+85590005803", "Chenda") { member ->
            backend.delivery.registerSender(member, centralMarket)
            order = backend.delivery.book(member, watPhnom, "Vanna", "+85512345678")
        }

        // the sent list shows the order, waiting for a driver
        val rows = { main.window.decorView.let(::listRows).filter { row -> texts(row).contains(watPhnom.address) } }
        until { rows().isNotEmpty() }
        assertTrue(texts(rows().single()).contains(app.getString(R.string.delivery_ride_status_created)))
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        rows().single().performClick()

        // the order's detail follows it as the driver's side moves it
        val detail = open(OrderDetailActivity::class.java)
        val status = { detail.findViewById<TextView>(R.id.order_status_text)!!.text.toString() }
        until { status() == app.getString(R.string.delivery_ride_status_created) }
        backend.delivery.assignDriver(order, driver)
        until { status() == app.getString(R.string.delivery_ride_status_pickup) }
        backend.delivery.pickedUp(order)
        until { status() == app.getString(R.string.delivery_ride_status_delivery) }
        backend.delivery.delivered(order)
        until { status() == app.getString(R.string.delivery_ride_status_finished) }
    }

    @Test
    fun reorderingTheDropOffsPricesTheOrderForTheNewRoute() {
        val order = openOrderForm("+85590005805", "Rithy")
        addParcel(order, "Vanna", "+85512345678", "Wat Phnom")
        addParcel(order, "Sophea", "+85512345679", "Royal Palace")
        val market = centralMarket.latitude to centralMarket.longitude
        val temple = watPhnom.latitude to watPhnom.longitude
        val palace = 11.5637 to 104.9311
        until { shownFare(order)?.contains(fareFor(market, temple, palace)) == true }

        // the edit page: the first drop-off dragged below the second
        val reorder = order.findViewById<View>(R.id.title_view)!!
        until { reorder.isShown }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        reorder.performClick()
        val edit = open(EditDeliveryOrderActivity::class.java)
        val list = edit.findViewById<RecyclerView>(R.id.edit_delivery_order_recycler_view)!!
        until { list.childCount == 2 }
        (list.adapter as ItemTouchHelperAdapter).onItemMove(0, 1)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        edit.findViewById<View>(R.id.edit_delivery_order_done_view)!!.performClick()
        handBack(edit, order)
        until { shownFare(order)?.contains(fareFor(market, palace, temple)) == true }
    }

    @Test
    fun movingThePickUpOnTheOrderFormPricesTheOrderFromTheNewPickUp() {
        val order = openOrderForm("+85590005812", "Nary")
        addParcel(order, "Vanna", "+85512345678", "Wat Phnom")
        val temple = watPhnom.latitude to watPhnom.longitude
        until { shownFare(order)?.contains(fareFor(centralMarket.latitude to centralMarket.longitude, temple)) == true }

        // the pick-up's edit, at the top of the form, opens the sender form, where the address is searched again
        val list = order.findViewById<RecyclerView>(R.id.recyclerView)!!
        until {
            list.scrollToPosition(0)
            order.findViewById<View>(R.id.expandable_item_edit_view)?.isShown == true
        }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        order.findViewById<View>(R.id.expandable_item_edit_view)!!.performClick()
        val pickup = open(PickupActivity::class.java)
        until { pickup.findViewById<TextView>(R.id.sender_address)?.text?.contains("Central Market") == true }
        pickup.findViewById<TextView>(R.id.sender_address)!!.performClick()
        pickPlace(pickup, "Royal Palace")
        until { pickup.findViewById<TextView>(R.id.sender_address)?.text?.contains("Royal Palace") == true }
        until { pickup.findViewById<View>(R.id.sender_next)!!.isEnabled }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        pickup.findViewById<View>(R.id.sender_next)!!.performClick()
        handBack(pickup, order)

        // booked, the finding page shows the fare from the Royal Palace to Wat Phnom
        val fare = fareFor(11.5637 to 104.9311, temple)
        val finding = book(order)
        assertTrue(texts(finding.window.decorView).toString(), texts(finding.window.decorView).any { it.contains(fare) })
    }

    @Test
    fun theRecipientsNameTypedOnTheFormStaysWhenTheScreenTurns() {
        val order = openOrderForm("+85590005813", "Dary")
        val parcel = pickParcelSize(order)

        // the recipient's name typed, then the phone turned: the form comes back with the name
        val form = Robolectric.buildActivity(RecipientLocationInfoFormActivity::class.java, started(RecipientLocationInfoFormActivity::class.java)).setup()
        screen = form.get()
        idle()
        until { form.get().findViewById<View>(R.id.recipient_form_name) != null }
        type(form.get().findViewById<View>(R.id.recipient_form_name)!!, "Vanna")
        form.recreate()
        val recipient = form.get()
        screen = recipient
        idle()
        until { recipient.findViewById<View>(R.id.recipient_form_name)?.let { "Vanna" in texts(it) } == true }

        // the form is finished as before and the parcel goes to Vanna
        type(recipient.findViewById<View>(R.id.recipient_form_phone)!!, "+85512345678")
        recipient.findViewById<View>(R.id.recipient_form_address)!!.performClick()
        pickPlace(recipient, "Wat Phnom")
        until { recipient.findViewById<TextView>(R.id.recipient_form_address)?.text?.contains("Wat Phnom") == true }
        until { recipient.findViewById<View>(R.id.recipient_form_next)!!.isEnabled }
        recipient.findViewById<View>(R.id.recipient_form_next)!!.performClick()
        handBack(recipient, parcel)
        handBack(parcel, order)
        until { "Vanna" in texts(order.window.decorView) }
    }

    @Test
    fun aParcelSentToTheRiderIsListedAmongTheReceivedDeliveriesAndOpensItsDetail() {
        val main = openDeliveryMain("+85590005807", "Malis") {
            // another rider sends her a parcel, which is on its way
            val sender = backend.addMember("+85590005806", "Kosal")
            backend.delivery.registerSender(sender, centralMarket)
            val order = backend.delivery.book(sender, watPhnom, "Malis", "+85590005807")
            backend.delivery.assignDriver(order, driver)
            backend.delivery.pickedUp(order)
        }

        // the received deliveries' tab, offered where riders receive parcels
        val tabs = main.findViewById<com.google.android.material.tabs.TabLayout>(R.id.delivery_main_tab_layout)!!
        until { tabs.tabCount == 2 }
        assertEquals(app.getString(R.string.text_receive_title), tabs.getTabAt(1)!!.text)
        tabs.getTabAt(1)!!.select()
        val rows = { listRows(main.window.decorView).filter { row -> texts(row).contains(centralMarket.address) } }
        until { rows().isNotEmpty() }
        assertTrue(texts(rows().single()).containsAll(listOf(watPhnom.address, app.getString(R.string.delivery_ride_status_delivery))))
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        rows().single().performClick()

        // its detail: the step it is at, the sender at the pick-up, and the drop-off
        val detail = open(OrderDetailActivity::class.java)
        until { detail.findViewById<TextView>(R.id.order_status_text)!!.text.toString() == app.getString(R.string.delivery_ride_status_delivery) }
        val steps = detail.findViewById<RecyclerView>(R.id.detail_list)!!
        assertTrue(listRows(steps).any { texts(it).containsAll(listOf(centralMarket.address, "Kosal")) })
        steps.scrollToPosition(steps.adapter!!.itemCount - 1)
        until { listRows(steps).any { texts(it).containsAll(listOf(watPhnom.address, "Malis")) } }
    }

    @Test
    fun aSenderSwitchesOffADeliveryNotificationThatStaysOffWhenTheSettingsReopen() {
        startProgram("+85590005804", "Bopha") { member -> backend.delivery.registerSender(member, centralMarket) }

        // the notification settings, as the settings page opens them, then the sent deliveries' types
        val first = notificationSwitch(R.id.bt_sent, "Parcel picked up")
        assertTrue(first.isChecked)
        first.performClick()
        val member = backend.member("+85590005804")!!
        until { backend.delivery.senderOf(member)!!.getAsJsonArray("disabledNotificationTypes").map { it.asInt } == listOf(2) }

        assertFalse(notificationSwitch(R.id.bt_sent, "Parcel picked up").isChecked)
    }

    @Test
    fun aReceiverSwitchesOffADeliveryNotificationThatStaysOffWhenTheSettingsReopen() {
        startProgram("+85590005811", "Srey") {
            // a parcel is on its way to her, which makes her a receiver
            val sender = backend.addMember("+85590005810", "Vuthy")
            backend.delivery.registerSender(sender, centralMarket)
            backend.delivery.book(sender, watPhnom, "Srey", "+85590005811")
        }

        // the received deliveries' types on the notification settings
        val onTheWay = notificationSwitch(R.id.bt_receive, "Parcel on the way")
        assertTrue(onTheWay.isChecked)
        onTheWay.performClick()
        val member = backend.member("+85590005811")!!
        until { backend.delivery.receiverOf(member)!!.getAsJsonArray("disabledNotificationTypes").map { it.asInt } == listOf(11) }

        // shown again off, and the other type is left on
        assertFalse(notificationSwitch(R.id.bt_receive, "Parcel on the way").isChecked)
        idle()
        assertEquals(listOf(11), backend.delivery.receiverOf(member)!!.getAsJsonArray("disabledNotificationTypes").map { it.asInt })
    }

    /** The switch of the notification type [title] behind the settings page's delivery button [button], opened as the settings page opens it. */
    private fun notificationSwitch(button: Int, title: String): IosSwitchView {
        val settingsScreen = open(screen!!, NotificationActivity.createIntent(app))
        val deliveryButton = settingsScreen.findViewById<View>(button)!!
        until { deliveryButton.isEnabled && deliveryButton.isShown }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        deliveryButton.performClick()
        val types = open(DeliveryNotificationActivity::class.java)
        val row = { listRows(types.window.decorView).firstOrNull { texts(it).contains(title) } }
        until { row() != null }
        return row()!!.findViewById(R.id.switch_view)!!
    }

    /** Opens the order form's parcel screen and submits its first size; gives that screen. */
    private fun pickParcelSize(order: Activity): Activity {
        clickInList(order, R.id.ride_card_add_receiver)
        val parcel = open(ParcelInformationActivity::class.java)
        val sizes = parcel.findViewById<RecyclerView>(R.id.recyclerView)!!
        until { sizes.childCount > 0 }
        sizes.getChildAt(0).performClick()
        until { parcel.findViewById<View>(R.id.submitButton)!!.isEnabled }
        parcel.findViewById<View>(R.id.submitButton)!!.performClick()
        return parcel
    }

    /** Adds a parcel on the order form: its size, then the recipient and the drop-off address searched for [place]. */
    private fun addParcel(order: Activity, name: String, phone: String, place: String) {
        val parcel = pickParcelSize(order)

        val recipient = open(RecipientLocationInfoFormActivity::class.java)
        until { recipient.findViewById<View>(R.id.recipient_form_name) != null }
        type(recipient.findViewById<View>(R.id.recipient_form_name)!!, name)
        type(recipient.findViewById<View>(R.id.recipient_form_phone)!!, phone)
        // the name field's label above its box
        labelAbove(recipient.findViewById(R.id.recipient_form_name)!!, "Recipient's name")
        // the country, the number and its clear button (with its icon) side by side in the phone field's box, no empty button over the country
        val box = recipient.findViewById<View>(R.id.phone_input_container)!!
        val clear = recipient.findViewById<android.widget.ImageButton>(R.id.closeBtn_back_button)!!
        val top = { view: View -> IntArray(2).also(view::getLocationOnScreen)[1] }
        val row = listOf(clear, recipient.findViewById(R.id.layout_country_code_picker)!!, recipient.findViewById<View>(R.id.phone_input_user_input)!!)
        assertTrue(clear.isShown && clear.drawable != null && row.all { top(it) in top(box) until top(box) + box.height })
        recipient.findViewById<View>(R.id.recipient_form_address)!!.performClick()
        pickPlace(recipient, place)
        until { recipient.findViewById<TextView>(R.id.recipient_form_address)?.text?.contains(place) == true }
        until { recipient.findViewById<View>(R.id.recipient_form_next)!!.isEnabled }
        recipient.findViewById<View>(R.id.recipient_form_next)!!.performClick()
        handBack(recipient, parcel)
        handBack(parcel, order)
    }

    /** The order form, opened from the delivery page by a rider who is a sender picking up at Central Market. */
    private fun openOrderForm(phone: String, name: String): CreateDeliveryOrderActivity {
        val main = openDeliveryMain(phone, name) { member -> backend.delivery.registerSender(member, centralMarket) }
        main.findViewById<View>(R.id.delivery_main_create_order_button)!!.performClick()
        return open(CreateDeliveryOrderActivity::class.java)
    }

    /** Books the order form's parcels with the cheapest product, confirmed on the booking sheet; the finding page opens. */
    private fun book(order: CreateDeliveryOrderActivity): FindingDriverActivity {
        clickInList(order, R.id.ride_card_next)
        until { order.supportFragmentManager.fragments.any { it is ConfirmBookingDialogFragment && it.isResumed } }
        val confirm = order.supportFragmentManager.fragments.first { it is ConfirmBookingDialogFragment } as ConfirmBookingDialogFragment
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        confirm.requireDialog().findViewById<View>(R.id.actionButton)!!.performClick()
        return open(FindingDriverActivity::class.java)
    }

    /** The fare the order form shows (the list scrolled to its summary). */
    private fun shownFare(order: Activity): String? {
        val list = order.findViewById<RecyclerView>(R.id.recyclerView)!!
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        return order.findViewById<TextView>(R.id.total_value)?.text?.toString()
    }

    /** The fare of the region's first product for the route through [points], as the stand-in prices it, in the form shown. */
    private fun fareFor(vararg points: Pair<Double, Double>): String {
        val region = backend.products.regions.first { it.code == "KH" }
        val km = points.toList().zipWithNext { a, b -> ProductEndpoints.distanceKm(a, b) }.sum()
        return String.format(java.util.Locale.US, "%.2f", backend.products.fare(region, region.products.first(), km))
    }

    /** The rows of the innermost lists under [view] (a page of the pager holds the list). */
    private fun listRows(view: View): List<View> {
        val nested = (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { listRows(group.getChildAt(it)) } }.orEmpty()
        return if (nested.isEmpty() && view is RecyclerView) (0 until view.childCount).map(view::getChildAt) else nested
    }

    /**
     * Opens the delivery main page from the ride map's idle card for a signed-in rider in Phnom Penh,
     * which the tab screen opens as the program starts for a
     * rider with a ride reserved: the map's Destination opens the place search, whose cancel leaves the map idle, and
     * the card's parcel tile starts delivery.
     */
    private fun openDeliveryMain(phone: String, name: String, before: (BackendStandIn.Member) -> Unit = {}): DeliveryMainActivity {
        val runner = startProgram(phone, name) { member ->
            before(member)
            backend.rides.requestRide(member, JsonObject().apply { addProperty("reservationRideStartTime", OffsetDateTime.now().plusDays(1).toString()) })
        }
        val map = runner.top as MapActivity
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        map.binding.destinationMarker.performClick()
        idle()
        val search = map.supportFragmentManager.findFragmentByTag("OrderLocationSearchFragment")!!
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        search.requireView().findViewById<View>(R.id.button_order_location_cancel)!!.performClick()
        var tile: View? = null
        until {
            tile = (map.supportFragmentManager.findFragmentByTag("IdleFragmentTag") as? IdleKHFragment)?.view?.let { textView(it, app.getString(R.string.label_delivery_main)) }
            tile?.isShown == true
        }
        while (!tile!!.isClickable) tile = tile!!.parent as View
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        tile!!.performClick()
        val delivery = open(DeliveryMainActivity::class.java)
        val createOrder = delivery.findViewById<View>(R.id.delivery_main_create_order_button)!!
        until { createOrder.isShown }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        return delivery
    }

    /** Starts the program for a signed-in rider in Phnom Penh, where delivery runs; [before] sets up the rider's past. */
    private fun startProgram(phone: String, name: String, before: (BackendStandIn.Member) -> Unit = {}): ProgramRunner {
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        before(backend.addMember(phone, name))
        app.preference.accessToken = backend.issueTokens(phone).first
        backend.delivery.openService("KH", "PNH")
        shadowOf(app).grantPermissions(*LocationPermissions.permissions)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 11.5564; longitude = 104.9282; time = System.currentTimeMillis() }
        )
        val runner = ProgramRunner()
        runner.start()
        screen = runner.top
        return runner
    }

    /** The screen of [type] that the one on top started, created as Android would; it is then on top. */
    private fun <T : Activity> open(type: Class<T>): T {
        val intent = started(type)
        val next = Robolectric.buildActivity(type, intent).setup().get()
        screen = next
        idle()
        return next
    }

    /** The screen [intent] names, opened from [from] as its row would open it; it is then on top. */
    private fun open(from: Activity, intent: android.content.Intent): Activity {
        from.startActivity(intent)
        return open(Class.forName(intent.component!!.className).asSubclass(Activity::class.java))
    }

    /** [child], finished, hands its result to [parent] (the request that started it), which is on top again. */
    private fun handBack(child: Activity, parent: Activity) {
        until { child.isFinishing }
        val request = generateSequence { shadowOf(parent).nextStartedActivityForResult }
            .first { it.intent.component?.className == child.javaClass.name }
        shadowOf(parent).receiveResult(request.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
        screen = parent
        idle()
    }

    /** Searches the place search of the screen's fragments for [name], picks it and confirms it on the map. */
    private fun pickPlace(activity: Activity, name: String) {
        until { activity.findViewById<EditText>(R.id.addressEdit)?.isShown == true }
        type(activity.findViewById<View>(R.id.addressEdit)!!, name)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
        val row = { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { row -> texts(row).any { it.contains(name) } } }
        until { row() != null }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        row()!!.performClick()
        until { activity.findViewById<View>(R.id.completeButton)?.isEnabled == true }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        activity.findViewById<View>(R.id.completeButton)!!.performClick()
        idle()
    }

    /** Taps the view [id] of the order form's list, scrolling to it. */
    private fun clickInList(activity: Activity, id: Int) {
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
        until {
            list.adapter?.itemCount?.let { list.scrollToPosition(it - 1) }
            activity.findViewById<View>(id)?.isEnabled == true
        }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        activity.findViewById<View>(id)!!.performClick()
        idle()
    }

    /** The labelled field [field] shows [label] above its box. */
    private fun labelAbove(field: View, label: String) {
        val top = { view: View -> IntArray(2).also(view::getLocationOnScreen)[1] }
        val shown = textView(field, label)!!
        assertTrue(shown.isShown && top(shown) + shown.height <= top(field.findViewById(R.id.divider)!!))
    }

    private fun type(view: View, text: String) {
        val edit = view as? EditText ?: (view as ViewGroup).let { group -> generateSequence(listOf<View>(group)) { level -> level.flatMap { (it as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.takeIf { it.isNotEmpty() } }.flatten().filterIsInstance<EditText>().first() }
        edit.requestFocus()
        edit.setText(text)
        idle()
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The home tab's view model, kept by the tab screen's navigation entry. */
    @Suppress("UNCHECKED_CAST", "RestrictedApi")
    private fun textView(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { textView(view.getChildAt(it), text) }
        else -> null
    }

    /** The intent of the screen of [type] that the one on top (or the application) started. */
    private fun started(type: Class<out Activity>): android.content.Intent {
        var next: android.content.Intent? = null
        until {
            next = generateSequence { shadowOf(screen).nextStartedActivity ?: shadowOf(app).nextStartedActivity }
                .firstOrNull { it.component?.className == type.name }
            next != null
        }
        assertEquals(type.name, next!!.component?.className)
        return next!!
    }

    private fun until(condition: () -> Boolean) {
        repeat(1500) {
            idle(1)
            if (condition()) return
        }
        error("timed out: ${texts()} ${screen?.window?.decorView?.let(::texts)}")
    }

    /** Lets the main looper run (the stand-in's answers, frames); the composed screen lays out as a drawn frame would. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun idle(rounds: Int = 20) = repeat(rounds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        composeRoot()?.measureAndLayoutForTest()
        Thread.sleep(20)
    }

    private fun composeRoot(view: View? = screen?.window?.decorView): ViewRootForTest? =
        view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }

    private fun nodes(node: SemanticsNode? = composeRoot()?.semanticsOwner?.unmergedRootSemanticsNode): List<SemanticsNode> =
        node?.let { listOf(it) + it.children.flatMap { child -> nodes(child) } }.orEmpty()

    private fun texts(): List<String> = nodes().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

}

/*
 * Shows one delivery order. onCreate reads the OrderType from the intent and sets up the step
 * list, the map fragment and the chat button. It then attaches the observers, tells the view model
 * which order to follow and starts its chat stream. Display items refill the list adapter and each
 * ride update is stored in rideModel, which the chat button reads. The other updates go to the
 * observer classes, which are given this activity and use its internal members.
 */
package io.cyvenor.tada.rider.view.delivery.orderdetailpage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.delivery.map.DeliveryDetailListener
import app.delivery.map.DeliveryMapFragment
import app.delivery.map.OrderDetailListAdapter
import app.dialog2.ConfirmDialog
import app.ui.binding.ActivityOrderDetailBinding
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.Delivery
import io.cyvenor.tada.rider.data.legacy.app.InboxItemPayload
import io.cyvenor.tada.rider.data.legacy.app.RideDriverInfo
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.app.getCarProfileForHistoryDetail
import io.cyvenor.tada.rider.model.DisplayingDeliveryRideStatus
import io.cyvenor.tada.rider.view.chat.ChatActivity
import io.cyvenor.tada.rider.view.delivery.photoslide.PhotoSlideActivity
import util.showMessage

/**
 * One delivery order: the sender's order of a delivery ride, or a delivery the rider receives.
 * The map and the step list follow the order; the driver's card and the chat open once a driver
 * is assigned. The observers of this package hold what each update does.
 */
class OrderDetailActivity : OrderDetailBaseActivity() {

    companion object {
        /**
         * The order type extra must be present, or onCreate finishes the screen before doing
         * anything else.
         */
        private const val EXTRA_ORDER_TYPE = "_OrderDetail/EXTRA_ORDER_TYPE"
        private const val EXTRA_INBOX_ITEM = "_OrderDetail/EXTRA_INBOX_ITEM"

        /**
         * onCreate reads this extra back with getParcelableExtra, so the OrderType has to arrive
         * as a Parcelable.
         */
        fun createIntent(context: Context, orderType: OrderType): Intent =
            Intent(context, OrderDetailActivity::class.java).putExtra(EXTRA_ORDER_TYPE, orderType)

        /**
         * The rider's own order of the delivery ride rideId. Opened from the order list or from
         * elsewhere, it shows the same screen.
         */
        fun createIntent(context: Context, rideId: String, isFromPastOrderPage: Boolean): Intent =
            createIntent(context, OrderType.Sent(rideId))

        /**
         * Same intent as createIntent, under the name other callers use.
         */
        fun newIntent(context: Context, rideId: String, isFromPastOrderPage: Boolean): Intent =
            createIntent(context, rideId, isFromPastOrderPage)

        /**
         * Opened from an inbox item: the item is marked read once the screen starts.
         */
        fun newIntent(context: Context, orderType: OrderType, inboxItemPayload: InboxItemPayload): Intent =
            createIntent(context, orderType).putExtra(EXTRA_INBOX_ITEM, inboxItemPayload)
    }

    /**
     * Activity-scoped view model: it outlives recreation, so its state survives the views that
     * onCreate rebuilds.
     */
    internal val vmSharedRide_: OrderDetailViewModel by viewModels()

    /**
     * Inflated on first use; onCreate reaches it first through setContentView.
     */
    internal val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityOrderDetailBinding.inflate(layoutInflater) }

    internal lateinit var orderType: OrderType

    /**
     * The latest ride from the view model. It is null until the first update, and the chat button
     * does nothing while it is null.
     */
    internal var rideModel: RideModel? = null

    internal var replyDialog: ConfirmDialog? = null

    internal var isDriverCancelDialogShown = false

    private val listAdapter by lazy(LazyThreadSafetyMode.NONE) { OrderDetailListAdapter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Without an order type there is nothing to load, so the screen finishes and leaves
        // onCreate before the list, the map or the observers are set up.
        orderType = intent.getParcelableExtra(EXTRA_ORDER_TYPE) ?: run {
            finish()
            return
        }

        binding.detailList.layoutManager = LinearLayoutManager(this)
        binding.detailList.adapter = listAdapter
        // A tapped parcel photo opens the photo slide at that photo.
        listAdapter.imageListener = object : DeliveryDetailListener {
            override fun onPhotoClick(photos: List<String>, position: Int) {
                startActivity(PhotoSlideActivity.newIntent(this@OrderDetailActivity, photos, position))
            }
        }
        // Only on a fresh start: after recreation the fragment manager restores the map fragment
        // itself, and adding it again would stack a second map.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.map_container, DeliveryMapFragment())
                .commit()
        }
        // rideModel is read at click time, so the button opens the chat of the latest ride
        // received.
        binding.chatButton.setOnClickListener { rideModel?.let(::openChat) }

        observeViewModel()
        vmSharedRide_.setOrderType(orderType)
        vmSharedRide_.observeChatMessages()
        // The extra stays on the intent, so the inbox item is marked read again on every onCreate,
        // recreation included.
        intent.getParcelableExtra<InboxItemPayload>(EXTRA_INBOX_ITEM)?.let {
            vmSharedRide_.markInboxItemAsRead(it.topicIdentifier, it.inboxItemId)
        }
    }

    private fun observeViewModel() {
        val deliveryRideObserver = DeliveryRideObserver(false, this, emptyArray(), this)
        val deliveryResponseObserver = DeliveryResponseObserver(false, this, emptyArray(), this)
        val driverInfoObserver = DriverInfoObserver(false, this, emptyArray(), this)
        val rideDetailObserver = RideDetailObserver(false, this, emptyArray(), this)
        val chatMessageObserver = ChatMessageObserver(false, this, emptyArray(), this)

        // toMutableList copies the items, so the adapter gets its own list.
        vmSharedRide_.displayItemsLive.observe(this) { items -> listAdapter.replaceItems(items.toMutableList()) }
        vmSharedRide_.firebaseDeliveryRideLive.observe(this) { deliveryRideObserver(it) }
        vmSharedRide_.deliveryRideResponse.observe(this) { deliveryResponseObserver(it) }
        // Only a delivery with a status to show updates the status text; a null status leaves the
        // previous text in place.
        vmSharedRide_.delivery.observe(this) { d -> d.displayingDeliveryRideStatus?.let { showDeliveryStatus(it, listOf(d)) } }
        vmSharedRide_.driverInfo.observe(this) { driverInfoObserver(it) }
        // showRideDetail runs first, so rideModel already holds this ride when rideDetailObserver
        // handles it.
        vmSharedRide_.rideModel.observe(this) { ride ->
            showRideDetail(ride)
            rideDetailObserver(ride)
        }
        vmSharedRide_.chatMessageLive.observe(this) { chatMessageObserver(it) }
    }

    /**
     * A chat message of another ride than this order's is shown as a notice.
     */
    internal fun showOtherRideMessage(rideId: String, message: String) {
        showMessage(this, message)
    }

    internal fun openChat(ride: RideModel) {
        startActivity(ChatActivity.createIntent(this, ride.toRideChatModel()))
    }

    internal fun showDeliveryStatus(status: DisplayingDeliveryRideStatus, deliveries: List<Delivery>) {
        // strRes is a string resource id, resolved through this activity's resources.
        binding.statusText.text = getString(status.strRes)
    }

    internal fun showDriverInfo(info: RideDriverInfo) {
        binding.driverNameText.text = info.name
        binding.carInfoText.text = info.getCarProfileForHistoryDetail(this)
    }

    /**
     * Follows the ride's updates and its driver's position.
     */
    internal fun observeRide(rideId: String) {
        vmSharedRide_.observeRideUpdates(rideId)
        vmSharedRide_.observeDriverPosition(rideId)
    }

    internal fun showRideDetail(ride: RideModel) {
        // This only stores the ride; the chat button reads it when tapped.
        rideModel = ride
    }
}

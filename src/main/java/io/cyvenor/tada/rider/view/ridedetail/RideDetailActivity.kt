/*
 * Shows one past ride in detail: the acceptance-ratio badge, the driver header, one row per
 * pickup, stop and destination, the fare and ride type, ride options and the rider's note. The
 * ride, the archived driver rate and the acceptance ratio all come from intent extras written by
 * createIntent, and they are read again on each access. onCreate sets the content view, registers
 * observers and click handlers, binds the views, then asks the view model to load the payment
 * method. Flow results from the view model drive the share sheet, the dialer, chat launches and
 * snackbars. Chat messages arriving for this ride show a dialog, and messages for any other ride
 * show a system notification.
 */
package io.cyvenor.tada.rider.view.ridedetail

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.base.BaseRiderActivity as BaseActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.snackbar.Snackbar
import app.config.FeatureFlags
import databinding.DetailRowBinding
import app.ui.binding.RideDetailScreenBinding
import app.dialog2.ConfirmDialog
import app.dialog2.MessageBottomSheetDialog
import app.resource.ResourceHelper
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.NotificationSound
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.app.getCarProfileForHistoryDetail
import io.cyvenor.tada.rider.data.legacy.app.toUri
import io.cyvenor.tada.rider.model.region.Region
import io.cyvenor.tada.rider.view.chat.ChatActivity
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import app.livedata.ActionEvent
import app.base2.LocationTextUtils
import app.notification.NotificationHelper
import app.intent.PendingIntentCompat as PendingIntentHelper
import app.preferences.PreferenceStorage
import app.pricing.PriceFormatter
import app.resource2.Resource
import util.isNotBlankString
import app.fare.display.RideOptionDisplayType
import app.fare.display.describeOptions
import extensions.getDrawableCompat
import app.fare.display.getFormattedPrice
import extensions.hide
import app.fare.display.isActivityAlive
import app.fare.display.isIvrdEnabled
import extensions.setOnSafeClickListener
import extensions.show
import app.util.getDistanceIconRes
import app.util.getRideTypeName
import app.ridedetail.RideDetailViewModel

class RideDetailActivity : RideDetailBaseActivity() {

    /**
     * Extra keys shared by createIntent and the getters below, so a key changed in one place must
     * match the other.
     */
    companion object Companion {
        private const val EXTRA_RIDE = "_RideDetail/EXTRA_RIDE"
        private const val EXTRA_RATE = "_RideDetail/EXTRA_RATE"
        private const val EXTRA_ACCEPTANCE_RATIO = "_RideDetail/EXTRA_ACCEPTANCE_RATIO"
        /**
         * Default returned by getFloatExtra when no ratio is present. bindRideDetails scales it to
         * -100, which is below zero, so the acceptance badge is hidden.
         */
        private const val NO_RECORD_ACCEPTANCE_RATIO = -1f

        /**
         * Both floats are nullable. A null rate makes fetchRideDriverRating fail, so the header
         * keeps whatever bindDriverInfo showed. A null ratio makes Bundle.getFloat fall back to
         * NO_RECORD_ACCEPTANCE_RATIO.
         */
        fun createIntent(
            context: Context,
            ride: RideModel,
            archivedDriverRate: Float?,
            acceptanceRatio: Float?,
        ): Intent = Intent(context, RideDetailActivity::class.java).apply {
            putExtra(EXTRA_RIDE, ride)
            putExtra(EXTRA_RATE, archivedDriverRate)
            putExtra(EXTRA_ACCEPTANCE_RATIO, acceptanceRatio)
        }
    }

    @Inject
    lateinit var priceFormatter: PriceFormatter

    @Inject
    lateinit var preference: PreferenceStorage

    @Inject
    lateinit var notificationHandler: NotificationHelper

    @Inject
    lateinit var featureFlags: FeatureFlags

    private val rideViewModel: RideDetailViewModel by viewModels()

    /**
     * Inflated on first access, which is setContentView in onCreate. NONE skips locking because
     * every access here happens on the main thread.
     */
    private val binding: RideDetailScreenBinding by lazy(LazyThreadSafetyMode.NONE) {
        RideDetailScreenBinding.inflate(layoutInflater)
    }

    /**
     * Holds the chat-message dialog currently on screen, so that a newer message or onDestroy can
     * dismiss it.
     */
    private var messageDialog: ConfirmDialog? = null

    /**
     * Built once on first click and reused for every later click on the acceptance badge.
     */
    private val dialog: MessageBottomSheetDialog by lazy {
        MessageBottomSheetDialog.newInstance(
            resources.getString(R.string.how_acceptance_ratio_works),
            resources.getString(R.string.ride_acceptance_description),
        )
    }

    private val acceptanceRatio: Float
        get() = intent.getFloatExtra(EXTRA_ACCEPTANCE_RATIO, NO_RECORD_ACCEPTANCE_RATIO)

    /**
     * Parsed from the intent on every access, so each use gets a fresh read rather than a cached
     * instance.
     */
    private val ride: RideModel?
        get() = intent.getParcelableExtra(EXTRA_RIDE)

    /**
     * A null ride does nothing. A ride with a chat URL, or one ChatActivity reports as available,
     * opens the chat, but only while the activity is alive. Otherwise the detail is refetched, and
     * the result comes back through rideDetailLiveData, which calls this method again with the
     * refreshed ride.
     */
    private fun openChat(rideItem: RideModel?) {
        rideItem ?: return
        if (!rideItem.chatUrl.isNullOrBlank()) {
            runWithRide(rideItem) { startActivity(ChatActivity.createIntent(this@RideDetailActivity, rideItem.id)) }
            return
        }

        if (ChatActivity.isChatAvailable(rideItem.id)) {
            runWithRide(rideItem) { startActivity(ChatActivity.createIntent(this@RideDetailActivity, rideItem.id)) }
        } else {
            rideViewModel.fetchRideDetail()
        }
    }

    private fun observeViewModel() {
        with(rideViewModel) {
            // withProgress is false and no views are passed, so this observer only forwards the
            // loading count to updateProgressVisibility.
            loadingCountLiveData.observe(
                this@RideDetailActivity,
                LoadStateObserver(false, this@RideDetailActivity, activity = this@RideDetailActivity),
            )
            with(lifecycleScope) {
                launch {
                    // repeatOnLifecycle cancels the collection on stop and restarts it on each
                    // return to STARTED, so results are never handled while the screen is hidden.
                    repeatOnLifecycle(Lifecycle.State.STARTED) {
                        // observe shareLink request's result.
                        results.createShareLink.sentToShareActivity
                            .collect {
                                // False means the generated link never reached the share activity.
                                // The only feedback the rider gets is this long snackbar.
                                if (!it) {
                                    Snackbar.make(
                                        binding.root,
                                        R.string.generate_share_link_failed,
                                        Snackbar.LENGTH_LONG,
                                    ).show()
                                }
                            }
                    }
                }

                launch {
                    repeatOnLifecycle(Lifecycle.State.STARTED) {
                        // send the link that came back to the app the rider shares it with.
                        shareLinkFlow.collect { link ->
                            val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
                            // A null title lets the system chooser use its default heading.
                            startActivity(Intent.createChooser(share, null))
                        }
                    }
                }

                launch {
                    // Runs again on every return to STARTED. It is synchronous, since it only
                    // reads the intent extra, and it is skipped when the intent carries no ride.
                    repeatOnLifecycle(Lifecycle.State.STARTED) {
                        // fetch archivedDriverRate
                        fetchRideDriverRating(ride?.id ?: return@repeatOnLifecycle)
                            .onSuccess { info ->
                                (binding.headerLayout.getChildAt(0) as? RideLayoutHost)
                                    ?.setDriverRate(info.rating)
                            }
                    }
                }

                launch {
                    repeatOnLifecycle(Lifecycle.State.STARTED) {
                        // call the driver through the proxy number.
                        results.proxyCallNumber
                            .collect { phoneNumber ->
                                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")))
                            }
                    }
                }
            }

            // open the chat again with the refreshed ride.
            rideDetailLiveData.observe(this@RideDetailActivity) { rideItem ->
                openChat(rideItem)
            }

            // sendBird message is received
            sendBirdDataLiveData.observe(this@RideDetailActivity) {
                val name = it.sender.name
                val message = it.sendbirdMessage
                // Without a ride in the intent, incoming messages are ignored entirely.
                val currentRideItem = ride ?: return@observe
                if (currentRideItem.id != it.channel.rideId) {
                    // The body joins sender and text with a colon and no space; for example,
                    // sender "A" and text "hi" give "A:hi".
                    showChatNotification(it.channel.rideId, "$name:$message")
                } else {
                    // A message for the ride on screen shows a dialog instead of a notification.
                    // Confirming it runs openChat with the same ride.
                    val confirmDialog = ConfirmDialog(
                        activityOrContext = asContext(),
                        param = ConfirmDialog.Param(
                            nameString = name,
                            infoString = currentRideItem.driverInfo?.getCarProfileForHistoryDetail(asContext()),
                            dateString = it.sentTime,
                            messageString = message,
                            isLocalizedMessage = it.isLocalizedMessage,
                            onConfirm = {
                                openChat(currentRideItem)
                            },
                        ),
                    )
                    confirmDialog.show()
                    // Dismisses the previous dialog before tracking the new one, so at most one
                    // message dialog stays tracked.
                    updateMessageDialog(confirmDialog)
                }
            }

            with(lifecycleScope) {
                launch {
                    repeatOnLifecycle(Lifecycle.State.STARTED) {
                        // open the chat room once the ride allows it.
                        results.chatRoomReady
                            .collect { rideItem ->
                                runWithRide(rideItem) {
                                    startActivity(ChatActivity.createIntent(this@RideDetailActivity, rideItem.id))
                                }
                            }
                    }
                }

                launch {
                    repeatOnLifecycle(Lifecycle.State.STARTED) {
                        // show failure messages.
                        results.errorMessage
                            .collect { message ->
                                Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).show()
                            }
                    }
                }
            }
        }
    }

    /**
     * The request code is the ride id's hash. Notifications for different rides then get separate
     * pending intents, while a repeat for the same ride reuses its slot. FLAG_ONE_SHOT lets each
     * pending intent fire once.
     */
    private fun showChatNotification(rideId: String, message: String) {
        val chatIntent = ChatActivity.createIntent(this@RideDetailActivity, rideId)
        // CLEAR_TOP brings an existing ChatActivity instance forward, clearing activities above it
        // instead of stacking another.
        chatIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val pendingIntent =
            PendingIntentHelper.getActivity(this@RideDetailActivity, rideId.hashCode(), chatIntent, PendingIntent.FLAG_ONE_SHOT)

        val ringtone = preference.notificationSound.toUri(this@RideDetailActivity)
        // The ringtone URI is still resolved for Mute, but isSilent tells the helper not to play
        // it.
        val isSilent = preference.notificationSound == NotificationSound.Mute
        notificationHandler.showNotification(
            title = getString(R.string.app_name),
            message = message,
            contentIntent = pendingIntent,
            ringtone = ringtone,
            isSilent = isSilent,
        )
    }

    private fun updateMessageDialog(dialog: ConfirmDialog) {
        messageDialog?.dismiss()
        messageDialog = dialog
    }

    /**
     * Each button uses the safe-click wrapper; the share and phone actions only send requests, and
     * their results arrive through the flows collected in observeViewModel.
     */
    private fun bindClickListeners() {
        setupBackButton()
        setOnSafeClickListener(binding.driverAcceptanceRateButton) {
            dialog.show(supportFragmentManager, null)
        }

        setOnSafeClickListener(binding.messageButton) {
            openChat(ride)
        }

        setOnSafeClickListener(binding.phoneButton) {
            // Without a ride the phone button does nothing; with one, the proxy number comes back
            // on results.proxyCallNumber.
            ride?.let { rideViewModel.updateProxyCall(it) }
        }
        setOnSafeClickListener(binding.shareButton) {
            // The id may be null here, and handling of that case is left to the view model.
            rideViewModel.requestShareLink(ride?.id)
        }
    }

    // The driver's rate archived with the ride, as its opener passed it; a failure when
    // none came with the intent.
    private fun fetchRideDriverRating(rideId: String): Result<DriverRating> =
        (intent.getSerializableExtra(EXTRA_RATE) as? Float)?.let { Result.success(DriverRating(it)) }
            ?: Result.failure(NoSuchElementException("no archived driver rate for ride $rideId"))

    /**
     * Wraps the archived rate so the result type names what it carries.
     */
    private class DriverRating(val rating: Float)

    // Runs [block] for [rideItem] while this screen is still there to show its result
    private fun runWithRide(rideItem: RideModel, block: () -> Unit) {
        // The block is dropped, not queued, when isActivityAlive() reports false.
        if (isActivityAlive()) {
            block()
        }
    }

    private fun bindRideDetails() {
        // For example, a ratio of 0.876 gives 87.6, which rounds to 88 and shows the badge. The
        // default of -1 gives -100, which hides it.
        val rate = (acceptanceRatio * 100).roundToInt()
        if (rate < 0) {
            binding.driverAcceptanceRateButton.hide()
        } else {
            binding.driverAcceptanceRateButton.show()
            // The badge background varies with the rounded percentage through getDistanceIconRes.
            binding.driverAcceptanceRateButton.setBackgroundResource(rate.getDistanceIconRes())
            binding.driverAcceptanceRateButton.text = getString(R.string.acceptance_ratio, rate)
        }

        // The acceptance badge above is set even when the intent has no ride. Every view below
        // keeps its layout default in that case.
        val rideDetail = ride ?: return

        binding.ivrdLayout.isVisible = rideDetail.isIvrdEnabled()

        // The header layout is chosen by the ride's region. It is later found again as
        // headerLayout's first child when the archived rate arrives.
        val layout = RideLayoutHost.create(asContext(), rideDetail.region)

        val layoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )

        // If the created view is not a RideLayoutHost, driver info is not bound, but the view is
        // still added below.
        val layoutHost = (layout as? RideLayoutHost)
        layoutHost?.bindDriverInfo(rideDetail.driverInfo)

        binding.headerLayout.addView(layout, layoutParams)

        binding.statusText.apply {
            val taxiCompany = rideDetail.driverInfo?.taxiCompany
            // The company line appears only when the driver info carries a taxi company.
            isVisible = taxiCompany != null
            if (taxiCompany != null) {
                text = taxiCompany.rawName
            }
        }

        // Glide is only started while the activity is alive. The car placeholder shows until the
        // picture loads, and the picture is cropped to a circle.
        rideDetail.driverInfo?.profilePicture
            ?.takeIf { isActivityAlive() }
            ?.let { profilePicture ->
                Glide.with(this@RideDetailActivity)
                    .load(profilePicture)
                    .placeholder(R.drawable.ic_placeholder_car_color)
                    .apply(RequestOptions.circleCropTransform())
                    .into(binding.iconImage)
            }

        binding.detailLabel.text = rideDetail.driverInfo?.name.orEmpty()

        DetailRowBinding.inflate(LayoutInflater.from(asContext())).apply {
            // The pickup row comes first, so its upper connector line is hidden.
            upperLine.isVisible = false
            iconImage.setImageDrawable(getDrawableCompat(R.drawable.ic_min_pos_source))
            nameText.text = rideDetail.pickUpPoint.name
            addressDetail.isVisible = rideDetail.pickUpPoint.hasAddress()
            addressDetail.text = rideDetail.pickUpPoint.address
            binding.buttonRow.addView(root)
        }

        // 경유지 추가
        rideDetail.targetPointList?.filterNotNull()?.forEach { targetPoint ->
            DetailRowBinding.inflate(LayoutInflater.from(asContext())).apply {
                // Stops are added in list order after pickup, with null entries skipped. Both
                // connector lines stay visible because these rows sit in the middle.
                iconImage.setImageDrawable(getDrawableCompat(R.drawable.ic_min_pos_pin))
                nameText.text = LocationTextUtils.getDisplayName(targetPoint)
                addressDetail.isVisible = targetPoint.hasAddress()
                addressDetail.text = targetPoint.address.orEmpty()
                binding.buttonRow.addView(root)
            }
        }

        DetailRowBinding.inflate(LayoutInflater.from(asContext())).apply {
            // The destination row comes last, so its lower connector line is hidden.
            lowerLine.isVisible = false
            iconImage.setImageDrawable(getDrawableCompat(R.drawable.ic_min_pos_target))
            nameText.text = rideDetail.destinationPoint?.label
                ?: getString(R.string.no_destination)
            // With no destination, the address line stays visible and shows the change-destination
            // text, while the name shows the no-destination text.
            addressDetail.isVisible = rideDetail.destinationPoint?.hasAddress() ?: true
            addressDetail.text = if (rideDetail.destinationPoint != null) {
                rideDetail.destinationPoint?.address.orEmpty()
            } else {
                getString(R.string.change_destination_address)
            }
            binding.buttonRow.addView(root)
        }

        // Only a Singapore ride whose destination has this exact place id gets the reservation
        // base-fare wording; every other ride gets the pickup currency label.
        if (rideDetail.region == Region.SINGAPORE &&
            rideDetail.destinationPoint?.googlePlaceId == "SG_TAXI_NA"
        ) {
            binding.valueText.text = getString(R.string.reservation_base_fare_payment_method_description)
        } else {
            binding.valueText.text = getString(R.string.currency_pickup)
        }
        // The fare text comes from the ride and the injected priceFormatter.
        binding.captionText.text = rideDetail.getFormattedPrice(asContext(), priceFormatter = priceFormatter)
        binding.timeText.text = getRideTypeName(
            resourceHelper = ResourceHelper(asContext()),
            productType = rideDetail.productType,
            carType = rideDetail.carType,
            options = rideDetail.options,
            familyProductRide = rideDetail.familyProductRide == true,
            wheelchairSpaceProductRide = rideDetail.wheelchairSpaceProductRide,
            region = rideDetail.region?.code,
        )

        // A null description hides the whole additional-options layout; any non-null text is shown
        // in it.
        val rideOptionDescription = rideDetail.describeOptions(context, RideOptionDisplayType.RideDetail)

        if (rideOptionDescription != null) {
            binding.subtitleText.text = rideOptionDescription
            binding.additionalLayout.show()
        }
        else {
            binding.additionalLayout.hide()
        }
        // The note layout is shown only for a note that is not blank, and hidden otherwise.
        if (rideDetail.riderNote.isNotBlankString()) {
            binding.noteLayout.show()
            binding.summaryLabel.text = rideDetail.riderNote
        } else {
            binding.noteLayout.hide()
        }
    }

    /**
     * The content view is set before anything touches the views. The flow collectors registered
     * here only start at STARTED, after bindRideDetails has filled the header.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        observeViewModel()
        bindClickListeners()
        bindRideDetails()
        // Payment loading is requested with the possibly null ride; its handling of null is left
        // to the view model.
        rideViewModel.loadPaymentMethod(ride)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses any message dialog still open, so it does not outlive the activity's window.
        messageDialog?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the chat check and the SendBird subscription repeat each time
        // the screen returns.
        rideViewModel.openChat(ride)
        rideViewModel.subscribeSendBirdData()
    }

    // Unwraps event resources, toggles the progress dialog and forwards the loading count.
    internal class LoadStateObserver(
        private val withProgress: Boolean,
        private val owner: LifecycleOwner,
        private vararg val views: View,
        private val activity: RideDetailActivity
    ) : Observer<Any?> {
        /**
         * An ActionEvent whose content was already handled, or whose content is not a Resource,
         * falls back to the raw value. A null value returns early. The progress dialog and the
         * view enabling only apply when withProgress is set and a Resource is found.
         */
        override fun onChanged(value: Any?) {
            val loadingResource = when (value) {
                is ActionEvent<*> -> value.getContentIfNotHandled() as? Resource<*>
                else -> null
            } ?: value ?: return
            if (withProgress && loadingResource is Resource<*>) {
                // The owning BaseActivity is taken directly, or through a fragment's host
                // activity. Any other owner skips the progress dialog.
                when (val baseActivity = when (owner) {
                    is BaseActivity -> owner
                    is Fragment -> owner.activity as? BaseActivity
                    else -> null
                }) {
                    null -> Unit
                    else -> when (loadingResource) {
                        is Resource.SuccessState<*>, is Resource.ErrorState -> {
                            baseActivity.dismissProgressDialog()
                            views.forEach { it.isEnabled = true }
                        }

                        Resource.LoadingState -> {
                            baseActivity.showProgressDialog()
                            views.forEach { it.isEnabled = false }
                        }
                    }
                }
            }
            // The raw observed value, not the unwrapped resource, is passed on as the loading
            // count.
            activity.updateProgressVisibility(value as Int)
        }
    }
}

/**
 * The ride type's name in the form this screen asks for it: the product, car type and options
 * decide it; a ride is neither preferred nor shared here.
 */
private fun getRideTypeName(
    resourceHelper: ResourceHelper,
    productType: app.locale.ServiceType,
    carType: el.CarType,
    options: List<io.cyvenor.tada.rider.data.legacy.app.RideOption>?,
    familyProductRide: Boolean,
    wheelchairSpaceProductRide: Boolean,
    region: String?,
): String = app.util.getRideTypeName(resourceHelper, productType, carType, options, false, false, region)

/*
 * Shows one ride's detail screen and acts on it: header statuses, driver card, acceptance rate,
 * trip purpose and fare summary are rendered from the view model's LiveData and flows, and the
 * buttons call back into the view model or open other screens. The ride is the view model's
 * currentRide, or else the EXTRA_RIDE extra that createIntent puts in the intent. onCreate sets
 * the content view first; only when a ride resolves does it add the fragment, wire the listeners
 * and start observing, otherwise it shows a message and finishes. Results from the cancel-reason,
 * review and purpose screens come back through launchers registered at construction and end in a
 * reload, a view-model update or finishing with a result flag. The top-level classes are callbacks
 * and flow collectors that reach the activity through the companion's viewModelOf and
 * reviewLauncherOf.
 */
package io.cyvenor.tada.rider.view.history.tripdetail

import android.view.Gravity
import android.view.View
import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.channel.GetProxyPhoneUseCase
import app.dialog2.CallChoiceDialog
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.IssueTicket
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.view.issueticketdetail.IssueTicketDetailActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import app.overlay.AnimatedTextOverlay
import app.overlay.ToastMessage
import app.overlay.FeatureFlags as ToastBackground
import android.app.Activity
import android.app.PendingIntent
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.commit
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import util.ToastType
import io.cyvenor.tada.rider.view.history.tripdetail.StatusAndTimeUiModel as TripHeader
import io.cyvenor.tada.rider.view.history.tripdetail.RideFareInfoUiModel as FareSummary
import app.util.getDistanceIconRes as acceptanceBackground
import util.showMessage
import util.showToast as showToastRes
import app.booking2.BackButton
import dagger.hilt.android.AndroidEntryPoint
import databinding.ItemTripInfoBinding
import databinding.ItemTripStatusBinding
import app.ui.binding.PageLayoutBinding
import databinding.RatingPopupBinding
import app.livedata.ActionEvent as Event
import app.livedata.EventObserver
import extensions.dismissSafely
import extensions.dpToPx
import extensions.getDrawableCompat
import extensions.hide
import extensions.isAlive
import extensions.logError
import extensions.setOnSafeClickListener
import extensions.setTextColorRes
import extensions.show
import io.cyvenor.tada.rider.data.legacy.app.NotificationSound
import io.cyvenor.tada.rider.data.legacy.app.RideStatus
import io.cyvenor.tada.rider.data.legacy.app.getCarProfileForHistoryDetail
import io.cyvenor.tada.rider.data.legacy.app.response.RateResponse
import io.cyvenor.tada.rider.data.legacy.app.toUri
import io.cyvenor.tada.rider.data.legacy.easiway.CorporateReasonModel
import io.cyvenor.tada.rider.data.legacy.easiway.PurposeType
import io.cyvenor.tada.rider.data.legacy.easiway.SendBirdDataModel
import io.cyvenor.tada.rider.feature.main.gnb.MainActivity
import io.cyvenor.tada.rider.navigator.api.core.MainDestination.StartDestinationType
import io.cyvenor.tada.rider.view.cancelReason.CancelReasonActivity
import io.cyvenor.tada.rider.view.chat.ChatActivity
import io.cyvenor.tada.rider.view.history.exporttrip.SendRideReceiptActivity
import io.cyvenor.tada.rider.view.history.tripdetail.RideFareInfoUiModel.FareNoticeUiModel.FareNoticeType
import io.cyvenor.tada.rider.view.review.ReviewActivity
import io.cyvenor.tada.rider.view.review.ReviewType
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import app.event.DeepLinkDestinationRequest as MainNavigationArgs
import resource.Resource
import app.notification.NotificationHelper
import app.intent.PendingIntentCompat as PendingIntentFactory
import io.cyvenor.tada.rider.view.history.tripdetail.ChatMessageDialog
import io.cyvenor.tada.rider.view.history.tripdetail.CommonDialog
import app.dialog2.FareConfirmDialog as FareChangeDialog
import app.dialog2.MessageBottomSheetDialog
import app.pricing.PriceFormatter
import app.overlay.RideReceiptModel as RideReceipt
import app.review2.ReviewDestination
import tripinfo.ReservationPopup as PopupUiModel
import ui.model.TripDetailListener
import tripinfo.TripDetailMode
// The stop list is drawn under its own name too
import io.cyvenor.tada.rider.view.history.tripdetail.drawStopList
import io.cyvenor.tada.rider.view.history.tripdetail.canRebookReservationRide
import app.preferences.PreferenceStorage
import extensions.hasText

/**
 * Click handler, usable wherever a (View) -> Unit is expected, that opens the issue-ticket detail
 * screen for its ticket. The clicked view is ignored.
 */
internal class TicketClickListener(
    private val activity: TripDetailActivity,
    private val ticket: IssueTicket
) : (View) -> Unit {
    override fun invoke(target: View) {
        // The screen is started through the activity's review launcher, so its RESULT_OK also
        // lands in handleReviewResult, which redraws the banner and reloads the trip detail.
        TripDetailActivity.reviewLauncherOf(activity)
            .launch(IssueTicketDetailActivity.newIntent(activity.asContext(), ticket.ticketId))
    }
}

/**
 * Holds a RideInfoUiModel so that calling the instance inside a composition draws its stop list;
 * the activity's private ContentComposable function builds one and invokes it at once.
 */
internal class ContentComposable(private val rideInfo: RideInfoUiModel) {
    @Composable
    operator fun invoke() {
        drawStopList(rideInfo.addressUiModel)
    }
}

internal class LoadingCollector(private val activity: TripDetailActivity) : FlowCollector<Boolean> {
    /**
     * Each emitted Boolean shows (true) or hides (false) the animated text overlay on the
     * activity.
     */
    override suspend fun emit(value: Boolean) {
        AnimatedTextOverlay.setOverlayShown(activity, value)
    }
}

/**
 * Dismiss callback for the CallChoiceDialog that RideDialogCollector opens; it forwards to the
 * view model's dismiss.
 */
internal class RideDismissAction(private val activity: TripDetailActivity) : () -> Unit {
    override fun invoke() {
        TripDetailActivity.viewModelOf(activity).dismiss()
    }
}

/**
 * Retry callback for the same dialog; it forwards to the view model's retry.
 */
internal class RideRetryAction(private val activity: TripDetailActivity) : () -> Unit {
    override fun invoke() {
        TripDetailActivity.viewModelOf(activity).retry()
    }
}

/**
 * For every emitted ride a new CallChoiceDialog is shown with retry and dismiss wired to the view
 * model and the resolve-ride-id error text; the ride's own fields are not read.
 */
internal class RideDialogCollector(private val activity: TripDetailActivity) : FlowCollector<RideModel> {
    override suspend fun emit(value: RideModel) {
        CallChoiceDialog(
            activity.asContext(),
            CallChoiceDialog.Param(
                RideRetryAction(activity),
                RideDismissAction(activity),
                activity.getString(R.string.resolve_ride_id_error_message)
            )
        ).show()
    }
}

internal class ErrorDismissAction(private val activity: TripDetailActivity) : () -> Unit {
    override fun invoke() {
        TripDetailActivity.viewModelOf(activity).dismiss()
    }
}

internal class ErrorRetryAction(private val activity: TripDetailActivity) : () -> Unit {
    override fun invoke() {
        TripDetailActivity.viewModelOf(activity).retry()
    }
}

/**
 * Chooses between a warning dialog and the dialer for each proxy phone result.
 */
internal class ErrorStateCollector(private val activity: TripDetailActivity) :
    FlowCollector<GetProxyPhoneUseCase.ProxyPhoneResult> {
    override suspend fun emit(value: GetProxyPhoneUseCase.ProxyPhoneResult) {
        // With showWarningDialog set, the retry/dismiss dialog is shown and no number is dialled.
        if (value.showWarningDialog) {
            CallChoiceDialog(
                activity.asContext(),
                CallChoiceDialog.Param(
                    ErrorRetryAction(activity),
                    ErrorDismissAction(activity),
                    activity.getString(R.string.resolve_ride_id_error_message)
                )
            ).show()
        } else {
            // Otherwise the dialer opens with proxyIdentifier; for example proxyIdentifier "555"
            // becomes the data "tel:555".
            activity.dialPhone(value.proxyIdentifier)
        }
    }
}

/**
 * Each Unit emission shows a dark toast at the top of the screen with the time-picker validation
 * text, tied to the activity's lifecycleScope; when fromActivity returns null the safe call skips
 * show().
 */
internal class MessageCollector(private val activity: TripDetailActivity) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        ToastMessage.fromActivity(
            activity.lifecycleScope,
            activity,
            activity.getString(R.string.time_picker_validation_message),
            gravity = Gravity.TOP,
            style = ToastBackground.DARK
        )?.show()
    }
}

/**
 * Runs StartedFlowCollectorBody while the owner's lifecycle is at least the given state.
 * repeatOnLifecycle cancels the body when the lifecycle drops below that state and starts a fresh
 * one when it rises again, so collection stops while the screen is in the background.
 */
internal class StartedFlowCollector(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val activity: TripDetailActivity
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        owner.lifecycle.repeatOnLifecycle(state) {
            StartedFlowCollectorBody(activity)(this)
        }
    }
}

/**
 * Same lifecycle-bound pattern as StartedFlowCollector, restarting RideFlowCollectorBody on each
 * entry into the state.
 */
internal class RideFlowCollector(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val activity: TripDetailActivity
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        owner.lifecycle.repeatOnLifecycle(state) {
            RideFlowCollectorBody(activity)(this)
        }
    }
}

/**
 * Same pattern, restarting TicketFlowCollectorBody on each entry into the state.
 */
internal class TicketFlowCollector(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val activity: TripDetailActivity
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        owner.lifecycle.repeatOnLifecycle(state) {
            TicketFlowCollectorBody(activity)(this)
        }
    }
}

/**
 * Same pattern, restarting SummaryFlowCollectorBody on each entry into the state.
 */
internal class SummaryFlowCollector(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val activity: TripDetailActivity
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        owner.lifecycle.repeatOnLifecycle(state) {
            SummaryFlowCollectorBody(activity)(this)
        }
    }
}

internal class RideFlowCollectorBody(private val activity: TripDetailActivity) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // collect suspends until the flow completes or the enclosing repeatOnLifecycle block is
        // cancelled, handing every value to a HelpCenterOpener for this activity.
        TripDetailActivity.viewModelOf(activity).rideFlow().collect(HelpCenterOpener(activity))
    }
}

internal class TicketFlowCollectorBody(private val activity: TripDetailActivity) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Every value of the view model's ticketFlow goes to a BrariVelLauncher for this activity;
        // collection suspends here until cancelled.
        TripDetailActivity.viewModelOf(activity).ticketFlow().collect(BrariVelLauncher(activity))
    }
}

internal class SummaryFlowCollectorBody(private val activity: TripDetailActivity) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // collectLatest cancels a showDialog call still suspended for an older summary as soon as
        // a newer one arrives, so only the newest summary's handling runs to completion.
        TripDetailActivity.viewModelOf(activity).summaryFlow()
            .collectLatest(DialogEventCollector(activity)::showDialog)
    }
}

@AndroidEntryPoint
class TripDetailActivity : TripDetailBaseActivity(), TripDetailListener {
    @Inject
    lateinit var priceFormatter: PriceFormatter

    @Inject
    lateinit var preference: PreferenceStorage

    @Inject
    lateinit var notificationHandler: NotificationHelper

    /**
     * The chat message dialog now on screen, kept so replaceDialog can close it before showing the
     * next one and onDestroy can close it with the activity.
     */
    private var dialog: ChatMessageDialog? = null
    /**
     * Scoped to this activity by viewModels(), so it outlives configuration changes; the helper
     * classes reach it through viewModelOf.
     */
    internal val viewModel: TripDetailViewModel by viewModels()

    /**
     * Unsynchronized lazy, since it is only read on the main thread; the first read is the
     * setContentView call in onCreate, which inflates it.
     */
    internal val binding by lazy(LazyThreadSafetyMode.NONE) {
        PageLayoutBinding.inflate(layoutInflater)
    }

    /**
     * Built on the first acceptance-button click and reused for later clicks; title and message
     * come from string resources.
     */
    private val bottomSheet by lazy {
        MessageBottomSheetDialog.newInstance(
            resources.getString(2131822656),
            resources.getString(2131821143),
        )
    }

    /**
     * Launchers are registered as property initializers because registerForActivityResult has to
     * run before the activity reaches STARTED.
     */
    internal val purposeLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        handlePurposeResult(result)
    }

    /**
     * RESULT_OK from the cancel-reason screen ends this screen with the cancelled flag.
     */
    private val cancelReasonLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        handleCancelReasonResult(result)
    }

    /**
     * Internal so TicketClickListener can reuse it through reviewLauncherOf; the review screen and
     * the issue-ticket screen both report back through handleReviewResult.
     */
    internal val reviewLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        handleReviewResult(result)
    }

    /**
     * -1 is MATCH_PARENT for width and height, so the receipt popup covers the window. It and
     * receiptBinding are built only when the receipt button is first used.
     */
    private val popupWindow by lazy { PopupWindow(receiptBinding.root, -1, -1) }
    private val receiptBinding by lazy { RatingPopupBinding.inflate(LayoutInflater.from(activityContext())) }
    /**
     * Last app bar offset; 0 means fully expanded, which the scroll view's touch listener needs
     * before it maximizes. It starts at 1 so that check fails until the first offset callback.
     */
    private var scrollOffset = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding's views must be attached before the fragment, listeners and observers below
        // reference them.
        setContentView(binding.root)

        // If the view model holds no ride, the intent's EXTRA_RIDE decides whether the screen can
        // be set up at all.
        val ride = resolveRide()
        if (ride != null) {
            setupTripDetailFragment(ride)
            setupListeners()
            observeViewModel()
        } else {
            // Without a ride nothing is wired: a message is shown and the activity finishes.
            showToastRes(2131821349, 1)
            finish()
        }
        // This collector is launched whether or not a ride resolved.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The call's loading state, the no-driver notice and the driver's number
                StartedFlowCollectorBody(this@TripDetailActivity)(this)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes a chat dialog still showing so it is not left on the destroyed activity's window.
        dialog?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // Each resume, including returns from the chat, review and cancel screens, asks the view
        // model to refresh and to check the online state.
        viewModel.refreshOnResume()
        viewModel.checkOnlineState()
    }

    private fun setupListeners() = with(binding) {
        // The back control is Compose content placed in bottomDivider, calling onBackPressed.
        bottomDivider.setContent {
            BackButton { onBackPressed() }
        }
        // The offset is 0 when fully expanded and -totalScrollRange when fully collapsed; with a
        // range of 300 px, an offset of -300 gives abs 300 >= 300 and switches to MINIMIZATION.
        // Every offset is stored in scrollOffset for the touch listener.
        appBar.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout, offset ->
                if (abs(offset) >= appBarLayout.totalScrollRange) {
                    viewModel.setModeState(TripDetailMode.MINIMIZATION)
                }
                scrollOffset = offset
            },
        )
        // Only when the scroll view cannot scroll further up (direction -1) and the app bar is
        // fully expanded does lifting the finger switch to MAXIMIZE. Returning false leaves the
        // event to the scroll view, so scrolling still works.
        scrollView.setOnTouchListener { _, event ->
            if (!scrollView.canScrollVertically(-1) && scrollOffset == 0) {
                if (event.action == MotionEvent.ACTION_UP) {
                    viewModel.setModeState(TripDetailMode.MAXIMIZE)
                }
            }
            false
        }
        driverCallButton.setOnSafeClickListener {
            viewModel.openProxyCall()
        }
        messageButton.setOnSafeClickListener {
            // openChat does nothing when no ride resolves.
            openChat(resolveRide())
        }
        driverReviewButton.setOnSafeClickListener {
            // The review screen opens for this ride's id from the HISTORY destination; its result
            // is handled by handleReviewResult.
            resolveRide()?.let { ride ->
                reviewLauncher.launch(
                    ReviewActivity.createIntent(
                        activityContext(),
                        ReviewDestination.HISTORY,
                        ReviewType.RideType(ride.id),
                    ),
                )
            }
        }
        driverAcceptanceButton.setOnSafeClickListener {
            bottomSheet.show(supportFragmentManager, null)
        }
        rideIdCopyButton.setOnSafeClickListener {
            resolveRide()?.let { ride ->
                val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The ride id is copied as plain text under the label "rideId", then a success
                // message is shown.
                val clip = ClipData.newPlainText("rideId", ride.id)
                clipboard.setPrimaryClip(clip)
                showMessage(
                    activityContext().getString(2131821687),
                    type = ToastType.Success,
                )
            }
        }
        brariVelArrowIcon.setOnSafeClickListener {
            // brariVelArrowIcon passes true and tripReasonEditButton passes false to the same
            // view-model call.
            viewModel.setRideMatchedFlag(true)
        }
        tripReasonEditButton.setOnSafeClickListener {
            viewModel.setRideMatchedFlag(false)
        }
        fareNoticeLayout.setOnSafeClickListener {
            // Branches on the notice of the fare now held: VOUCHER opens the main screen at its
            // voucher destination with a null argument, BOOKINGFEE asks the view model to show the
            // booking fee, and CHARGE or no notice leave the click without effect.
            when (viewModel.getFareLiveData().value?.notice?.type) {
                FareNoticeType.VOUCHER -> {
                    startActivity(
                        MainActivity.createIntent(
                            this@TripDetailActivity,
                            MainNavigationArgs(StartDestinationType.Voucher(null)),
                        ),
                    )
                }

                FareNoticeType.CHARGE -> {
                    // Nothing to do.
                }

                FareNoticeType.BOOKINGFEE -> {
                    viewModel.showBookingFee()
                }

                null -> {
                    // Nothing to do.
                }
            }
        }
        receiptButton.setOnSafeClickListener { showReceiptPopup() }
        cancelButton.setOnSafeClickListener {
            // MATCHED and CONFIRMED rides go to the cancel-reason screen, whose RESULT_OK finishes
            // this one. NOT_MATCHED rides get a confirmation dialog whose positive button cancels
            // through the view model, with the outcome arriving in handleCancelResult. Other
            // statuses ignore the click.
            resolveRide()?.let { ride ->
                when (ride.rideStatus) {
                    RideStatus.MATCHED, RideStatus.CONFIRMED -> {
                        cancelReasonLauncher.launch(CancelReasonActivity.createIntent(activityContext(), ride.id))
                    }
                    RideStatus.NOT_MATCHED -> {
                        CommonDialog(
                            context = activityContext(),
                            title = getString(2131822683),
                            negativeButtonText = getString(2131820793),
                            positiveButtonText = getString(2131820783),
                            onPositiveClick = ::onCancelConfirmed,
                            cancelable = true,
                        ).show()
                    }
                    else -> {
                        // Nothing to do.
                    }
                }
            }
        }
        reportButton.setOnSafeClickListener {
            viewModel.openReport()
        }
        exportButton.setOnSafeClickListener {
            // The send-receipt screen gets the ride id and its personalLabel.
            resolveRide()?.let { ride ->
                startActivity(SendRideReceiptActivity.createIntent(activityContext(), ride.id, ride.personalLabel))
            }
        }
        bookNowButton.setOnSafeClickListener {
            // Same path as the expired-ride popup's positive button: requestRebook.
            requestRebook()
        }
        rebookButon.setOnSafeClickListener {
            resolveRide()?.let { ride ->
                if (ride.canRebookReservationRide()) {
                    viewModel.requestReservationRebook(ride.id)
                }
            }
        }
    }

    private fun showReceiptPopup() {
        // Nothing opens without a ride.
        val ride = resolveRide() ?: return
        // Each send click carries the typed email: the popup closes and the view model sends the
        // receipt there. The subscription is disposed by the popup's dismiss listener, so each
        // showing holds one subscription.
        val disposable = receiptBinding.receiptView.sendClicks().subscribe { email: String ->
            popupWindow.dismissSafely()
            viewModel.sendReceipt(email)
        }
        // The receipt view gets the ride with the injected priceFormatter for its amounts.
        receiptBinding.receiptView.setRideReceipt(RideReceipt(ride, priceFormatter))
        // Called from a click handler on the main thread, runOnUiThread runs the block at once, so
        // an exception from showing the popup is caught and logged instead of ending the activity.
        try {
            runOnUiThread {
                popupWindow.showAtLocation(binding.root, Gravity.BOTTOM, 0, 0)
                popupWindow.isTouchable = true
                popupWindow.setOnDismissListener { disposable.dispose() }
            }
        } catch (e: Exception) {
            logError(e, e.message)
        }
        // The close button listener is set again on every showing and only dismisses the popup.
        receiptBinding.closeButton.setOnSafeClickListener {
            popupWindow.dismissSafely()
        }
    }

    private fun setupTripDetailFragment(ride: RideModel) {
        // replace, not add, so a later call from the reminderFlow observer swaps in a fragment for
        // the new ride instead of stacking one; the tag is the one getTripDetailFragment looks up.
        supportFragmentManager.commit {
            replace(
                binding.fragmentContainer.id,
                TripDetailFragment.newInstance(ride),
                "TripDetailFragment",
            )
        }
        (binding.appBar.layoutParams as? CoordinatorLayout.LayoutParams)?.let { layoutParams ->
            val behavior = AppBarLayout.Behavior()
            behavior.setDragCallback(
                object : AppBarLayout.Behavior.DragCallback() {
                    // Returning false stops the user from dragging the app bar itself; it then
                    // moves only with the scrolling content.
                    override fun canDrag(appBarLayout: AppBarLayout): Boolean = false
                },
            )
            layoutParams.behavior = behavior
        }
    }

    /**
     * LiveData observers are bound to this activity's lifecycle; flows are collected inside
     * repeatOnLifecycle(STARTED) blocks that restart on each start.
     */
    private fun observeViewModel() {
        // The new-message icon is driven from three places, unread count, pending action count and
        // incoming chat messages, so whichever updates last decides its visibility.
        viewModel.unreadCountLiveData().observe(this) { handleUnreadCount(it) }
        viewModel.getModeState().observe(
            this,
            EventObserver { mode: TripDetailMode -> handleModeChange(mode) },
        )
        // A detail event carries a ride whose fare needs confirming, shown in handleFareChange.
        viewModel.getDetailLiveData().observe(
            this,
            EventObserver { ride: RideModel -> handleFareChange(ride) },
        )
        viewModel.sendBirdLiveData().observe(this) { handleChatMessage(it) }
        viewModel.pendingActionLiveData().observe(this) { setNewMessageIconVisible(it > 0) }
        viewModel.getActionFlow().observe(this) { showPopup(it) }
        // Each ride from reminderFlow rebuilds the detail fragment for it.
        viewModel.reminderFlow().observe(this) { setupTripDetailFragment(it) }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The ride the screen opened with becomes the view model's, and its status is followed
                RideModelLoader(this@TripDetailActivity).load()
            }
        }
        viewModel.getHeaderLiveDataOf().observe(this) { renderTripInfo(it) }
        viewModel.driverInfo.observe(this) { renderDriverInfo(it) }
        viewModel.getFareDetailLiveData().observe(this) { renderAcceptanceRate(it) }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Every button state is handed to a ButtonVisibilityObserver for this activity.
                viewModel.buttonState.collect(ButtonVisibilityObserver(this@TripDetailActivity))
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // These three blocks run the same bodies as RideFlowCollector, TicketFlowCollector
                // and SummaryFlowCollector, restarted on each start.
                RideFlowCollectorBody(this@TripDetailActivity)(this)
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                TicketFlowCollectorBody(this@TripDetailActivity)(this)
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                SummaryFlowCollectorBody(this@TripDetailActivity)(this)
            }
        }
        viewModel.getRideNoteLiveData().observe(this) { openChat(it) }
        viewModel.getPurposeLiveData().observe(this) { renderTripDetail(it) }
        viewModel.getFareLiveData().observe(this) { renderFareSummary(it) }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each non-null ride from rideFlow is passed to cacheCurrent; null emissions are
                // skipped.
                viewModel.rideFlow.collect { ride ->
                    ride?.let(viewModel::cacheCurrent)
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
            }
        }
        viewModel.getCancelLiveData().observe(this) { handleCancelResult(it) }
        viewModel.getRideStatusLiveData().observe(this) { handleRebookResult(it) }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each issue ticket value is handed to a TicketObserver for this activity.
                viewModel.issueTicket.collect(TicketObserver(this@TripDetailActivity))
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
            }
        }
    }

    private fun handleModeChange(mode: TripDetailMode) {
        // The mode's toolbarHeight is in dp and is converted to pixels before animating; the
        // fragment, when found by tag, is switched to the mode's fragmentMode.
        animateHeight(binding.toolBarLayout, dpToPx(mode.toolbarHeight, activityContext()))
        getTripDetailFragment()?.updateMode(mode.fragmentMode)
    }

    // Animates the view's height from its measured height to the target height.
    private fun animateHeight(view: View, targetHeight: Int) {
        // measuredHeight is 0 for a view that has not been measured yet, and the animation then
        // grows from 0.
        val startHeight = view.measuredHeight
        // Example: from 200 px to 120 px the difference is -80; at interpolatedTime 0.5 the height
        // is 200 + (-40) = 160. toInt truncates toward zero, so at 0.33 the step is -26, not
        // -26.4.
        val heightDiff = targetHeight - startHeight
        val animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                view.layoutParams.height = startHeight + (heightDiff * interpolatedTime).toInt()
                // Setting layoutParams.height alone does not remeasure the view; requestLayout
                // makes each frame's height take effect.
                view.requestLayout()
            }
        }
        // The resize runs for 500 ms.
        animation.duration = 500L
        view.startAnimation(animation)
    }

    private fun handleFareChange(ride: RideModel) {
        // The dialog shows the net price formatted in the ride's currency and the payment method;
        // a null fixedFare counts as false. Confirming sends the ride id to confirmFareChange.
        FareChangeDialog(
            activityContext(),
            priceFormatter.format(ride.netPrice, ride.currency).toString(),
            ride.paymentMethod,
            ride.fixedFare ?: false,
        ) { viewModel.confirmFareChange(ride.id) }.show()
    }

    private fun handleChatMessage(data: SendBirdDataModel) {
        val senderName = data.sender.name
        val message = data.sendbirdMessage
        // Without a current ride the message is dropped.
        val ride = resolveRide() ?: return
        // A message for another ride becomes a notification instead, with text "sender:message",
        // e.g. sender "A" and message "hi" give "A:hi".
        if (ride.id != data.channel.rideId) {
            showChatNotification(data.channel.rideId, senderName + ":" + message)
            return
        }
        // The car profile is null when the ride has no driverInfo.
        val carProfile = ride.driverInfo?.getCarProfileForHistoryDetail(activityContext())
        val sentTime = data.sentTime
        setNewMessageIconVisible(true)
        val messageDialog = ChatMessageDialog(
            activityContext(),
            ChatMessageDialog.Content(
                senderName,
                carProfile,
                sentTime,
                message,
                data.isLocalizedMessage,
                onReplyClick = { openChat(ride) },
            ),
        )
        // The dialog is shown before replaceDialog closes the previous one, so at most one chat
        // dialog stays open.
        messageDialog.show()
        replaceDialog(messageDialog)
    }

    private fun showPopup(event: Event<PopupUiModel>) {
        // When getContentIfNotHandled yields null, no dialog is shown.
        val popupUiModel = event.getContentIfNotHandled() ?: return
        // The negative and positive buttons both run the popup's action; the positive one also
        // rebooks when the ride has EXPIRED. The neutral button gets no handler here and shows
        // only when the model asks for it.
        CommonDialog(
            context = activityContext(),
            title = popupUiModel.title,
            message = popupUiModel.message,
            negativeButtonText = getString(2131820840),
            onNegativeClick = { popupUiModel.action() },
            positiveButtonText = getString(2131820861),
            onPositiveClick = {
                popupUiModel.action()
                if (resolveRide()?.rideStatus == RideStatus.EXPIRED) {
                    requestRebook()
                }
            },
            neutralButtonText = getString(2131820829),
            showNeutralButton = popupUiModel.showNeutralButton,
            cancelable = true,
        ).show()
    }

    private fun renderTripInfo(headerData: TripHeader) {
        // Update ride type
        binding.rideTypeLabel.text = headerData.rideType

        // Update reservation time
        binding.reservationTime.apply {
            // A reservation time without text hides the row.
            visibility = if (headerData.reservationTime.hasText()) View.VISIBLE else View.GONE
            text = headerData.reservationTime
        }

        // Clear existing status views & Add status views
        binding.statusLayout.removeAllViews()

        // Each status becomes one inflated row with a 12 dp top margin; the layout is emptied
        // first, so each header emission rebuilds the list instead of appending to it.
        headerData.statuses.forEach { item ->
            binding.statusLayout.addView(
                ItemTripStatusBinding.inflate(LayoutInflater.from(activityContext())).apply {
                    dotView.setImageDrawable(this@TripDetailActivity.getDrawableCompat(item.iconRes))
                    statusTitle.text = item.title
                    statusTitle.setTextColor(ContextCompat.getColor(activityContext(), item.titleColorRes))
                    statusContent.text = item.content
                    statusDistanceText.run {
                        // The distance text is hidden when the status has none.
                        visibility = if (item.distance.hasText()) View.VISIBLE else View.GONE
                        text = item.distance
                    }
                }.root,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                ).apply {
                    setMargins(0, dpToPx(12, activityContext()), 0, 0)
                },
            )
        }
    }

    private fun renderDriverInfo(driverInfo: DriverInfoUiModel) {
        // A hidden driver card hides the view and its divider and returns, leaving the other
        // fields as they were.
        if (!driverInfo.isVisible) {
            binding.driverInfoView.hide()
            binding.driverInfoDivider.hide()
            return
        }
        binding.driverNameText.text = driverInfo.name
        binding.driverCarText.text = driverInfo.carInfo
        val profileImageUrl = driverInfo.profileImageUrl
        // The photo is loaded only for a non-null URL while the activity is alive, with a
        // placeholder drawable and circle crop.
        if (profileImageUrl != null && isAlive()) {
            Glide.with(this).load(profileImageUrl)
                .apply(RequestOptions().placeholder(2131232588).transform(CircleCrop()))
                .into(binding.driverProfileImage)
        }
        binding.driverDetailText.text = driverInfo.detail
        // Visibility and enabled state of the call button are separate flags: it can be shown but
        // inactive.
        binding.driverCallButton.visibility = if (driverInfo.showCallButton) View.VISIBLE else View.GONE
        binding.driverCallButton.setActiveState(driverInfo.isCallEnabled)
        binding.driverMessageButton.visibility = if (driverInfo.showMessageButton) View.VISIBLE else View.GONE
        binding.driverReviewButton.apply {
            visibility = if (driverInfo.reviewButton.isVisible) View.VISIBLE else View.GONE
            text = driverInfo.reviewButton.text
            isEnabled = driverInfo.reviewButton.isEnabled
        }
        // The guide icon and text share one flag.
        binding.driverInfoGuideIcon.visibility = if (driverInfo.showGuide) View.VISIBLE else View.GONE
        binding.driverInfoGuideText.visibility = if (driverInfo.showGuide) View.VISIBLE else View.GONE
    }

    private fun renderAcceptanceRate(result: Resource<*>) {
        // Loading and error results leave the button as it is.
        if (result !is Resource.Success) {
            return
        }
        val acceptanceRatio = (result.data as RateResponse).acceptanceRatio
        // A missing ratio becomes -1.0, giving -100 and hiding the button. A ratio of 0.874 gives
        // 87.4, rounded to 87; 0.875 gives 87.5, rounded to 88.
        val rate = ((acceptanceRatio ?: -1.0f) * 100).roundToInt()
        if (rate < 0) {
            binding.driverAcceptanceButton.hide()
        } else {
            binding.driverAcceptanceButton.show()
            // The background is picked from the rounded rate and the text is a string resource
            // formatted with it.
            binding.driverAcceptanceButton.setBackgroundResource(acceptanceBackground(rate))
            binding.driverAcceptanceButton.text = getString(2131820582, rate)
        }
    }

    private fun renderTripDetail(tripInfo: TripInfoUiModel) {
        binding.tripTitleText.text = tripInfo.title
        // The route is drawn by the same Compose stop list as the banner.
        binding.tripRouteView.setContent { drawStopList(tripInfo.route) }
        binding.tripInfoLayout.removeAllViews()
        // Each detail pair becomes one row with a 16 dp top margin, after the layout is emptied so
        // rows are not duplicated on a new emission.
        tripInfo.details.forEach { (label, value) ->
            val itemBinding = ItemTripInfoBinding.inflate(LayoutInflater.from(activityContext())).apply {
                titleText.text = label
                valueText.text = value
            }
            binding.tripInfoLayout.addView(
                itemBinding.root,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                ).apply {
                    setMargins(0, dpToPx(16, activityContext()), 0, 0)
                },
            )
        }
        binding.brariVelText.text = tripInfo.purpose.text
        // The edit arrow shows only for an editable purpose, and the reason row only when the
        // purpose has a reason.
        binding.brariVelArrowIcon.visibility = if (tripInfo.purpose.isEditable) View.VISIBLE else View.GONE
        binding.tripReasonLayout.visibility = if (tripInfo.purpose.hasReason) View.VISIBLE else View.GONE
        // The reason text comes from the view model, not from tripInfo.
        binding.tripReasonText.text = viewModel.getTripReason()
    }

    private fun renderFareSummary(fare: FareSummary) {
        binding.fareText.text = fare.price
        binding.originalFareText.apply {
            text = fare.originalPrice
            // A discount adds strike-through to the existing flags. Without a discount, only
            // strike-through is removed and the other flags are kept.
            paintFlags = if (fare.isDiscounted) binding.originalFareText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG else binding.originalFareText.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
        // The receipt button follows the fare's showReceipt flag.
        binding.receiptButton.visibility = if (fare.showReceipt) View.VISIBLE else View.GONE
        // Without a notice the whole notice row is hidden and the block below is skipped.
        binding.fareNoticeLayout.visibility = if (fare.notice != null) View.VISIBLE else View.GONE
        fare.notice?.let { notice ->
            binding.fareNoticeIcon.setImageResource(notice.type.iconRes)
            binding.fareNoticeText.apply {
                text = notice.message
                setTextColorRes(notice.type.colorRes)
            }
            binding.fareNoticeArrowIcon.setColorFilter(ContextCompat.getColor(activityContext(), notice.type.colorRes))
        }
    }

    private fun handleCancelResult(result: Resource<*>) {
        // Only a successful cancel ends the screen; errors and loading leave it open.
        if (result is Resource.Success) {
            finishWithCancelledResult()
        }
    }

    private fun handleRebookResult(result: Resource<*>) {
        // A successful rebook returns RESULT_OK with RESULT_REBOOK_RESERVATION_RIDE set to true
        // and finishes; an error or loading state does nothing.
        when (result) {
            is Resource.Success -> {
                setResult(
                    Activity.RESULT_OK,
                    Intent().apply { putExtra("RESULT_REBOOK_RESERVATION_RIDE", true) },
                )
                finish()
            }
            is Resource.DataResultError, Resource.Loading -> Unit
        }
    }

    private fun openChat(riderModel: RideModel?) {
        // Three cases: a non-blank chatUrl opens the chat; with no usable URL and ChatActivity not
        // already entered for this ride id, the view model is asked for a chat room; otherwise the
        // chat opens as in the first case. A chatUrl of "   " counts as blank.
        riderModel?.let { model: RideModel ->
            val chatUrl = model.chatUrl
            if (chatUrl != null && !chatUrl.isBlank()) {
                requestChatPopup(model) { viewModel.requestRide() }
            } else if (!ChatActivity.isEntered(model.id)) {
                viewModel.requestChatRoom(model.id)
            } else {
                requestChatPopup(model) { viewModel.requestRide() }
            }
        }
    }

    private fun handlePurposeResult(result: ActivityResult) {
        // Other result codes leave the purpose unchanged.
        if (result.resultCode == Activity.RESULT_OK) {
            // Either extra may be null, from a missing extra or a failed cast, and both are passed
            // on as they are.
            val purposeData = result.data?.getSerializableExtra(
                "EXTRA_PURPOSE_DATA",
            ) as? PurposeType

            val corporateReasonData = result.data?.getParcelableExtra<CorporateReasonModel>(
                "EXTRA_CORPORATE_REASON_RESULT_DATA",
            )
            viewModel.updatePurpose(purposeData, corporateReasonData)
        }
    }

    private fun handleCancelReasonResult(result: ActivityResult) {
        // Any result other than RESULT_OK leaves the screen as it was.
        if (result.resultCode == Activity.RESULT_OK) {
            finishWithCancelledResult()
        }
    }

    private fun finishWithCancelledResult() {
        // Both cancel paths end here: the caller receives RESULT_OK with
        // RESULT_RESERVATION_RIDE_CANCELLED set to true.
        setResult(
            Activity.RESULT_OK,
            Intent().apply { putExtra("RESULT_RESERVATION_RIDE_CANCELLED", true) },
        )
        finish()
    }

    private fun replaceDialog(newDialog: ChatMessageDialog?) {
        // The old dialog is closed before the reference is overwritten, so no open dialog is left
        // without a reference.
        dialog?.dismiss()
        dialog = newDialog
    }

    private fun showChatNotification(rideId: String, message: String) {
        val intent = ChatActivity.newIntent(this, rideId)
        // CLEAR_TOP: if the chat activity is already in the task, the activities above it are
        // closed when the notification is opened.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // FLAG_ONE_SHOT lets the notification's pending intent be used only once.
        // One request code a ride, so another ride's notification doesn't reuse this intent.
        val pendingIntent = PendingIntentFactory.getActivity(this, rideId.hashCode(), intent, PendingIntent.FLAG_ONE_SHOT)
        // The sound follows the stored preference; the Mute setting sends the notification
        // silently.
        val soundUri = preference.notificationSound.toUri(this)
        val isMute = preference.notificationSound == NotificationSound.Mute
        notificationHandler.showNotification(
            getString(2131822385),
            message,
            pendingIntent,
            uri = soundUri,
            silent = isMute,
        )
    }

    private fun handleReviewResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // RESULT_OK from the review or issue-ticket screen fills the banner with the trip's
            // stops and reloads the trip detail.
            binding.composeBanner.setContent { ContentComposable() }
            viewModel.reloadTripDetail()
        }
    }

    private fun setNewMessageIconVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so the icon's space is released when hidden.
        binding.newMessageIcon.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun onCancelConfirmed() {
        // Reached from the NOT_MATCHED confirmation dialog's positive button.
        viewModel.cancelCurrentRide()
    }

    override fun onRefresh() {
        // Called through TripDetailListener; it always maximizes the screen.
        viewModel.setModeState(TripDetailMode.MAXIMIZE)
    }

    private fun requestRebook() {
        // Used by the book-now button and by the expired-ride popup; the second argument opens the
        // main screen and finishes this one.
        viewModel.refreshRide(bookingOrigin(), bookingOptions())
    }

    private fun resolveRide(): RideModel? {
        // The intent extra is read again on every call while the view model holds no ride.
        return viewModel.currentRide ?: intent.getParcelableExtra("EXTRA_RIDE")
    }

    fun getTripDetailFragment(): TripDetailFragment? {
        // Null when no fragment carries the tag or it is of another type.
        return supportFragmentManager.findFragmentByTag("TripDetailFragment") as? TripDetailFragment
    }

    private fun activityContext() = asContext()

    // The banner shown after a review: the trip's stops, from the trip block the view model built last.
    @Composable
    private fun ContentComposable() {
        // Nothing is drawn until the view model has trip info.
        val tripInfo = viewModel.tripInfo.value ?: return
        // With an argument this call resolves to the ContentComposable class's constructor, not to
        // this function; the trailing () invokes the instance.
        ContentComposable(tripInfo.toRideInfoUiModel(resolveRide()?.id.orEmpty()))()
    }

    /**
     * Recomputed on each read through resolveRide.
     */
    internal val ride: RideModel? get() = resolveRide()

    // The screen's own steps its handlers above call

    /** The new-message icon shows while the ride's chat has unread messages. */
    private fun handleUnreadCount(count: Int) {
        // Any positive count shows the icon; 0 hides it.
        setNewMessageIconVisible(count > 0)
    }

    /**
     * Opens the ride's chat. An ended ride's chat is closed, so [onChatClosed] runs instead.
     */
    private fun requestChatPopup(ride: RideModel, onChatClosed: () -> Unit) {
        // Both callers pass viewModel.requestRide() as the closed-chat action.
        if (ride.rideStatus == RideStatus.FINISHED || ride.rideStatus.isCanceled()) {
            onChatClosed()
        } else {
            startActivity(ChatActivity.newIntent(this, ride.id))
        }
    }

    /** The ride a new booking starts from: its pickup and drop-off. */
    private fun bookingOrigin(): RideModel? = resolveRide()

    /** Where the new booking goes on: the main screen, which takes the stored ride request. */
    private fun bookingOptions(): () -> Unit = {
        startActivity(MainActivity.createIntent(this))
        finish()
    }

    /** Opens the dialer filled with the proxy number; the rider places the call. */
    internal fun dialPhone(number: String) {
        // ACTION_DIAL only fills the dialer, so no call permission is needed; the number is
        // appended after "tel:" as given.
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))
    }

    companion object {
        /**
         * These accessors give the top-level helper classes the activity's view model and review
         * launcher.
         */
        internal fun viewModelOf(activity: TripDetailActivity) = activity.viewModel

        internal fun reviewLauncherOf(activity: TripDetailActivity) = activity.reviewLauncher

        /**
         * Same intent as createIntent.
         */
        fun newIntent(context: Context, ride: RideModel): Intent = createIntent(context, ride)

        fun createIntent(context: Context, ride: RideModel): Intent {
            return Intent(context, TripDetailActivity::class.java).apply {
                // The ride travels as a Parcelable under EXTRA_RIDE, the key resolveRide reads
                // back.
                putExtra("EXTRA_RIDE", ride)
            }
        }
    }
}

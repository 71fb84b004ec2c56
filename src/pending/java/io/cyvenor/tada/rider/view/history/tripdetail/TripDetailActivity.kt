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
import overlay.ToastStyle

internal class TicketClickListener(
    private val activity: TripDetailActivity,
    private val ticket: IssueTicket
) : (View) -> Unit {
    override fun invoke(target: View) {
        // Launching through the review launcher returns the ticket screen's result to that
        // launcher's callback.
        TripDetailActivity.reviewLauncherOf(activity)
            .launch(IssueTicketDetailActivity.newIntent(activity.asContext(), ticket.ticketId))
    }
}

internal class ContentComposable(private val rideInfo: RideInfoUiModel) {
    @Composable
    operator fun invoke() {
        TripDetailContent(rideInfo.addressUiModel)
    }
}

internal class LoadingCollector(private val activity: TripDetailActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // True shows the overlay and false hides it, so each loading change is applied as it
        // arrives.
        AnimatedTextOverlay.setOverlayShown(activity, value)
    }
}

internal class RideDismissAction(private val activity: TripDetailActivity) : () -> Unit {
    override fun invoke() {
        TripDetailActivity.viewModelOf(activity).dismiss()
    }
}

internal class RideRetryAction(private val activity: TripDetailActivity) : () -> Unit {
    override fun invoke() {
        TripDetailActivity.viewModelOf(activity).retry()
    }
}

/**
 * Every emission opens a new dialog, whatever the RideModel holds; its buttons send retry or
 * dismiss back to the view model.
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

internal class ErrorStateCollector(private val activity: TripDetailActivity) :
    FlowCollector<GetProxyPhoneUseCase.ProxyPhoneResult> {
    override suspend fun emit(value: GetProxyPhoneUseCase.ProxyPhoneResult) {
        // A warning result shows the retry or dismiss dialog instead of dialing; the number is
        // dialed only when no warning is flagged.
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
            activity.dialPhone(value.proxyIdentifier)
        }
    }
}

internal class MessageCollector(private val activity: TripDetailActivity) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        ToastMessage.fromActivity(
            activity.lifecycleScope,
            activity,
            activity.getString(R.string.time_picker_validation_message),
            gravity = Gravity.TOP,
            style = ToastStyle.DARK
        )?.show()
    }
}

internal class StartedFlowCollector(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val activity: TripDetailActivity
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // repeatOnLifecycle starts the block each time the owner reaches state, cancels it when
        // the owner drops below, and suspends until the owner is destroyed.
        owner.lifecycle.repeatOnLifecycle(state) {
            // A fresh body is built on every restart, so nothing collected before a stop carries
            // over.
            StartedFlowCollectorBody(activity)(this)
        }
    }
}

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
        // collect handles each ride emission fully before taking the next, so none is dropped.
        TripDetailActivity.viewModelOf(activity).rideFlow().collect(HelpCenterOpener(activity))
    }
}

internal class TicketFlowCollectorBody(private val activity: TripDetailActivity) {
    suspend operator fun invoke(scope: CoroutineScope) {
        TripDetailActivity.viewModelOf(activity).ticketFlow().collect(BrariVelLauncher(activity))
    }
}

internal class SummaryFlowCollectorBody(private val activity: TripDetailActivity) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // collectLatest cancels a showDialog call that is still suspended when a newer summary
        // arrives, so only the latest summary finishes its dialog.
        TripDetailActivity.viewModelOf(activity).summaryFlow()
            .collectLatest(DialogEventCollector(activity)::showDialog)
    }
}

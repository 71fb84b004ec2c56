/*
 * Sealed, so a when over these events can be exhaustive. Events that carry data are data classes
 * compared by value; the others are single shared objects.
 */
package action

import io.cyvenor.tada.rider.data.legacy.app.PayStatus
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.easiway.params.CancelReasonType

/** One-shot UI events of a ride that is waiting for its driver and payment (RideViewModel). */
sealed class FrontEventAction {
    /**
     * The cancel reason defaults to null, so the recovery dialog can be asked for without one.
     */
    data class ShowRecoveryPayDialog(val cancelReasonType: CancelReasonType? = null) : FrontEventAction()
    object ShowRideExpiredInfoDialog : FrontEventAction()
    /**
     * The ride is nullable, so this dialog can be shown without a ride model.
     */
    data class ShowRideCancelledTimeOutInfoDialog(val ride: RideModel?) : FrontEventAction()
    object ShowProgressDialog : FrontEventAction()
    data class ShowRidePaymentStatusInfoDialog(val payStatus: PayStatus) : FrontEventAction()
    object ShowRidePayingInfoDialog : FrontEventAction()
    object CompleteRide : FrontEventAction()
    object HandleGenericPaymentError : FrontEventAction()
    /**
     * Unlike the timeout dialog, this event always carries a non-null ride.
     */
    data class DispatchPhaseChanged(val ride: RideModel) : FrontEventAction()
}

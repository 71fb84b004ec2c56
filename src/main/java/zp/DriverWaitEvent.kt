package zp

import io.cyvenor.tada.rider.data.legacy.app.PayStatus
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.easiway.params.CancelReasonType

/** What the driver-wait screen is told about its ride while it waits for a driver and payment. */
sealed class DriverWaitEvent {
    data class Cancelled(val cancelReasonType: CancelReasonType? = null) : DriverWaitEvent()
    data class PayStatusChanged(val payStatus: PayStatus) : DriverWaitEvent()
    data class RideCancelled(val ride: RideModel?) : DriverWaitEvent()
    object Pending : DriverWaitEvent()
    object Paying : DriverWaitEvent()
    object Expired : DriverWaitEvent()
    object Finished : DriverWaitEvent()
    object Error : DriverWaitEvent()
    data class DispatchPhaseChanged(val ride: RideModel) : DriverWaitEvent()
}

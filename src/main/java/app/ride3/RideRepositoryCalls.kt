package app.ride3

import app.analytics.AnalyticsTracker
import app.data.RideRepositoryImpl2
import app.locale.OrderStatus
import el.CarType
import io.cyvenor.tada.rider.data.legacy.app.MyRemoteMessage
import io.cyvenor.tada.rider.data.legacy.easiway.utils.Optional
import io.reactivex.Observable

/**
 * Milliseconds left on the waiting screen's countdown when it last stopped, kept for the process
 * as the ride repository is, so that a resumed screen continues from there; null when none runs.
 */
private var rideCountdownTimeoutMillis: Long? = null

/** The estimated toll fee text of the product being booked, null when it has none. */
private var currentTollFeeText: String? = null

/** The toll fee text the waiting screen shows next to the fare. */
val RideRepositoryImpl2.currentTollFee: String?
    get() = currentTollFeeText

/** Keeps the toll fee text of the selected product (null clears it) for the waiting screen. */
fun RideRepositoryImpl2.setCurrentTollFee(text: String?) {
    currentTollFeeText = text
}

/** The countdown left when the waiting screen last stopped, as the ride screen reads it. */
val RideRepositoryImpl2.etaInMillis: Long?
    get() = rideCountdownTimeoutMillis

fun RideRepositoryImpl2.setRideCountdownTimeout(millis: Long?) {
    rideCountdownTimeoutMillis = millis
}

/** The ongoing ride's id, under the name the ride screen reads. */
val RideRepositoryImpl2.rideId: String?
    get() = getCurrentRideId()

/**
 * The relayed push messages, under the name the ride screen subscribes to; empty ones are left
 * out, as the ride screen drops messages without a type.
 */
val RideRepositoryImpl2.messageSubject: Observable<Optional<MyRemoteMessage>>
    get() = observeRemoteMessage().filter { it.value != null }.map { Optional(it.value!!) }

internal fun OrderStatus.isDriverCanceled(): Boolean = this == OrderStatus.DRIVER_CANCELED

/** A cancel after the dispatch phase changed, under the name the ride screen logs it by. */
internal fun AnalyticsTracker.logDispatchPhaseVelveRel(carType: CarType) =
    trackCancelAfterDispatching(carType)

/** A cancel after the dispatch phase changed, under the name the waiting view model logs it by. */
fun AnalyticsTracker.logDispatchCarType(carType: CarType) = trackCancelAfterDispatching(carType)

/** The countdown left, under the name the waiting view model reads. */
fun RideRepositoryImpl2.getRemainingTime(): Long? = rideCountdownTimeoutMillis

fun RideRepositoryImpl2.updateRideTimeout(millis: Long?) {
    rideCountdownTimeoutMillis = millis
}

/** The ongoing ride's id, under the name the waiting view model reads. */
fun RideRepositoryImpl2.getRideLabel(): String? = getCurrentRideId()

/*
 * Parcelable sealed set of cancellation outcomes, where only the no-show case carries data: the
 * ride, a fee and a currency.
 */
package io.cyvenor.tada.rider.data.payment.booking

import android.os.Parcelable
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import kotlinx.parcelize.Parcelize

sealed interface CancelType : Parcelable
{
	@Parcelize object RebookAvailable: CancelType

	@Parcelize object RiderCancelled: CancelType

	@Parcelize object DriverCancelled: CancelType

	// As a data class, two no-show values are equal when ride, fee and currency match.
	@Parcelize
	data class AdvBookingNoShow(

		val ride: RideModel,

		val riderCancellationFee: Double,

		val currency: String): CancelType
}

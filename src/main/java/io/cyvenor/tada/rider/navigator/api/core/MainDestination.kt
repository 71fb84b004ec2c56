/*
 * Defines parcelable start-destination variants, so a chosen one can be passed through a Bundle or
 * Intent.
 */
package io.cyvenor.tada.rider.navigator.api.core

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

class MainDestination {
    @Parcelize
    sealed interface StartDestinationType : Parcelable {
        /**
         * Nullable argument: receivers must handle a missing code, as with the other ids.
         */
        data class Voucher(val code: String?) : StartDestinationType
        data object PaymentManage : StartDestinationType
        data class RiderMission(val missionId: String?) : StartDestinationType
        data class NewsDetail(val id: String?) : StartDestinationType
    }
}

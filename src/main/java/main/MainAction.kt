package main

import account.Banner
import app.domain.PlaceDomainModel
import app.mvi.UiEvent
import domain.PlacePoint
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType
import ride.RideEntryType

/** What the tab screens ask the home for. */
sealed interface MainAction : UiEvent {
    data class OpenInfoPage(val value: String) : MainAction

    data class OpenRide(val type: RideEntryType, val rideId: String) : MainAction

    data class OpenCoupon(val id: String) : MainAction

    data class OpenSearch(val query: String, val source: String) : MainAction

    data object ShowReservations : MainAction

    data class OpenNotice(val id: String, val title: String) : MainAction

    /**
     * A booking started from a tab: the points are looked up, then the booking screen opens with
     * them, the chosen product option and card.
     */
    data class RequestBooking(
        val useMyLocation: Boolean,
        val locale: String,
        val dropOff: PlacePoint?,
        val stopOvers: List<PlacePoint>?,
        val placeType: SearchPlaceType,
        val nowPickupTime: Long?,
        val scheduledPickupTime: Long?,
        val destinationSelection: DestinationSelection?,
        val card: Card?,
        val isScheduled: Boolean,
        val isQuickBooking: Boolean,
        val memo: String?,
    ) : MainAction {
        data class DestinationSelection(val option: Option, val stops: List<PlaceDomainModel>)

        data class Option(
            val productType: Int?,
            val passengerCount: Int?,
            val hasLuggage: Boolean,
            val hasWheelchair: Boolean,
            val hasChildSeat: Boolean,
            val hasPet: Boolean,
            val extras: List<Int>?,
        )

        data class Card(
            val cardId: Int,
            val number: String,
            val brand: String?,
            val alias: String,
            val ownerName: String?,
            val expiry: Boolean,
            val bankName: String,
            val countryCode: String,
            val color: String,
            val isDefault: Boolean,
            val type: Boolean,
        )
    }

    data class OpenShortcut(val type: String, val value: String) : MainAction

    data object OpenNotification : MainAction

    data object OpenAppReview : MainAction
}

/** A home banner tapped. */
internal data class BannerClicked(val banner: Banner) : UiEvent

/** Leaving the home asked for (back on a tab). */
data object CloseRequested : UiEvent

/** The home's sort order changed. */
data object HomeSortChanged : UiEvent

/** The inbox asked for from the news tab. */
data object InboxClicked : UiEvent

/** The profile asked for. */
data object ProfileClicked : UiEvent

/** A message to show; isError selects the alert style. */
data class ShowMessage(val isError: Boolean, val message: String) : UiEvent

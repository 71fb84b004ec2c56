package app.home

import app.domain.CurrentRideDomainModel
import app.domain.PlaceDomainModel
import app.domain.Ride
import app.notifications.model.InboxInfoDomainModel
import app.usecase3.MaintenanceDomainModel
import io.cyvenor.tada.common.models.LocationInfoModel

/** The place as a booking location; null when the place has no coordinates. */
internal val PlaceDomainModel.locationInfo: LocationInfoModel?
    get() = toLocationInfoModel()

/** Whether the maintenance blocks the app. */
internal val MaintenanceDomainModel.isMaintenance: Boolean
    get() = isBlocked

/** The maintenance notice's main text. */
internal val MaintenanceDomainModel.title: String?
    get() = mainDesc

/** The maintenance notice's second text. */
internal val MaintenanceDomainModel.message: String?
    get() = subDesc

/** The ride going on now. */
internal val CurrentRideDomainModel.activeRide: Ride?
    get() = ongoing

/** The last finished ride still waiting for payment or rating. */
internal val CurrentRideDomainModel.lastRide: Ride?
    get() = unpaid ?: unrated

/** The next reserved ride. */
internal val CurrentRideDomainModel.reservedRide: Ride?
    get() = upcomingReservation

/** The ride's status code. */
internal val Ride.status: Int
    get() = rideStatus

internal val Ride.rideId: String
    get() = id

/** Whether the inbox holds an unread notice. */
internal val InboxInfoDomainModel.hasNewNotice: Boolean
    get() = hasUnreadInboxItem

/** Whether the inbox holds unread news. */
internal val InboxInfoDomainModel.hasNewNews: Boolean
    get() = hasUnreadNewsItem

package app.ride

/** A past ride of the history pages, under the name RideHistoryUseCase gives its result; see io.cyvenor.tada.rider.data.legacy.app.PastListItem. */
typealias RideHistoryResponseDto = io.cyvenor.tada.rider.data.legacy.app.PastListItem

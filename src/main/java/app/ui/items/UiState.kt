/*
 * The screen's state, which stays empty until a ride has been shown.
 */
package app.ui.items

import io.cyvenor.tada.rider.data.legacy.app.RideModel

data class UiState(
    val ride: RideModel? = null,
    val title: String = "",
    val desc: String = "",
    val rideInfoList: List<RideInfoItem> = emptyList(),
)

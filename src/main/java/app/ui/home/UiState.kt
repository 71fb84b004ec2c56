package app.ui.home

import io.cyvenor.tada.rider.data.legacy.app.CodStatus
import io.cyvenor.tada.rider.data.legacy.easiway.SpotModel

/**
 * The defaults are the starting state: no home or office spot, empty lists and both visibility
 * flags off.
 */
data class UiState(
    val clearButtonVisibility: Boolean = false,
    val homeSpot: SpotModel? = null,
    val officeSpot: SpotModel? = null,
    val placeList: List<SpotModel> = emptyList(),
    val favoriteList: List<SpotModel> = emptyList(),
    val codStatus: CodStatus = CodStatus.CHANGING,
    val airportMenuIconVisibility: Boolean = false,
)

package app.place3

import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType
import ui.search.FavoriteUiModel
import ui.search.SavedPlaceType

/**
 * 포커스된 장소 입력창 텍스트에 따라 장소 옵션을 생성합니다.
 *
 * - 텍스트가 비었거나 사용자가 텍스트를 바꾸지 않았으면 장소 옵션을 보여줍니다.
 * - 그 외에는 장소 옵션을 표시하지 않습니다.
 */
fun OrderLocationSearchUiState.buildPlaceOptions(): List<FavoriteUiModel> {
    val focusedType = searchPlaceType

    // An unrecognized focus type maps to an empty name, so options are always shown.
    val locationName = when (focusedType) {
        SearchPlaceType.PICKUP -> pickUp
        SearchPlaceType.WAY_POINT -> wayPoint
        SearchPlaceType.DESTINATION -> destination
        else -> ""
    }

    // Options hide only when the focused field has text and the user changed it, so an untouched
    // prefilled name keeps them.
    val hideOptions = locationName.isNotEmpty() && isUserInteractionTextChanged
    if (hideOptions) return emptyList()

    // Home and Office are flagged when not saved (null); Airport is added only when
    // isAirportVisible is true.
    return listOfNotNull(
        FavoriteUiModel(SavedPlaceType.Home, home == null),
        FavoriteUiModel(SavedPlaceType.Office, work == null),
        FavoriteUiModel(SavedPlaceType.Favorite, false),
        if (isAirportVisible == true) {
            FavoriteUiModel(SavedPlaceType.Airport, false)
        } else {
            null
        },
    )
}

/*
 * Turns place-search results into list items, putting all TADA_PLACE results first and then
 * GOOGLE_PLACE results, each in input order. Results of any other type are dropped. A result whose
 * placeId equals that of the selected or the other spot becomes a SelectedPlaceItem through
 * matchSelectedPlace. Otherwise a TADA_PLACE result becomes a PlaceItem and a GOOGLE_PLACE result
 * becomes a FavoritePlaceItem.
 */
package placesearch

import app.base2.getPlaceId
import io.cyvenor.tada.common.models.PlaceApiDto
import io.cyvenor.tada.common.models.PlaceType
import io.cyvenor.tada.rider.model.SelectedPlace
import io.cyvenor.tada.rider.data.legacy.easiway.SpotModel
import place.selection.ExpandType
import place.selection.ExpandableItem
import place.selection.FavoritePlaceItem
import place.selection.PlaceItem
import place.selection.SelectedPlaceItem

/**
 * 검색 결과의 PlaceApiDto를 분석하여 적절한 UI 아이템 타입으로 변환
 */
fun mergeSearchResults(
    selectedSpot: SpotModel?,
    otherSpot: SpotModel?,
    searchItem: List<PlaceApiDto>
): List<ExpandableItem> {
    // Items are appended in the order of the two passes below, which fixes the display order.
    val list = mutableListOf<ExpandableItem>()

    // 1. TADA_PLACE를 최우선으로 처리 (SelectedPlace 매칭 우선)
    searchItem
        .filter { it.getPlaceType() == PlaceType.TADA_PLACE }
        .forEach {
            // Three or fewer sub-places start Expanded and four or more start HalfExpanded; for
            // example, 3 gives Expanded and 4 gives HalfExpanded.
            val expandType =
                if (it.subPlace.size <= 3) ExpandType.Expanded else ExpandType.HalfExpanded
            val selectedPlaceItem = it.matchSelectedPlace(selectedSpot, otherSpot)
            if (selectedPlaceItem == null) {
                list += PlaceItem(placeApiDto = it, expendType = expandType)
            } else {
                // PlaceApiDto가 선택된 장소와 매칭됨
                list += selectedPlaceItem
            }
            // the mapped result is not used
            searchItem
                .filter { it.getPlaceType() == PlaceType.TADA_PLACE }
                .map {
                    val expandType =
                        if (it.subPlace.size <= 3) ExpandType.Expanded else ExpandType.HalfExpanded
                    it.matchSelectedPlace(selectedSpot, otherSpot) ?: PlaceItem(
                        placeApiDto = it,
                        expendType = expandType
                    )
                }
        }

    // 2. GOOGLE_PLACE를 그 다음으로 처리
    searchItem
        .filter { it.getPlaceType() == PlaceType.GOOGLE_PLACE }
        .map { apiDto ->
            apiDto.matchSelectedPlace(selectedSpot, otherSpot) ?: FavoritePlaceItem(placeApiDto = apiDto)
        }
        .forEach { item ->
            when (item) { else -> list += item }
        }

    // Returns a new read-only list rather than the mutable builder.
    return list.toList()
}

/**
 * PlaceApiDto가 SelectedPlace와 매칭되는지 확인
 */
fun PlaceApiDto.matchSelectedPlace(
    selectedSpot: SpotModel?,
    otherSpot: SpotModel?
): SelectedPlaceItem? {
    // This is null when selectedSpot or its locationInfo is null.
    val selectedPlaceId =
        selectedSpot?.locationInfo?.getPlaceId()

    return when {
        // The selected spot is checked before otherSpot, so a place matching both becomes the
        // selected spot's item.
        this.placeId == selectedPlaceId -> {
            SelectedPlaceItem(place = SelectedPlace.WithSpot(selectedSpot))
        }

        this.placeId == otherSpot?.locationInfo?.getPlaceId() -> {
            SelectedPlaceItem(place = SelectedPlace.WithSpot(otherSpot))
        }

        else -> null
    }

}

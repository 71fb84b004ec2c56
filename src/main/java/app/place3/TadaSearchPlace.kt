/*
 * Search-result list item that wraps an API place together with its expand state and favorite
 * flag.
 */
package app.place3

import io.cyvenor.tada.common.models.PlaceApiDto

data class TadaSearchPlace(
    val placeApiDto: PlaceApiDto,
    val expandType: PlaceExpandState,
    val isFavorite: Boolean
) : ListItem {
    /**
     * Any expand state other than Collapsed counts as visible, but only when sub-places exist.
     */
    val hasVisibleSubPlaces: Boolean
        get() = placeApiDto.subPlace.isNotEmpty()
                && expandType != PlaceExpandState.Collapsed
}

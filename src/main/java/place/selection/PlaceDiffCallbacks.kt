/*
 * Supplies the DiffUtil rules that the list adapter uses to compare old and new ExpandableItem
 * lists. Item identity is plain equality. Content equality depends on the kind of the old item:
 * fixed rows and sub places compare by equality, place and favorite rows by place id and place
 * type, and selected-place rows by a per-kind comparison of the SelectedPlace they wrap. One
 * callback instance is shared through the object.
 */
package place.selection

import androidx.recyclerview.widget.DiffUtil
import io.cyvenor.tada.rider.model.SelectedPlace

internal object PlaceDiffCallbacks {
    val callback: DiffUtil.ItemCallback<ExpandableItem> = PlaceDiffItemCallback()

    class PlaceDiffItemCallback : DiffUtil.ItemCallback<ExpandableItem>() {
        override fun areItemsTheSame(
            oldItem: ExpandableItem,
            newItem: ExpandableItem
        ): Boolean {
            return isSameItem(oldItem, newItem)
        }

        override fun areContentsTheSame(
            oldItem: ExpandableItem,
            newItem: ExpandableItem
        ): Boolean {
            return hasSameContent(oldItem, newItem)
        }

        fun isSameItem(oldItem: ExpandableItem, newItem: ExpandableItem): Boolean {
            return oldItem == newItem
        }

        fun hasSameContent(oldItem: ExpandableItem, newItem: ExpandableItem): Boolean {
            return when (oldItem) {
                AddRowItem,
                ActionRowItem,
                NotAvailableItem,
                LoadingItem,
                is SubPlaceItem
                -> {
                    oldItem == newItem
                }
                is FavoritePlaceItem -> {
                    // Despite its name, oldObj holds the new item cast to FavoritePlaceItem, or
                    // null when the new item is of another kind.
                    val oldObj = newItem as? FavoritePlaceItem
                    oldItem.placeApiDto.placeId == oldObj?.placeApiDto?.placeId &&
                            oldItem.placeApiDto.getPlaceType() == oldObj?.placeApiDto?.getPlaceType()
                }
                is PlaceItem -> {
                    val oldObj = newItem as? PlaceItem
                    oldItem.placeApiDto.placeId == oldObj?.placeApiDto?.placeId &&
                            oldItem.placeApiDto.getPlaceType() == oldObj?.placeApiDto?.getPlaceType()
                }
                is SelectedPlaceItem -> {
                    val oldObj = newItem as? SelectedPlaceItem
                    // The run passes the old item's place first and the new one as this, and the
                    // comparison is true only when the new item is also a SelectedPlaceItem and
                    // isSamePlace accepts the pair.
                    oldObj?.place?.run { isSamePlace(oldItem.place, this) } == true
                }
            }
        }

        // Despite the parameter names, place is the old item's place and oldPlace is the new one.
        // The branch is picked by the kind of place, and a second place of another kind fails the
        // safe cast, so it is compared as null.
        private fun isSamePlace(place: SelectedPlace, oldPlace: SelectedPlace): Boolean {
            return when (place) {
                // These cases are matched by value rather than by type, so plain equality decides
                // them.
                SelectedPlace.Empty,
                SelectedPlace.MyLocation,
                SelectedPlace.NotAvailable
                -> {
                    place == oldPlace
                }
                is SelectedPlace.WithAirport -> {
                    place.locationInfo == (oldPlace as? SelectedPlace.WithAirport)?.locationInfo
                }
                is SelectedPlace.WithAutocomplete -> {
                    (oldPlace as? SelectedPlace.WithAutocomplete)
                        ?.autoCompleteDto
                        ?.let { old ->
                            place.autoCompleteDto.placeId == old.placeId &&
                                    place.autoCompleteDto.locationPoint == old.locationPoint
                        } == true
                }
                is SelectedPlace.WithLocationInfo -> {
                    place.locationInfo == (oldPlace as? SelectedPlace.WithLocationInfo)?.locationInfo
                }
                is SelectedPlace.WithMapLocation -> {
                    place.locationInfo == (oldPlace as? SelectedPlace.WithMapLocation)?.locationInfo
                }
                is SelectedPlace.WithSpot -> {
                    (oldPlace as? SelectedPlace.WithSpot)
                        ?.spot
                        ?.let { old ->
                            place.spot.type == old.type &&
                                    place.spot.locationInfo == old.locationInfo
                        } == true
                }
                is SelectedPlace.AfterSelected -> {
                    place.locationInfo == (oldPlace as? SelectedPlace.AfterSelected)?.locationInfo
                }
                is SelectedPlace.AfterSelectedMyLocation -> {
                    place.locationInfo == (oldPlace as? SelectedPlace.AfterSelectedMyLocation)?.locationInfo
                }
            }
        }

    }
}

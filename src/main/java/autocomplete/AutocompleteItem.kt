package autocomplete

import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.common.models.PlaceApiDto
import io.cyvenor.tada.rider.model.SelectedPlace
import place.selection.ExpandType as ExpandState

/**
 * A row of the place search list: a search result (a prediction, or a place whose sub-places can
 * be unfolded), a saved location, a recently chosen place, or one of the fixed options.
 */
sealed class AutocompleteItem {

    data class Prediction(val prediction: PlaceApiDto) : AutocompleteItem()

    /** A place that may hold sub-places; state says how far they are unfolded. */
    data class Place(val place: PlaceApiDto, var state: ExpandState = ExpandState.Collapsed) : AutocompleteItem()

    data class LocationInfo(val locationInfo: LocationInfoModel) : AutocompleteItem()

    data class Recent(val place: SelectedPlace) : AutocompleteItem()

    /** Opens the airport list. */
    object Airport : AutocompleteItem()

    /** Opens the map to drop a pin. */
    object MapPin : AutocompleteItem()

    /** Goes on without a destination. */
    object Shortcut : AutocompleteItem()

    /** Reports a place that is missing. */
    object Report : AutocompleteItem()
}

/*
 * A list row for a search result that matched a recent location, with a favorite flag.
 */
package app.place3

import androidx.compose.runtime.Stable
import io.cyvenor.tada.rider.model.SelectedPlace

@Stable
data class RecentPlace(
    val selectedPlace: SelectedPlace,
    val isFavorite: Boolean
) : ListItem

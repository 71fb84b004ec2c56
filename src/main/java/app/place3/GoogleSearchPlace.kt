/*
 * Holds one Google search result row: its place data and a favorite flag.
 */
package app.place3

import io.cyvenor.tada.common.models.PlaceApiDto

data class GoogleSearchPlace(
    val placeApiDto: PlaceApiDto,
    val isFavorite: Boolean,
) : ListItem

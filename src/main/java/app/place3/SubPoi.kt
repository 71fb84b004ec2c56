/*
 * List item for a sub-location, with its favorite flag and divider visibility.
 */
package app.place3

import io.cyvenor.tada.common.models.LocationInfoModel

data class SubPoi(
    val locationInfo: LocationInfoModel,
    val isFavorite: Boolean,
    val isDividerVisible: Boolean
) : ListItem

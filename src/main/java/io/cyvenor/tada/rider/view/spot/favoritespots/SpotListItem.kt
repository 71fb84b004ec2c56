/*
 * Models the rows of the favorite-spot list: saved favorites, home, office and favorite slots that
 * may or may not be set, and a divider.
 */
package io.cyvenor.tada.rider.view.spot.favoritespots

import io.cyvenor.tada.rider.data.legacy.easiway.SpotModel
import io.cyvenor.tada.rider.data.legacy.easiway.SpotType

sealed interface SpotListItem {
    data class Favorite(val model: SpotModel) : SpotListItem
    sealed interface SpotItem : SpotListItem {
        val type: SpotType
        /**
         * A slot with no spot saved yet, so it carries only its type.
         */
        data class NotDefined(override val type: SpotType) : SpotItem
        data class Defined(override val type: SpotType, val model: SpotModel) :
            SpotItem
    }

    object SpotDivider : SpotListItem
}

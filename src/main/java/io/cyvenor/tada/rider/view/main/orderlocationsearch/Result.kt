/*
 * Holds how the place search ends, as a Parcelable: a cancel, or the places to go on with, which
 * confirmPlaces fills with the focused field and the typed destination text.
 */
package io.cyvenor.tada.rider.view.main.orderlocationsearch

import android.os.Parcelable
import io.cyvenor.tada.rider.model.SelectedPlace
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType
import kotlinx.parcelize.Parcelize

sealed class Result : Parcelable {

    /**
     * wayPoint is SelectedPlace.Empty when the route has no way point.
     */
    @Parcelize
    data class NavigateToOrderProduct(
        val pickUp: SelectedPlace,
        val destination: SelectedPlace,
        val wayPoint: SelectedPlace,
        val lastEditedTarget: SearchPlaceType,
        val clickedItemType: ClickedItemType?,
        val destinationInput: String
    ) : Result()

    @Parcelize
    object Cancel : Result()
}

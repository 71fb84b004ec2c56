/*
 * A home effect carrying an activity-result launcher, which takes a SpotSearchParam and returns a
 * RefreshResult, plus the place type to add.
 */
package app.home

import app.placetype.PlaceListItem
import androidx.activity.compose.ManagedActivityResultLauncher
import app.event.RefreshResult
import app.event.SpotSearchParam

internal data class ToAddSpot(
    val launcher: ManagedActivityResultLauncher<SpotSearchParam, RefreshResult>,
    val placeType: PlaceListItem
) : HomeEffect

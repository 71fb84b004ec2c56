package app.home

import app.placetype.PlaceListItem
import launcher.Launcher

/**
 * Internal, so only this module can create or match this effect.
 */
internal data class ToAddSpot(
    val launcher: Launcher,
    val placeType: PlaceListItem
) : HomeEffect

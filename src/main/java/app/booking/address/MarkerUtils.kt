/*
 * Turns route and marker data into map inputs. parseLatLngs reduces an encoded polyline to its
 * extreme points, and labelText picks a location's display text. markerOptions builds a flat,
 * bottom-centre-anchored bitmap marker from any MapMarkerItem, using markerBitmap for the image.
 * It returns null whenever no bitmap could be produced.
 */
package app.booking.address

import io.cyvenor.tada.rider.R
import android.content.Context
import android.graphics.Bitmap
import app.map.BitmapMarkerOptions
import app.map.MapMarker2
import app.map.MapWrapper
import app.map.MarkerAnchorOptions
import app.util.CarIcons
import app.util.SoftCache
import app.util.android.drawableToBitmap
import app.util.android.isNotEmptyString
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.easiway.googlemaps.LatLngModel
import io.cyvenor.tada.rider.model.map.TadaLatLng
import io.cyvenor.tada.rider.model.toLatLng

/**
 * Decodes the polyline, keeps the north, south, east and west extremes, and collects them into a
 * set. Equal points, such as one point that is both northmost and eastmost, appear only once. An
 * empty polyline gives an empty set.
 */
fun parseLatLngs(polyLineText: String) =
    MapWrapper.decodePolyline(polyLineText).extremePoints().mapNotNull { it?.toLatLng() }.toSet()

/**
 * On an empty list all four entries are null, and parseLatLngs drops them.
 */
private fun List<TadaLatLng>.extremePoints(): List<LatLngModel?> {
    return listOf(
        maxByOrNull { it.latitude }?.let { LatLngModel(it) }, //NorthPoint
        minByOrNull { it.latitude }?.let { LatLngModel(it) }, //SouthPoint
        maxByOrNull { it.longitude }?.let { LatLngModel(it) }, //EastPoint
        minByOrNull { it.longitude }?.let { LatLngModel(it) } //WestPoint
    )
}

/**
 * Uses the name when isNotEmptyString accepts it, otherwise the address. A null address gives an
 * empty string.
 */
fun LocationInfoModel.labelText() =
    if (name.isNotEmptyString()) name.orEmpty() else address.orEmpty()

fun MapMarkerItem.markerBitmap(
    weakValueHashMap: SoftCache,
    context: Context
): Bitmap? = when (this) {
    is MapMarkerItem.Destination -> drawableToBitmap(
        context,
        if (isWayPoint) R.drawable.map_destination_way_point else R.drawable.map_destination_pin
    )

    is MapMarkerItem.PickUp -> drawableToBitmap(context, R.drawable.map_pick_up_pin)
    is MapMarkerItem.WayPoint -> drawableToBitmap(context, R.drawable.map_destination_pin)
    is MapMarkerItem.Driver -> CarIcons.loadCarBitmap(
        type,
        context,
        weakValueHashMap,
        isIonTada
    )
}


fun MapMarkerItem.markerOptions(
    weakValueHashMap: SoftCache,
    context: Context
): MapMarker2? {
    // If no bitmap can be made, no marker options are built.
    val markerBitmap = markerBitmap(weakValueHashMap, context) ?: return null
    return BitmapMarkerOptions(
        position = position,
        iconBitmap = markerBitmap,
        tag = MarkerAnchorOptions(.5f, 1f),//anchor point should be center of marker's bottom edge
        rotation = rotation ?: 0f, //no rotation
        flat = true // is displayed flat on the map, not facing the camera
    )
}

// The map's polyline decoding under the name the route bounds use.
private fun MapWrapper.Companion.decodePolyline(path: String): List<TadaLatLng> = decodePath(path)

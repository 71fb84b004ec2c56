/*
 * Extension functions that convert several location types into TadaLatLng by copying their
 * latitude and longitude. JvmName fixes the name of the facade class that Java callers use.
 */
@file:JvmName("SelectedPlacePlatformKt")

package io.cyvenor.tada.rider.model

import android.location.Location
import app.domain.model.LatLngPair
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.easiway.DriverLocationModel
import io.cyvenor.tada.rider.data.legacy.easiway.googlemaps.LatLngModel
import io.cyvenor.tada.rider.model.map.TadaLatLng

fun LocationInfoModel.toLatLng(): TadaLatLng {
    return TadaLatLng(this.latitude, this.longitude)
}

fun DriverLocationModel.toLatLng(): TadaLatLng {
    return TadaLatLng(this.latitude, this.longitude)
}

/**
 * LatLngModel keeps its coordinates in fields named lat and lng rather than latitude and
 * longitude.
 */
fun LatLngModel.toLatLng(): TadaLatLng {
    return TadaLatLng(this.lat, this.lng)
}

fun Location.toLatLng(): TadaLatLng {
    return TadaLatLng(this.latitude, this.longitude)
}

fun LatLngPair.toLatLng(): TadaLatLng {
    return TadaLatLng(this.latitude, this.longitude)
}

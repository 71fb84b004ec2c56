package io.cyvenor.tada.rider.view.main.frommap

import io.cyvenor.tada.common.models.LocationInfoModel

import kotlinx.coroutines.flow.StateFlow

// Ported from Java line for line: a Java interface can't declare the property the fragment
// overrides nor the default of isFirstOpen (OrderFromMapViewDefaults applied true for it).
interface OrderFromMapView {
    fun showLocationInfo(locationInfo: LocationInfoModel?)

    fun showMyLocation(locationInfo: LocationInfoModel?, showMarker: Boolean, isFirstOpen: Boolean = true)

    fun showNearbyLocations(locations: List<LocationInfoModel>, includeMyLocation: Boolean)

    val mapPresenter: StateFlow<OrderFromMapFragment.State>
}

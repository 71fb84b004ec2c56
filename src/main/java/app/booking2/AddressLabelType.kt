package app.booking2

import com.google.android.gms.maps.model.BitmapDescriptor

// The icon the booking map draws the places of a type with, by type key; the booking state
// hands its map to BookMapUiState.poiTypes.
typealias AddressLabelType = BitmapDescriptor

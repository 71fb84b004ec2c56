/*
 * Copies an Android Location's latitude and longitude into a TadaLatLng and drops all other
 * fields.
 */
package location.mapper

import android.location.Location
import io.cyvenor.tada.rider.model.map.TadaLatLng

internal class LocationToLatLngMapper {
    fun toLatLng(input: Location): TadaLatLng = TadaLatLng(
        input.latitude,
        input.longitude
    )
}

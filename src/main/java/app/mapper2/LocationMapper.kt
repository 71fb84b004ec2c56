/*
 * Reduces an Android Location to its latitude and longitude as Coordinates, dropping every other
 * field.
 */
package app.mapper2

import android.location.Location
import app.domain.model.Coordinates

class LocationMapper {

    fun map(input: Location): Coordinates = Coordinates(
        latitude = input.latitude,
        longitude = input.longitude,
    )
}

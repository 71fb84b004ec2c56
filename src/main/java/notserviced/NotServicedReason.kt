package notserviced

import io.cyvenor.tada.rider.model.region.City
import io.cyvenor.tada.rider.model.region.Region

/** Why the home screen shows its not-serviced page, with the places the service does run in. */
sealed class NotServicedReason {
    data class UnsupportedCity(val region: Region, val cities: List<City>) : NotServicedReason()
    data class UnsupportedRegion(val regions: List<Region>) : NotServicedReason()
    data object ServiceUnavailable : NotServicedReason()
}

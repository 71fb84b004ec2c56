/*
 * Resolves a region's city code to a City2 and throws IllegalStateException, naming the code, when
 * find returns no city for it.
 */
package app.mapper2

import app.domain.model.City2
import io.cyvenor.tada.rider.data.legacy.easiway.RegionModel

class RegionCodeMapper {
    fun map(input: RegionModel): City2 {
        val cityCode: String? = input.cityCode
        val city: City2? = City2.find(cityCode)
        return city ?: error("Invalid city code $cityCode")
    }
}

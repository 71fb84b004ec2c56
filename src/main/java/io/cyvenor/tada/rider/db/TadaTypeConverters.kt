/*
 * Room type converters that store a location list as a Gson JSON string and the cod and ride
 * statuses as integer codes, with each pair of functions reversing the other. A null input always
 * yields null in both directions.
 */
package io.cyvenor.tada.rider.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.app.CodStatus
import io.cyvenor.tada.rider.data.legacy.app.RideStatus
import io.cyvenor.tada.rider.data.legacy.app.fromValue
import io.cyvenor.tada.rider.data.legacy.app.value

class TadaTypeConverters {

    @TypeConverter
    fun fromLocationInfoModelList(value: List<LocationInfoModel>?): String? {
        if (value == null) {
            return null
        }
        val gson = Gson()
        val type = object : TypeToken<List<LocationInfoModel>>() {}.type
        return gson.toJson(value, type)
    }

    @TypeConverter
    fun toLocationInfoModelList(value: String?): List<LocationInfoModel>? {
        if (value == null) {
            return null
        }
        val gson = Gson()
        // The TypeToken keeps the generic element type, so Gson builds LocationInfoModel objects
        // rather than untyped maps.
        val type = object : TypeToken<List<LocationInfoModel>>() {}.type
        return gson.fromJson<List<LocationInfoModel>>(value, type)
    }

    @TypeConverter
    fun fromCodStatus(value: CodStatus?) : Int? {
        return value?.status
    }

    @TypeConverter
    fun toCodStatus(value: Int?) : CodStatus? {
        // An integer is turned back through CodStatus.fromStatus, so the result for an unknown
        // code depends on that function.
        return value?.let { CodStatus.fromStatus(it) }
    }

    @TypeConverter
    fun rideStatusToInteger(value: RideStatus?) : Int? {
        return value?.value
    }

    @TypeConverter
    fun toRideStatus(value: Int?) : RideStatus? {
        // This reverses rideStatusToInteger through RideStatus.fromValue.
        return value?.let { RideStatus.fromValue(it) }
    }
}

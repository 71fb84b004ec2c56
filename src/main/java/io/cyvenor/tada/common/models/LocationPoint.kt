/*
 * Holds a latitude and longitude pair mapped from an API response and parcels it as two doubles,
 * latitude first. createFromParcel must read them in that same order or the two values swap.
 */
package io.cyvenor.tada.common.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 좌표 (위도/경도) 응답 모델
 * API 응답의 locationPoint 필드 매핑
 */
data class LocationPoint(
    @SerializedName("latitude")
    val latitude: Double,

    @SerializedName("longitude")
    val longitude: Double
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // No presence flag is written, so a caller holding a nullable LocationPoint must write its
        // own, as PlaceApiDto does.
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
    }

    companion object CREATOR : Parcelable.Creator<LocationPoint> {
        override fun createFromParcel(parcel: Parcel): LocationPoint {
            return LocationPoint(
                latitude = parcel.readDouble(),
                longitude = parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<LocationPoint?> {
            return arrayOfNulls(size)
        }
    }
}

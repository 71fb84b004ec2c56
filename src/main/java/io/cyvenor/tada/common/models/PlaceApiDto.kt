/*
 * Models a place from the place API and converts it, and each of its sub places, into
 * LocationInfoModel values, using name with address as a fallback for display text. It is
 * parcelable: writeToParcel and createFromParcel must keep one field order, with a 1/0 flag before
 * the optional location point and a count before the sub place list.
 */
package io.cyvenor.tada.common.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 장소 API 응답 데이터 모델
 */
data class PlaceApiDto(
    @SerializedName("placeId") val placeId: String,
    @SerializedName("subPlaceId") val subPlaceId: String? = null,
    @SerializedName("nearestPlaceId") val _nearestPlaceId: String? = null,
    @SerializedName("placeType") val _placeType: Int,
    // 장소 타입명
    @SerializedName("placeName") val placeName: String?,
    @SerializedName("address") val address: String,
    // 장소 이름
    @SerializedName("name") val name: String?,
    @SerializedName("locationPoint") val locationPoint: LocationPoint?,
    @SerializedName("postalCode") val postalCode: String?,
    @SerializedName("subPlace") val subPlace: List<SubPlaceApiDto>,
    @SerializedName("language") val language: String? = null
) : Parcelable {
    /**
     * subPlace 목록을 LocationInfoModel 리스트로 변환
     */
    fun subPlaceToLocationList(): List<LocationInfoModel> {
        // Each sub place is converted with this place passed in, giving one entry per sub place in
        // list order. An empty subPlace gives an empty list.
        return subPlace.map { subPlaceItem ->
            subPlaceItem.toLocationInfoModel(this)
        }
    }

    fun getNearestPlace(): SubPlaceApiDto? {
        // Returns null when no sub place id equals _nearestPlaceId, including when subPlace is
        // empty.
        return subPlace.firstOrNull { it.id == _nearestPlaceId }
    }

    /**
     * 이 PlaceApiDto를 LocationInfoModel로 변환
     */
    fun toLocationInfoModel(): LocationInfoModel? {
        // A place without a location point cannot become a LocationInfoModel, so null is returned
        // instead of a model without coordinates.
        val location = locationPoint ?: return null
        return LocationInfoModel(
            latitude = location.latitude,
            longitude = location.longitude,
            name = getPrimaryText(),
            placeName = placeName,
            address = getSecondaryText(),
            postalCode = postalCode,
            placeId = placeId,
            subPlaceId = subPlaceId,
            placeType = _placeType,
            language = language
        )
    }

    /**
     * primaryText 계산 (name이 없으면 address 사용)
     */
    fun getPrimaryText(): String {
        // With name null and address "Main St 1", both primary and secondary text are "Main St 1".
        return name ?: address
    }

    /**
     * secondaryText 계산
     */
    fun getSecondaryText(): String {
        return address
    }

    /**
     * _placeType을 PlaceType 열거형으로 변환
     */
    fun getPlaceType(): PlaceType {
        return PlaceType.fromCode(_placeType)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(placeId)
        dest.writeString(subPlaceId)
        dest.writeString(_nearestPlaceId)
        dest.writeInt(_placeType)
        dest.writeString(placeName)
        dest.writeString(address)
        dest.writeString(name)
        // A 1/0 flag records whether locationPoint is present, because LocationPoint writes no
        // null marker of its own.
        if (locationPoint != null) {
            dest.writeInt(1)
            locationPoint.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(postalCode)
        // The size is written first so createFromParcel knows how many sub places to read.
        dest.writeInt(subPlace.size)
        subPlace.forEach { it.writeToParcel(dest, flags) }
        dest.writeString(language)
    }

    companion object CREATOR : Parcelable.Creator<PlaceApiDto> {
        override fun createFromParcel(parcel: Parcel): PlaceApiDto {
            // Fields are read in exactly the order writeToParcel wrote them. placeId and address
            // were written from non-null values, so the !! assertions hold for parcels this class
            // produced.
            return PlaceApiDto(
                placeId = parcel.readString()!!,
                subPlaceId = parcel.readString(),
                _nearestPlaceId = parcel.readString(),
                _placeType = parcel.readInt(),
                placeName = parcel.readString(),
                address = parcel.readString()!!,
                name = parcel.readString(),
                locationPoint = if (parcel.readInt() != 0) {
                    LocationPoint.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                postalCode = parcel.readString(),
                subPlace = List(parcel.readInt()) {
                    SubPlaceApiDto.CREATOR.createFromParcel(parcel)
                },
                language = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PlaceApiDto?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Describes a sender with an id, a region, contact details and an optional geocoded address,
 * mapped to JSON by the SerializedName keys and parcelable.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Only id and region are non-null; name, phone, address, latitude, longitude and googlePlaceId
 * accept null but must still be passed, and only addressName, addressNickname and locationDetail
 * default to null.
 */
@Parcelize
data class SenderCreateFromRiderParam (
		@SerializedName("id") val id: String,
		@SerializedName("region") val region: String,
		@SerializedName("name") val name: String?,
		@SerializedName("phone") val phone: String?,
		@SerializedName("address") val address: String?,
		@SerializedName("addressName") val addressName: String? = null,
		@SerializedName("addressNickname") val addressNickname: String? = null,
		@SerializedName("locationDetail") val locationDetail: String? = null,
		@SerializedName("latitude") val latitude: Double?,
		@SerializedName("longitude") val longitude: Double?,
		@SerializedName("googlePlaceId") val googlePlaceId: String?
) : Parcelable

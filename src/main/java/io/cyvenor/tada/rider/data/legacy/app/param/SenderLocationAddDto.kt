/*
 * Describes a sender location: address text with required coordinates, an optional nickname,
 * detail and place id, and flags for default and out-of-city.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Only address, latitude, longitude and googlePlaceId have no defaults, and googlePlaceId may be
 * null; isDefault and outOfCity are false unless set.
 */
@Parcelize
data class SenderLocationAddDto(
		@SerializedName("isDefault") val isDefault: Boolean = false,
		@SerializedName("addressNickname") val addressNickname: String? = null,
		@SerializedName("address") val address: String,
		@SerializedName("locationDetail") val locationDetail: String? = null,
		@SerializedName("latitude") val latitude: Double,
		@SerializedName("longitude") val longitude: Double,
		@SerializedName("googlePlaceId") val googlePlaceId: String?,
		@SerializedName("outOfCity") val outOfCity: Boolean = false
) : Parcelable

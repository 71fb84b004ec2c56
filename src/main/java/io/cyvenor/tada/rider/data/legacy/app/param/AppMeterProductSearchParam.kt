/*
 * Holds search input for products around a pickup point, mapped by Gson and Parcelable.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.cyvenor.tada.common.models.LocationInfoModel
import kotlinx.parcelize.Parcelize

/**
 * cityCode defaults to null and ignoreRestrictedArea to false, so a caller may give only
 * pickUpPoint.
 */
@Parcelize
data class AppMeterProductSearchParam(
    @SerializedName("pickUpPoint")
    val pickUpPoint: LocationInfoModel,

    @SerializedName("cityCode")
    val cityCode: String? = null,

    @SerializedName("ignoreRestrictedArea")
    val ignoreRestrictedArea: Boolean = false
) : Parcelable

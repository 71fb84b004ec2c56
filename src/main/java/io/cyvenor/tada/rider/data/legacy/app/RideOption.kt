/*
 * A priced ride option read from JSON and parcelable, whose raw currency code and integer type are
 * exposed through typed getters.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcelable
import app.locale.Currency2
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * _type stays private so that callers read the option kind only through the enum-typed type
 * property.
 */
@Parcelize
data class RideOption(

    @field:SerializedName("id")
    val id: Long? = null,

    @field:SerializedName("type")
    private val _type: Int,

    @field:SerializedName("price")
    val price: Double,

    @field:SerializedName("currency")
    val currency: String? = null,

    @field:SerializedName("originalPrice")
    val originalPrice: Double? = null,

    @field:SerializedName("name")
    val name: String? = null,

    @field:SerializedName("shouldDisplayOnFindingRidePage")
    val shouldDisplayOnFindingRidePage: Boolean = false,

    @field:SerializedName("shouldDisplayOnOngoingRideDetail")
    val shouldDisplayOnOngoingRideDetail: Boolean = false

) : Parcelable {

    /**
     * Looked up again through Currency2.findByCode on every read and never cached.
     */
    val currencyModel: Currency2
        get() = Currency2.findByCode(currency)

    /**
     * Recomputed on each access, and an unknown number such as 42 maps to ETC.
     */
    val type: RideOptionType
        get() = RideOptionType.fromValue(_type)
}

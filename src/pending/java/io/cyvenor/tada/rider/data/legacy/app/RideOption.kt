package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcelable
import app.locale.Currency2
import i6.c_2
import kotlinx.parcelize.Parcelize

@Parcelize
data class RideOption(

    @field:c_2("id")
    val id: Long? = null,

    @field:c_2("type")
    private val _type: Int,

    @field:c_2("price")
    val price: Double,

    @field:c_2("currency")
    val currency: String? = null,

    @field:c_2("originalPrice")
    val originalPrice: Double? = null,

    @field:c_2("name")
    val name: String? = null,

    @field:c_2("shouldDisplayOnFindingRidePage")
    val shouldDisplayOnFindingRidePage: Boolean = false,

    @field:c_2("shouldDisplayOnOngoingRideDetail")
    val shouldDisplayOnOngoingRideDetail: Boolean = false

) : Parcelable {

    /**
     * Rebuilt from the currency code on every read. The code may be null, and nothing is cached.
     */
    val currencyModel: Currency2
        get() = Currency2.ServiceLocator.fromCode(
            Currency2.locator,
            currency,
            null,
            2,
            null
        )

    /**
     * Codes missing from RideOptionType map to ETC instead of failing.
     */
    val type: RideOptionType
        get() = RideOptionType.fromValue(_type)
}

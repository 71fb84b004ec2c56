/*
 * Holds a claimable amount with its list of MvlPrice entries. It parcels the double first, then
 * the list size, then each price written inline. It has no SerializedName annotations, so any Gson
 * mapping goes by the property names.
 */
package io.cyvenor.tada.rider.model.response


import kotlinx.parcelize.parcelableCreator
import io.cyvenor.tada.rider.data.legacy.app.response.MvlPrice

import android.os.Parcel
import android.os.Parcelable

data class GetClaimableAmountResponse(
    val claimableAmount: Double,
    val mvlPrices: List<MvlPrice>
) : Parcelable {
    private constructor(source: Parcel) : this(
        source.readDouble(),
        mutableListOf<MvlPrice>().also {
            // parcelableCreator supplies MvlPrice's CREATOR to read each inline entry. This
            // matches the per-item writeToParcel in writeToParcel below.
            for (i in 0 until source.readInt()) it += parcelableCreator<MvlPrice>().createFromParcel(source)
        }
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(claimableAmount)
        dest.writeInt(mvlPrices.size)
        mvlPrices.forEach { it.writeToParcel(dest, flags) }
    }

    class Creator : Parcelable.Creator<GetClaimableAmountResponse> {
        override fun createFromParcel(source: Parcel): GetClaimableAmountResponse = GetClaimableAmountResponse(source)
        override fun newArray(size: Int): Array<GetClaimableAmountResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetClaimableAmountResponse> = Creator()
    }
}

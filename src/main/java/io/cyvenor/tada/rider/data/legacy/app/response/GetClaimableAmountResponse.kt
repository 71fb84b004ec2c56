/*
 * Carries a claimable amount and a list of MvlPrice entries across Android Parcels with a
 * hand-written writer and CREATOR. writeToParcel writes the double, then the list size, then each
 * price, and createFromParcel must read them back in exactly that order.
 */
package io.cyvenor.tada.rider.data.legacy.app.response


import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class GetClaimableAmountResponse(
    val claimableAmount: Double,
    val mvlPrices: List<MvlPrice>) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(claimableAmount)
        // The count tells createFromParcel how many prices to read; with zero, no price is read.
        dest.writeInt(mvlPrices.size)
        mvlPrices.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GetClaimableAmountResponse> {
            override fun newArray(size: Int): Array<GetClaimableAmountResponse?> {
                return Array(size) { null }
            }

            override fun createFromParcel(parcel: Parcel): GetClaimableAmountResponse {
                val claimableAmount = parcel.readDouble()
                val sizeMvlPrices = parcel.readInt()
                val mvlPrices = (0 until sizeMvlPrices).map { parcelableCreator<MvlPrice>().createFromParcel(parcel) }
                return GetClaimableAmountResponse(claimableAmount, mvlPrices)
            }
        }
    }
}

/*
 * Wraps the price display policies from a response and makes them parcelable by writing a count
 * followed by each policy, which CREATOR reads back in the same order.
 */
package io.cyvenor.tada.common.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 가격 포맷 정보 응답
 */
data class GetPriceFormatResponse(
    @SerializedName("policies")
    val policies: List<PriceDisplayPolicy>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(policies.size)
        policies.forEach { it.writeToParcel(dest, flags) }
    }

    companion object CREATOR : Parcelable.Creator<GetPriceFormatResponse> {
        /**
         * The count is read first, then exactly that many policies. An empty list writes and reads
         * only a zero count.
         */
        override fun createFromParcel(parcel: Parcel): GetPriceFormatResponse = GetPriceFormatResponse(
            policies = (0 until parcel.readInt()).map { PriceDisplayPolicy.CREATOR.createFromParcel(parcel) }
        )

        override fun newArray(size: Int): Array<GetPriceFormatResponse?> = arrayOfNulls(size)
    }
}

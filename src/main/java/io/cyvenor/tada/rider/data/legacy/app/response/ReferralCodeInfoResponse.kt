/*
 * Holds one page of referral data that Gson fills from the JSON keys in the annotations, and lets
 * that page travel between Android components as a Parcelable. writeToParcel writes every field in
 * a fixed order, with booleans as 1 or 0 ints. It then writes the registrant count followed by
 * each registrant's own parcel form. CREATOR.createFromParcel reads the values back in exactly
 * that order, so any change to one method must be mirrored in the other.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ReferralCodeInfoResponse(
    @SerializedName("first")
    val first: Boolean,
    @SerializedName("last")
    val last: Boolean,
    @SerializedName("number")
    val number: Int,
    @SerializedName("numberOfElements")
    val numberOfElements: Int,
    @SerializedName("rewardedCount")
    val rewardedCount: Int,
    @SerializedName("totalCount")
    val totalCount: Int,
    @SerializedName("referral_code")
    val referralCode: String,
    @SerializedName("registrants")
    val registrants: List<ReferralRegistrants>
) : Parcelable {
    /**
     * True whenever the page is not flagged last, for example last = false gives hasNext = true.
     */
    val hasNext: Boolean get() = last.not()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(if (first) 1 else 0)
            writeInt(if (last) 1 else 0)
            writeInt(number)
            writeInt(numberOfElements)
            writeInt(rewardedCount)
            writeInt(totalCount)
            writeString(referralCode)
            // The count goes ahead of the items so the reader knows how many registrants to
            // decode; an empty list writes only 0.
            writeInt(registrants.size)
            registrants.forEach { it.writeToParcel(this, flags) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReferralCodeInfoResponse> {
        override fun createFromParcel(parcel: Parcel): ReferralCodeInfoResponse {
            with(parcel) {
                val first = readInt() != 0
                val last = readInt() != 0
                val number = readInt()
                val numberOfElements = readInt()
                val rewardedCount = readInt()
                val totalCount = readInt()
                // The !! throws if the parcel holds a null string here, so referralCode must be
                // non-null when written.
                val referralCode = readString()!!
                val registrantsCount = readInt()
                // The capacity is preset from the count, and repeat then adds exactly that many
                // registrants read from the current parcel position.
                val registrants = ArrayList<ReferralRegistrants>(registrantsCount)
                repeat(registrantsCount) {
                    registrants.add(ReferralRegistrants.CREATOR.createFromParcel(parcel))
                }
                return ReferralCodeInfoResponse(
                    first,
                    last,
                    number,
                    numberOfElements,
                    rewardedCount,
                    totalCount,
                    referralCode,
                    registrants
                )
            }
        }

        override fun newArray(size: Int): Array<ReferralCodeInfoResponse?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Describes an anniversary event's settings from JSON: whether it is enabled, plus three optional
 * banner strings. It copies these values through a Parcel. writeToParcel and createFromParcel
 * handle the four values in one fixed order: the flag, then the top image, the bottom image and
 * the top link.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GetAnniversaryEventConfigResponse(
    @field:SerializedName("enabled")
    val enabled: Boolean,
    @field:SerializedName("topBannerImage")
    val topBannerImage: String?,
    @field:SerializedName("bottomBannerImage")
    val bottomBannerImage: String?,
    @field:SerializedName("topBannerImageLink")
    val topBannerImageLink: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // The flag is stored as 1 or 0 because the reader turns it back into a boolean with a
            // non-zero test. For example, true is written as 1 and read back as true.
            writeInt(if (enabled) 1 else 0)
            writeString(topBannerImage)
            writeString(bottomBannerImage)
            writeString(topBannerImageLink)
        }
    }

    companion object CREATOR : Parcelable.Creator<GetAnniversaryEventConfigResponse> {
        override fun createFromParcel(parcel: Parcel): GetAnniversaryEventConfigResponse {
            return GetAnniversaryEventConfigResponse(
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<GetAnniversaryEventConfigResponse?> {
            return arrayOfNulls(size)
        }
    }
}

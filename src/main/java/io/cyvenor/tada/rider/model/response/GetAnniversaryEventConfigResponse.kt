/*
 * Carries the anniversary event config from JSON, an enabled flag and three optional banner
 * strings, and lets it cross Parcels. The fields are written and read in one fixed order: flag,
 * top image, bottom image, top link. Reordering either side would put the strings into the wrong
 * fields.
 */
package io.cyvenor.tada.rider.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GetAnniversaryEventConfigResponse(
    @field:SerializedName("enabled") val enabled: Boolean,
    @field:SerializedName("topBannerImage") val topBannerImage: String?,
    @field:SerializedName("bottomBannerImage") val bottomBannerImage: String?,
    @field:SerializedName("topBannerImageLink") val topBannerImageLink: String?
) : Parcelable {
    private constructor(source: Parcel) : this(
        source.readInt() != 0,
        source.readString(),
        source.readString(),
        source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flag travels as an int. True writes 1, and the constructor reads any nonzero value
        // as true.
        dest.writeInt(if (enabled) 1 else 0)
        dest.writeString(topBannerImage)
        dest.writeString(bottomBannerImage)
        dest.writeString(topBannerImageLink)
    }

    class Creator : Parcelable.Creator<GetAnniversaryEventConfigResponse> {
        override fun createFromParcel(source: Parcel): GetAnniversaryEventConfigResponse = GetAnniversaryEventConfigResponse(source)
        override fun newArray(size: Int): Array<GetAnniversaryEventConfigResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetAnniversaryEventConfigResponse> = Creator()
    }
}

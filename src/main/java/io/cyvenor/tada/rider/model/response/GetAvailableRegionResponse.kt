/*
 * Wraps the list of available regions from the "regions" JSON field. It parcels the list as a
 * count followed by each AvailableRegion, written inline through its own writeToParcel.
 */
package io.cyvenor.tada.rider.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GetAvailableRegionResponse(
    @field:SerializedName("regions") val regions: List<AvailableRegion>
) : Parcelable {
    private constructor(source: Parcel) : this(
        mutableListOf<AvailableRegion>().also {
            // Inline entries carry no class name, so each one is rebuilt directly with
            // AvailableRegion.CREATOR. The writer and the reader must both keep the inline form.
            for (i in 0 until source.readInt()) it += AvailableRegion.CREATOR.createFromParcel(source)
        }
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(regions.size)
        regions.forEach { it.writeToParcel(dest, flags) }
    }

    class Creator : Parcelable.Creator<GetAvailableRegionResponse> {
        override fun createFromParcel(source: Parcel): GetAvailableRegionResponse = GetAvailableRegionResponse(source)
        override fun newArray(size: Int): Array<GetAvailableRegionResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetAvailableRegionResponse> = Creator()
    }
}

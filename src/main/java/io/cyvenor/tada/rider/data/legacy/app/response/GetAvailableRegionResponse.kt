/*
 * Wraps the regions list from JSON. It parcels the list as a count followed by each region, with
 * each region written inline by its own writeToParcel.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GetAvailableRegionResponse(
    @field:SerializedName("regions")
    val regions: List<AvailableRegion>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(regions.size)
        regions.forEach { it.writeToParcel(dest, flags) }
    }

    companion object CREATOR : Parcelable.Creator<GetAvailableRegionResponse> {
        override fun createFromParcel(parcel: Parcel): GetAvailableRegionResponse = GetAvailableRegionResponse(
            parcel.readInt().let { size ->
                ArrayList<AvailableRegion>(size).apply {
                    repeat(size) {
                        // Regions are rebuilt directly with AvailableRegion.CREATOR instead of
                        // readParcelable, because no class name was written for them.
                        // AvailableRegion's write and read must stay in step so that every later
                        // region lines up.
                        add(AvailableRegion.CREATOR.createFromParcel(parcel))
                    }
                }
            }
        )

        override fun newArray(size: Int): Array<GetAvailableRegionResponse?> = arrayOfNulls(size)
    }
}

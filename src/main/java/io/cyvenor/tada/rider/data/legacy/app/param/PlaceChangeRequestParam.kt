/*
 * Bundles a place-change DTO with a list of image files for Gson and Parcel transport. The DTO is
 * written inline first, then an int count, then each File as a Serializable. The Creator reads
 * that same sequence back into an ArrayList.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.File

data class PlaceChangeRequestParam(
        @SerializedName("dto")
        val placeChangeRequestDto: PlaceChangeRequestDto,
        @SerializedName("placeImages")
        val placeImages: List<File>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This is an inline write with no marker, so the Creator must start with
        // PlaceChangeRequestDto.CREATOR at this same position.
        placeChangeRequestDto.writeToParcel(parcel, flags)
        parcel.writeInt(placeImages.size)

        placeImages.forEach {
            parcel.writeSerializable(it)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PlaceChangeRequestParam> {
        override fun createFromParcel(parcel: Parcel): PlaceChangeRequestParam {
            return PlaceChangeRequestParam(
                    PlaceChangeRequestDto.CREATOR.createFromParcel(parcel),
                    ArrayList<File>().also {
                        // The count written before the files sets how many readSerializable calls
                        // follow, and zero yields an empty list.
                        val size = parcel.readInt()

                        repeat(size) { _ ->
                            it.add(parcel.readSerializable() as File)
                        }
                    })
        }

        override fun newArray(size: Int): Array<PlaceChangeRequestParam?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlaceChangeRequestParam> = Creator()
    }
}

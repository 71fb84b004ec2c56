/*
 * Carries the vertices and styling of a map polygon through an Android Parcel. writeToParcel
 * writes a point count, then each point as a nested Parcelable, then stroke colour, stroke width,
 * fill colour and visibility. PolygonOptionsCreator reads these back in exactly that order, so any
 * change to one sequence must be mirrored in the other.
 */
package io.cyvenor.tada.rider.core.common.map

import android.os.Parcel
import android.os.Parcelable

import io.cyvenor.tada.rider.model.map.TadaLatLng

public data class TadaPolygonOptions(
    val points: List<TadaLatLng>,
    val strokeColor: Int,
    val strokeWidth: Float,
    val fillColor: Int,
    val visible: Boolean
) : Parcelable {
    public companion object {
        @Suppress("unused")
        @JvmField
        public val CREATOR: Parcelable.Creator<TadaPolygonOptions> = PolygonOptionsCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count tells the creator how many nested points to read back, and an empty list
        // writes 0 and reads back as an empty list.
        dest.writeInt(points.size)
        points.forEach {
            dest.writeParcelable(it, flags)
        }
        dest.writeInt(strokeColor)
        dest.writeFloat(strokeWidth)
        dest.writeInt(fillColor)
        // Visibility is stored as 1 or 0, and the reader treats any nonzero int as true.
        dest.writeInt(if (visible) 1 else 0)
    }

    public class PolygonOptionsCreator : Parcelable.Creator<TadaPolygonOptions> {
        override fun createFromParcel(parcel: Parcel): TadaPolygonOptions {
            return TadaPolygonOptions(
                points = mutableListOf<TadaLatLng>().apply {
                    repeat(parcel.readInt()) { _ ->
                        add(parcel.readParcelable(TadaPolygonOptions::class.java.classLoader)!!)
                    }
                },
                strokeColor = parcel.readInt(),
                strokeWidth = parcel.readFloat(),
                fillColor = parcel.readInt(),
                visible = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<TadaPolygonOptions?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Wraps a list of spots as a Parcelable by writing the count and then each spot's own fields, and
 * reads them back in that same order.
 */
package com.prisania.easiway.ewsharedlibrary.Models


import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class FavoriteSpotsModel (val spots: List<SpotModel>) : Parcelable {

    companion object CREATOR : Parcelable.Creator<FavoriteSpotsModel> {
        override fun createFromParcel(parcel: Parcel): FavoriteSpotsModel {
            // The leading count says how many spots follow, and a count of zero gives an empty
            // list.
            val size = parcel.readInt()
            val spots = (0 until size).map {
                // Each spot is read inline with no class-name header, which matches the direct
                // writeToParcel calls below.
                parcelableCreator<SpotModel>().createFromParcel(parcel)
            }
            return FavoriteSpotsModel(spots)
        }

        override fun newArray(size: Int): Array<FavoriteSpotsModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Must come before the spots so that createFromParcel knows how many to read.
        parcel.writeInt(spots.size)
        spots.forEach {
            it.writeToParcel(parcel, flags)
        }
    }
}

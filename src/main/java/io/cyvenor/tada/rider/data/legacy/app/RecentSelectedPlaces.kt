/*
 * Holds the recently selected places as a Parcelable. The list is written as a count followed by
 * each place's own parcel form and read back in the same order.
 */
package io.cyvenor.tada.rider.data.legacy.app


import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class RecentSelectedPlaces(var places: List<SelectedPlaceParcel>) : Parcelable {
    companion object CREATOR : Parcelable.Creator<RecentSelectedPlaces> {
        override fun createFromParcel(parcel: Parcel): RecentSelectedPlaces {
            return RecentSelectedPlaces(
                mutableListOf<SelectedPlaceParcel>().apply {
                    // The count written first decides how many places are decoded; each one is
                    // built by the Parcelize-generated creator for SelectedPlaceParcel.
                    repeat(parcel.readInt()) {
                        add(parcelableCreator<SelectedPlaceParcel>().createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<RecentSelectedPlaces?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writing the size first lets createFromParcel rebuild the list; an empty list writes only
        // a 0.
        dest.writeInt(places.size)
        places.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}

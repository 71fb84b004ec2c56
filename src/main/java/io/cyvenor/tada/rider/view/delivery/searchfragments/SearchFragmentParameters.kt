/*
 * Packs search screen arguments into a Parcel and back: a fragment name to pop back to, an
 * optional pin number and an optional location. writeToParcel and the private constructor must
 * keep the same field order, and CREATOR rebuilds instances for Android.
 */
package io.cyvenor.tada.rider.view.delivery.searchfragments

import android.os.Parcel
import android.os.Parcelable
import io.cyvenor.tada.common.models.LocationInfoModel

data class SearchFragmentParameters(
    val popUpToFragment: String,
    val pinNumber: Int? = null,
    val selectedLocation: LocationInfoModel? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchFragmentParameters> =
            object : Parcelable.Creator<SearchFragmentParameters> {
                override fun createFromParcel(parcel: Parcel): SearchFragmentParameters {
                    return SearchFragmentParameters(parcel)
                }

                override fun newArray(size: Int): Array<SearchFragmentParameters?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * The !! relies on popUpToFragment never being null when it was written.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readParcelable(SearchFragmentParameters::class.java.classLoader)
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(popUpToFragment)
        // A flag int marks presence: pin 5 is written as 1 then 5, and null as a lone 0 that the
        // constructor reads back as null without a second read.
        if (pinNumber == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(pinNumber)
        }
        parcel.writeParcelable(selectedLocation, flags)
    }
}

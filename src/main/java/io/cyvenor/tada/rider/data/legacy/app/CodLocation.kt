/*
 * Holds an optional address and name, with JSON key names set for Gson. It is parceled as two
 * strings, written and read in the same order with the address first.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CodLocation(
    @SerializedName("address")
    val address: String? = null,
    @SerializedName("name")
    val name: String? = null
): Parcelable {

    companion object CREATOR : Parcelable.Creator<CodLocation> {
        override fun newArray(size: Int): Array<CodLocation?> {
            return arrayOfNulls(size)
        }

        /**
         * Nulls need no flag, because readString returns the null that writeString stored. This
         * lets ChangeDestinationLog embed this object right after its own flag.
         */
        override fun createFromParcel(parcel: Parcel): CodLocation {
            return parcel.let {
                CodLocation(
                    it.readString(),
                    it.readString()
                )
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.let {
            it.writeString(address)
            it.writeString(name)
        }

    }
}

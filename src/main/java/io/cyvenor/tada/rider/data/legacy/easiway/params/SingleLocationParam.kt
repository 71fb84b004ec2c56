/*
 * Wraps one LocationTimeParam, sent under the JSON key location, and parcels it by delegating to
 * that class's own writer and creator.
 */
package io.cyvenor.tada.rider.data.legacy.easiway.params

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SingleLocationParam(@SerializedName("location")
                               val location: LocationTimeParam) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The wrapped fields go in inline with no class name, so the reader must call
        // LocationTimeParam.CREATOR directly.
        location.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SingleLocationParam> {
        override fun createFromParcel(parcel: Parcel): SingleLocationParam {
            return SingleLocationParam(LocationTimeParam.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<SingleLocationParam?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Wraps the LocationInfoModel for a ride's live location, sent under the JSON key location, and
 * parcels it with writeParcelable, which records the class name before the object's data.
 */
package io.cyvenor.tada.rider.data.legacy.easiway.params

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.cyvenor.tada.common.models.LocationInfoModel

data class UpdateRideLiveLocationParam(@SerializedName("location")
                                       val location: LocationInfoModel) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(location, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UpdateRideLiveLocationParam> {
        override fun createFromParcel(parcel: Parcel): UpdateRideLiveLocationParam {
            return UpdateRideLiveLocationParam(
                parcel.readParcelable<LocationInfoModel>(UpdateRideLiveLocationParam::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<UpdateRideLiveLocationParam?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Wraps a ride review and its id as a Parcel. The review is written as a nested Parcelable, so it
 * must also implement Parcelable. Reading needs a class loader that can find its type.
 */
package io.cyvenor.tada.rider.core.domain.delivery

import android.os.Parcel
import android.os.Parcelable
import io.cyvenor.tada.rider.data.legacy.app.param.ReviewRideParam

data class UpdateRiderRateParam(val id: String, val reviewRide: ReviewRideParam): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            // writeParcelable records the nested object's class name along with its fields, so
            // readParcelable can rebuild the right type.
            writeParcelable(reviewRide, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpdateRiderRateParam> = object: Parcelable.Creator<UpdateRiderRateParam> {
            override fun createFromParcel(parcel: Parcel): UpdateRiderRateParam {
                // This class's loader is used to resolve ReviewRideParam. A null result throws
                // because of the non-null assertion.
                return UpdateRiderRateParam(parcel.readString()!!, parcel.readParcelable<ReviewRideParam>(UpdateRiderRateParam::class.java.classLoader)!!)
            }

            override fun newArray(size: Int): Array<UpdateRiderRateParam?> {
                return arrayOfNulls(size)
            }
        }
    }
}

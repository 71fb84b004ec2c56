/*
 * Bundles a product search with a reservation ride start time string, serialized by Gson under the
 * annotated keys and passed between Android components as a Parcelable. writeToParcel writes the
 * nested search first and then the time. CREATOR reads them back in that same order, handing the
 * search to BaseProductSearchParam's own creator, so the two classes' parcel layouts must stay in
 * step.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class BaseProductSearchForReservationParameter(
    @SerializedName("baseProductSearch")
    val baseProductSearch: BaseProductSearchParam,

    @SerializedName("reservationRideStartTime")
    val reservationRideStartTime: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The nested search is written inline rather than through writeParcelable, so no class
        // name precedes it, and the reader must call BaseProductSearchParam.CREATOR directly.
        baseProductSearch.writeToParcel(dest, flags)
        dest.run {
            writeString(reservationRideStartTime)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<BaseProductSearchForReservationParameter> =
            object : Parcelable.Creator<BaseProductSearchForReservationParameter> {
                override fun createFromParcel(parcel: Parcel): BaseProductSearchForReservationParameter {
                    // The time string follows the search's fields; readString()!! throws a
                    // NullPointerException if a null comes back where the constructor needs a
                    // String.
                    return BaseProductSearchForReservationParameter(
                        BaseProductSearchParam.CREATOR.createFromParcel(parcel),
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<BaseProductSearchForReservationParameter?> =
                    arrayOfNulls(size)
            }
    }
}

/*
 * Describes a ride's destination, waypoints, product flags and ride options, as mapped by Gson
 * from JSON, and carries it between Android components as a Parcelable. writeToParcel flattens the
 * fields into a Parcel in declaration order, and CREATOR.createFromParcel reads them back in the
 * same order. Each nullable Int, location or list is preceded by an int marker, 0 for null and 1
 * for present, and each list also carries its size first. Any change to one side's order or
 * markers has to be mirrored on the other side, or every later read is shifted.
 */
package io.cyvenor.tada.rider.network.ride.impl.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * isWheelchairSpaceProduct has no default, so every constructor call, including the one in
 * createFromParcel, must pass it.
 */
data class RideDestinationModel(
        @SerializedName("id")
        val id: String = "",
        @SerializedName("carType")
        val carType: Int?=null,
        @SerializedName("productType")
        val productType: Int?=null,
        @SerializedName("region")
        val region: String?=null,
        @SerializedName("destination")
        val destination: SyroLixLocationInfoModel?=null,
        @SerializedName("wayPoints")
        val wayPoints: List<SyroLixLocationInfoModel>?=null,
        @SerializedName("isFamilyProduct")
        val isFamilyProduct: Boolean = false,
        @SerializedName("isPetProduct")
        val isPetProduct: Boolean = false,
        @SerializedName("isWheelchairSpaceProduct")
        val isWheelchairSpaceProduct: Boolean,
        @SerializedName("isLarge")
        val isLarge: Boolean = false,
        @SerializedName("rideOptionTypes")
        val rideOptionTypes: List<Int>?=null

):Parcelable {
    companion object CREATOR : Parcelable.Creator<RideDestinationModel> {
        override fun createFromParcel(parcel: Parcel): RideDestinationModel {
            return RideDestinationModel(
                parcel.readString()!!,
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // The nested location reads its own fields from the same parcel, so its byte
                    // layout sits inline between the marker and the next field.
                    SyroLixLocationInfoModel.CREATOR.createFromParcel(parcel)
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // After the marker, the next int is the element count. For example, two
                    // waypoints arrive as 1, 2, then two encoded locations, while null arrives as
                    // a single 0.
                    parcel.readInt().let { numPoints ->
                        ArrayList<SyroLixLocationInfoModel>(numPoints).also {
                            for (i in 0 until numPoints) {
                                it.add( SyroLixLocationInfoModel.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                },
                (parcel.readInt()!=0),
                (parcel.readInt()!=0),
                (parcel.readInt()!=0),
                (parcel.readInt()!=0),
                if (parcel.readInt() == 0) {
                    null
                }  else {
                    // Ride option types follow the same marker, count and items layout. For
                    // example, a list with the values 3 and 5 is read as 1, 2, 3, 5.
                    parcel.readInt().let { numRideOptionTypes->
                        ArrayList<Int>(numRideOptionTypes).also {
                            for (i in 0 until numRideOptionTypes) {
                                it.add(parcel.readInt())
                            }
                        }

                    }
                }
            )
        }

        override fun newArray(size: Int): Array<RideDestinationModel?> {
            return arrayOfNulls(size)
        }
    }
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // Writing a 0 or 1 marker ahead of the value is what the readInt() == 0 checks in
        // createFromParcel rely on.
        if (carType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(carType)
        }

        if (productType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(productType)
        }
        // region is nullable and written without a marker, since writeString and readString handle
        // null themselves.
        dest.writeString(region)
        if (destination == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The same flags are passed down, so the nested location is written in place and not
            // as a separate parcelable.
            destination.writeToParcel(dest, flags)
        }
        if (wayPoints == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size is written before the items so the reader knows how many locations to
            // consume before it reaches the flags.
            dest.writeInt(wayPoints.size)
            wayPoints.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        // The booleans are written as ints, 1 for true and 0 for false, matching the != 0 checks
        // on read.
        dest.writeInt(if (isFamilyProduct) 1 else 0)
        dest.writeInt(if (isPetProduct) 1 else 0)
        dest.writeInt(if (isWheelchairSpaceProduct) 1 else 0)
        dest.writeInt(if (isLarge) 1 else 0)
        if (rideOptionTypes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(rideOptionTypes.size)
            rideOptionTypes.forEach {
                dest.writeInt(it)
            }
        }
    }
}

/*
 * RideDestination carries one ride destination, with its ids, locations, product flags and option
 * codes, in two forms: a JSON mapping through Gson's SerializedName keys and an Android Parcel
 * form. Car type, product type and ride options are stored as raw integer codes in private fields.
 * The public getters turn them into typed values each time they are read. writeToParcel and
 * Creator.createFromParcel must handle the fields in the same order, with the same presence flags;
 * changing one side without the other shifts every later read.
 */
package io.cyvenor.tada.rider.model

import io.cyvenor.tada.rider.data.legacy.app.RideOptionType

import android.os.Parcel
import android.os.Parcelable
import el.CarType
import com.google.gson.annotations.SerializedName
import io.cyvenor.tada.common.models.LocationInfoModel

data class RideDestination(
    @SerializedName("id") val id: String = "",
    @SerializedName("carType") private val _carType: Int? = null,
    @SerializedName("productType") private val _productType: Int? = null,
    @SerializedName("region") val region: String? = null,
    @SerializedName("destination") val destination: LocationInfoModel? = null,
    @SerializedName("wayPoints") val wayPoints: List<LocationInfoModel>? = null,
    @SerializedName("isFamilyProduct") val isFamilyProduct: Boolean = false,
    @SerializedName("isPetProduct") val isPetProduct: Boolean = false,
    @SerializedName("isLarge") val isLarge: Boolean = false,
    @SerializedName("rideOptionTypes") private val _rideOptionTypes: List<Int>? = null
) : Parcelable {

    /**
     * Computed on each access from the stored code. A missing code is passed to CarType.fromValue
     * as null.
     */
    val carType: CarType?
        get() = CarType.fromValue(_carType)

    val productType: ProductType
        get() = ProductType.fromValue(_productType)

    /**
     * Each stored code is mapped through RideOptionType.fromValue in its original order. A null
     * list gives an empty list, so callers cannot tell an absent list from an empty one.
     */
    val rideOptionTypes: List<RideOptionType>
        get() = _rideOptionTypes?.run { map { RideOptionType.fromValue(it) } } ?: emptyList()

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RideDestination> = Creator()
    }

    /**
     * The order of writes here is the exact order Creator.createFromParcel reads them back.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Nullable values are prefixed with a presence flag (0 = null, 1 = present)
        fun Int?.writeValue() {
            if (this == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(this)
            }
        }

        // id is never null, which is what the Creator's non-null assertion on readString relies
        // on.
        out.writeString(id)
        _carType.writeValue()
        _productType.writeValue()
        out.writeString(region)
        out.writeParcelable(destination, flags)
        // Two waypoints write 1, 2 and then two parcelables. An empty list writes 1, 0, so empty
        // and null stay distinct after the round trip.
        if (wayPoints == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(wayPoints.size)
            for (wayPoint in wayPoints) {
                out.writeParcelable(wayPoint, flags)
            }
        }
        // Booleans go out as 1 or 0 ints and are read back as true for any non-zero value.
        out.writeInt(if (isFamilyProduct) 1 else 0)
        out.writeInt(if (isPetProduct) 1 else 0)
        out.writeInt(if (isLarge) 1 else 0)
        if (_rideOptionTypes == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(_rideOptionTypes.size)
            for (value in _rideOptionTypes) {
                out.writeInt(value)
            }
        }
    }

    class Creator : Parcelable.Creator<RideDestination> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): RideDestination {

            // Reads one int for the flag and a second only when the flag is non-zero. The ints 1,
            // 7 give 7, and a lone 0 gives null.
            fun readNullableInt() = if (parcel.readInt() == 0) null else parcel.readInt()

            val id = parcel.readString()!!
            val carType = readNullableInt()
            val productType = readNullableInt()
            val region = parcel.readString()
            val destination = parcel.readParcelable<LocationInfoModel>(RideDestination::class.java.classLoader)
            val wayPoints = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                // Elements are typed nullable because readParcelable returns null for a null that
                // writeParcelable wrote.
                ArrayList<LocationInfoModel?>(size).apply {
                    repeat(size) {
                        add(parcel.readParcelable<LocationInfoModel>(RideDestination::class.java.classLoader))
                    }
                }
            }
            val isFamilyProduct = parcel.readInt() != 0
            val isPetProduct = parcel.readInt() != 0
            val isLarge = parcel.readInt() != 0
            val rideOptionTypes = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                ArrayList<Int>(size).apply {
                    repeat(size) {
                        add(parcel.readInt())
                    }
                }
            }

            // The cast of wayPoints to a list of non-null elements is the unchecked cast that the
            // Suppress annotation above covers.
            return RideDestination(
                id = id,
                _carType = carType,
                _productType = productType,
                region = region,
                destination = destination,
                wayPoints = wayPoints as List<LocationInfoModel>?,
                isFamilyProduct = isFamilyProduct,
                isPetProduct = isPetProduct,
                isLarge = isLarge,
                _rideOptionTypes = rideOptionTypes
            )
        }

        override fun newArray(size: Int): Array<RideDestination?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds a service product parsed by Gson under camelCase keys, and makes it Parcelable.
 * writeToParcel and CREATOR.createFromParcel walk the fields in one shared order. The Long ids
 * carry an int presence flag before the value. Strings, the string list and the booleans, as 1 or
 * 0, are written directly.
 */
package io.cyvenor.tada.rider.network.ride.impl.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ServiceProductModel(
    @SerializedName("type")
    val type: String?,
    @SerializedName("productId")
    val productId: Long?,
    @SerializedName("naProductId")
    val naProductId: Long?,
    @SerializedName("carType")
    val carType: String?,
    @SerializedName("productType")
    val productType: String?,
    @SerializedName("fareType")
    val fareType: String?,
    @SerializedName("displaySeatCount")
    val displaySeatCount: String?,
    @SerializedName("autoAppliedOptionTypes")
    val autoAppliedOptionTypes: List<String>?,
    @SerializedName("isPetProduct")
    val isPetProduct: Boolean,
    @SerializedName("isFamilyProduct")
    val isFamilyProduct: Boolean,
    @SerializedName("isWheelchairSpaceProduct")
    val isWheelchairSpaceProduct: Boolean
) : Parcelable {

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        // A null productId writes only 0, while 42 writes 1 and then the long 42, so the reader
        // takes either one value or two.
        if (productId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(productId)
        }
        if (naProductId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(naProductId)
        }
        dest.writeString(carType)
        dest.writeString(productType)
        dest.writeString(fareType)
        dest.writeString(displaySeatCount)
        // A null list is written as length -1, which createStringArrayList turns back into null,
        // so this nullable list needs no separate flag.
        dest.writeStringList(autoAppliedOptionTypes)
        // These three flags must keep this order to match the reader, where any nonzero int reads
        // back as true.
        dest.writeInt(if (isPetProduct) 1 else 0)
        dest.writeInt(if (isFamilyProduct) 1 else 0)
        dest.writeInt(if (isWheelchairSpaceProduct) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ServiceProductModel> {
        /**
         * Named arguments are evaluated in the order written, so each read matches the field
         * written at the same position in writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): ServiceProductModel {
            return ServiceProductModel(
                type = parcel.readString(),
                productId = if (parcel.readInt() == 0) null else parcel.readLong(),
                naProductId = if (parcel.readInt() == 0) null else parcel.readLong(),
                carType = parcel.readString(),
                productType = parcel.readString(),
                fareType = parcel.readString(),
                displaySeatCount = parcel.readString(),
                autoAppliedOptionTypes = parcel.createStringArrayList(),
                isPetProduct = parcel.readInt() != 0,
                isFamilyProduct = parcel.readInt() != 0,
                isWheelchairSpaceProduct = parcel.readInt() != 0
            )
        }

        /**
         * Allocates a null-filled array when the platform creates typed arrays of this class.
         */
        override fun newArray(size: Int): Array<ServiceProductModel?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds a ride's driver and vehicle details, mapped from JSON keys through the SerializedName
 * annotations, and flattens them into an Android Parcel so they can be passed between components.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in exactly the same order.
 * Strings are written directly, while the nullable Int, LatLngModel and Boolean fields each get a
 * leading 0/1 presence flag.
 */
package io.cyvenor.tada.rider.network.ride.impl.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Some property names differ from their JSON keys: color reads "carColor" and profilePicture reads
 * "profilePhotoUrl".
 */
data class RideDriverInfo(
        @SerializedName("name") val name: String,
        @SerializedName("carMaker") val carMaker: String? = null,
        @SerializedName("carModel") val carModel: String,
        @SerializedName("carPlate") val carPlate: String,
        @SerializedName("carColor") val color: String? = null,
        @SerializedName("carType") val carType: Int? = null,
        @SerializedName("rate") val rate: Double,
        @SerializedName("phone") val phone: String,
        @SerializedName("taxiCompany") val taxiCompany: String? = null,
        @SerializedName("profilePhotoUrl") val profilePicture: String? = null,
        @SerializedName("carPhotoUrl") val carPhotoUrl: String? = null,
        @SerializedName("tripQueue") val tripQueue: LatLngModel? = null,
        @SerializedName("ivrd") val ivrd: Boolean? = null,
        @SerializedName("carProvince") val carProvince: String? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(name)
        writeString(carMaker)
        writeString(carModel)
        writeString(carPlate)
        writeString(color)
        // Parcel has no nullable int, so 0 marks a null carType and 1 is followed by the value;
        // for example, carType 3 is written as 1 then 3.
        if (carType == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(carType)
        }
        writeDouble(rate)
        writeString(phone)
        writeString(taxiCompany)
        writeString(profilePicture)
        writeString(carPhotoUrl)
        if (tripQueue == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // tripQueue writes its fields inline rather than through writeParcelable, so the
            // reader must call LatLngModel.CREATOR directly at the same position.
            tripQueue.writeToParcel(this, flags)
        }
        if (ivrd == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // A null ivrd writes only 0, false writes 1 then 0, and true writes 1 then 1.
            writeInt(if (ivrd == true) 1 else 0)
        }
        writeString(carProvince)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RideDriverInfo> = object : Parcelable.Creator<RideDriverInfo> {
            // Arguments are read in write order. The !! on name, carModel, carPlate and phone
            // throws if a null string was stored for any of them.
            override fun createFromParcel(source: Parcel): RideDriverInfo = RideDriverInfo(
                    source.readString()!!,
                    source.readString(),
                    source.readString()!!,
                    source.readString()!!,
                    source.readString(),
                    if (source.readInt() == 0) null else source.readInt(),
                    source.readDouble(),
                    source.readString()!!,
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    if (source.readInt() == 0) null else LatLngModel.CREATOR.createFromParcel(source),
                    if (source.readInt() == 0) null else (source.readInt() != 0),
                    source.readString()
            )
            override fun newArray(size: Int): Array<RideDriverInfo?> = arrayOfNulls(size)
        }
    }
}

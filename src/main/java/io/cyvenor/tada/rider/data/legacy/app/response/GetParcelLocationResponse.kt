/*
 * Describes where a parcel and its driver are, as filled by Gson, and makes this Parcelable by
 * hand. Strings are written as they are. Each nullable coordinate is written as a presence flag,
 * followed by the value only when it is present. The four location booleans are written as 1 or 0.
 * createFromParcel reads the same fields in the same order, so adding or reordering a field means
 * changing both methods together.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GetParcelLocationResponse(
    @SerializedName("currentRideId")
    val currentRideId: String?,
    @SerializedName("deliveryId")
    val deliveryId: String?,
    @SerializedName("parcelId")
    val parcelId: String?,
    @SerializedName("status")
    val status: String?,
    @SerializedName("parcelLatitude")
    val parcelLatitude: Double?,
    @SerializedName("parcelLongitude")
    val parcelLongitude: Double?,
    @SerializedName("driverLatitude")
    val driverLatitude: Double?,
    @SerializedName("driverLongitude")
    val driverLongitude: Double?,
    @SerializedName("isParcelWithDriver")
    val isParcelWithDriver: Boolean = false,
    @SerializedName("parcelWithSender")
    val parcelWithSender: Boolean = false,
    @SerializedName("parcelWithReceiver")
    val parcelWithReceiver: Boolean = false,
    @SerializedName("parcelAtWarehouse")
    val parcelAtWarehouse: Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(currentRideId)
        dest.writeString(deliveryId)
        dest.writeString(parcelId)
        dest.writeString(status)

        // writeDouble takes a primitive value, so nulls are encoded by hand: a 0 flag stands for
        // null, and a 1 flag comes before the value. For example, a null latitude writes only 0,
        // while 37.5 writes 1 and then 37.5.
        if (parcelLatitude == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(parcelLatitude)
        }

        if (parcelLongitude == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(parcelLongitude)
        }

        if (driverLatitude == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(driverLatitude)
        }

        if (driverLongitude == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(driverLongitude)
        }

        // These are written after all four coordinates, matching the reader, which takes them in
        // exactly this sequence.
        dest.writeInt(if (isParcelWithDriver) 1 else 0)
        dest.writeInt(if (parcelWithSender) 1 else 0)
        dest.writeInt(if (parcelWithReceiver) 1 else 0)
        dest.writeInt(if (parcelAtWarehouse) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GetParcelLocationResponse> {
            override fun createFromParcel(source: Parcel): GetParcelLocationResponse {
                return source.run {
                    // Each coordinate reads its flag first and calls readDouble only when the flag
                    // is nonzero. A null coordinate therefore uses one int, and a present one uses
                    // an int plus a double.
                    GetParcelLocationResponse(
                        currentRideId = readString(),
                        deliveryId = readString(),
                        parcelId = readString(),
                        status = readString(),
                        parcelLatitude = if (readInt() == 0) null else readDouble(),
                        parcelLongitude = if (readInt() == 0) null else readDouble(),
                        driverLatitude = if (readInt() == 0) null else readDouble(),
                        driverLongitude = if (readInt() == 0) null else readDouble(),
                        isParcelWithDriver = readInt() != 0,
                        parcelWithSender = readInt() != 0,
                        parcelWithReceiver = readInt() != 0,
                        parcelAtWarehouse = readInt() != 0
                    )
                }
            }

            override fun newArray(size: Int): Array<GetParcelLocationResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}

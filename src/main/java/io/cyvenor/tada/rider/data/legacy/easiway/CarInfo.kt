/*
 * Holds a vehicle's details as Gson parses them from JSON, builds display strings from them,
 * exposes the colour as a CarColor, and moves between Android components as a Parcelable.
 * writeToParcel and createFromParcel must keep the same field order, because the parcel stores
 * values without names.
 */
package io.cyvenor.tada.rider.data.legacy.easiway

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CarInfo(
    @SerializedName("id")
    val id: Int,
    @SerializedName("type")
    val type: Int,
    @SerializedName("model")
    val model: String,
    @SerializedName("plate")
    val plate: String,
    @SerializedName("ivrd")
    val ivrd: Boolean?,
    @SerializedName("maker")
    val maker: String?,
    @SerializedName("color")
    private val _color: String?
) : Parcelable {

    val carInfo: String
        get() {
            // A null maker leaves a leading space, as in " Corolla  •  B1234". A maker of "Toyota"
            // gives "Toyota Corolla  •  B1234".
            return "${maker ?: ""} $model  •  $plate"
        }

    /**
     * The raw colour text is kept as parsed and mapped on each read, so a missing or unknown
     * colour gives null instead of failing the parse.
     */
    val color: CarColor?
        get() = CarColor.fromName(_color)

    val profile: String
        get() {
            return "$model  •  $plate"
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(type)
        parcel.writeString(model)
        parcel.writeString(plate)
        // The nullable flag is written as a presence int, followed by the value only when present.
        // Null is written as 0, false as 1 then 0, and true as 1 then 1.
        if (ivrd != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (ivrd) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(maker)
        parcel.writeString(_color)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CarInfo> {
        override fun createFromParcel(parcel: Parcel): CarInfo {
            // model and plate are asserted non-null on read, which matches writeToParcel always
            // writing non-null values for them.
            return CarInfo(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                // a leading 0 marks a null value, otherwise the value itself follows
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CarInfo?> {
            return arrayOfNulls(size)
        }
    }
}

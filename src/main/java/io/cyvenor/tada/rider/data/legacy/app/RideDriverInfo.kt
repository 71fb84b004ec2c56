/*
 * Holds a ride's driver and vehicle details, read from JSON through Gson keys and passed between
 * Android components as a Parcelable. The raw color, car type, taxi company and photo path stay
 * private and are converted by computed getters on each access. writeToParcel and
 * Creator.createFromParcel must handle fields in the same order, and nullable numbers and the trip
 * queue are preceded by a 0/1 presence flag on both sides.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcel
import android.os.Parcelable
import el.CarType
import com.google.gson.annotations.SerializedName
import config.ApiConfig
import io.cyvenor.tada.rider.data.legacy.easiway.CarColor
import io.cyvenor.tada.rider.data.legacy.easiway.googlemaps.LatLngModel

data class RideDriverInfo(
        @SerializedName("name") val name: String,
        @SerializedName("carMaker") val carMaker: String? = null,
        @SerializedName("carModel") val carModel: String,
        @SerializedName("carPlate") val carPlate: String,
        @SerializedName("carColor") private val _color: String? = null,
        @SerializedName("carType") private val _carType: Int? = null,
        @SerializedName("rate") val rate: Double,
        @SerializedName("phone") val phone: String,
        @SerializedName("taxiCompany") private val _taxiCompany: String? = null,
        @SerializedName("profilePhotoUrl") private val _profilePicture: String? = null,
        @SerializedName("carPhotoUrl") val carPhotoUrl: String? = null,
        @SerializedName("tripQueue") val tripQueue: LatLngModel? = null,
        @SerializedName("ivrd") val ivrd: Boolean? = null,
        @SerializedName("carProvince") val carProvince: String? = null,
        @SerializedName("equipments") val equipments: Int? = null
) : Parcelable {

    /**
     * A null maker is dropped, so maker "Toyota" with model "Vios" gives "Toyota Vios", and a null
     * maker gives just "Vios".
     */
    val carMakerModel get() = listOfNotNull(carMaker, carModel).joinToString(" ")

    val color get() = CarColor.fromName(_color)

    val carType get() = CarType.fromValue(_carType)

    val taxiCompany get() = TaxiCompany.fromValue(_taxiCompany)

    // Relative paths are resolved against the S3 bucket; absolute http(s) URLs are used as they are.
    val profilePicture: String?
        get() = _profilePicture?.let { path ->
            if (path.isBlank()) {
                // A blank path yields null rather than a URL pointing at the bucket root.
                null
            } else if (REGEX_HTTP_URL.matches(path)) {
                path
            } else {
                // The slash is added only when it is missing, so "a.jpg" and "/a.jpg" both end as
                // host + bucket + "/a.jpg".
                if (path.first() == '/') {
                    AWS_HOST + ApiConfig.s3Bucket + path
                } else {
                    AWS_HOST + ApiConfig.s3Bucket + "/" + path
                }
            }
        }

    /**
     * If either part is blank, the two are joined without the bullet: model "" with plate "AB 123"
     * gives "AB 123", while both present give "Vios • AB 123".
     */
    val cardInfoDisplayName get() = if (carModel.isBlank() || carPlate.isBlank()) carModel + carPlate else carModel + " • " + carPlate

    companion object {
        private val AWS_HOST = "https://s3.ap-southeast-1.amazonaws.com/"
        private val REGEX_HTTP_URL = Regex("^(https|http)?://(.*)")
        /**
         * Android finds the creator through a static CREATOR field, which JvmField exposes from
         * the companion.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RideDriverInfo> = Creator()
    }

    class Creator : Parcelable.Creator<RideDriverInfo> {
        /**
         * Reads values in exactly the order writeToParcel writes them. For flagged values a 0
         * means null with nothing after it; otherwise the value is read next. The !! calls throw
         * if a null string was stored for a non-null property.
         */
        override fun createFromParcel(parcel: Parcel): RideDriverInfo = RideDriverInfo(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else LatLngModel.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
        )


        override fun newArray(size: Int): Array<RideDriverInfo?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(name)
        writeString(carMaker)
        writeString(carModel)
        writeString(carPlate)
        writeString(_color)
        // A car type of 3 is written as 1 then 3, and null is written as a single 0.
        if (_carType == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(_carType)
        }
        writeDouble(rate)
        writeString(phone)
        writeString(_taxiCompany)
        writeString(_profilePicture)
        writeString(carPhotoUrl)
        if (tripQueue == null) {
            writeInt(0)
        } else {
            writeInt(1)
            tripQueue.writeToParcel(dest, flags)
        }
        if (ivrd == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The Boolean is stored as an int after its flag, so true becomes 1, 1 and false
            // becomes 1, 0.
            writeInt(if (ivrd) 1 else 0)
        }
        writeString(carProvince)
        if (equipments == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(equipments)
        }
    }
}

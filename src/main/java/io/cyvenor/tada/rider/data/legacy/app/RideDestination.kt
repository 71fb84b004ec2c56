/*
 * Holds one pre-dispatch call record as Gson maps it from JSON and passes it between Android
 * components as a Parcelable. Car type, product type and ride options are stored as raw integers
 * in private fields, and the public properties convert them on every read. writeToParcel and
 * CREATOR.createFromParcel share one fixed field order, so any added or reordered field must
 * change both together.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcel
import android.os.Parcelable
import el.CarType
import app.locale.ServiceType
import com.google.gson.annotations.SerializedName
import io.cyvenor.tada.common.models.LocationInfoModel

/**
 * 선차량 호출 정보
 *
 * @param id              선차량 호출 id
 * @param region          지역
 * @param destination     목적지
 * @param productType     상품 타입
 * @param carType         차량 타입
 * @param wayPoints       경유지
 * @param isFamilyProduct 가족콜
 * @param isPetProduct    반려모콜
 * @param rideOptionTypes 현재선택된 편의서비스
 */
data class RideDestination(
        @SerializedName("id") val id: String = "",

        @SerializedName("carType") private val _carType: Int? = null,

        @SerializedName("productType") private val _productType: Int? = null,

        @SerializedName("region") val region: String? = null,
        @SerializedName("destination") val destination: LocationInfoModel? = null,
        @SerializedName("wayPoints") val wayPoints: List<LocationInfoModel>? = null,
        @SerializedName("isFamilyProduct") val isFamilyProduct: Boolean = false,
        @SerializedName("isPetProduct") val isPetProduct: Boolean = false,
        @SerializedName("isWheelchairSpaceProduct") val isWheelchairSpaceProduct: Boolean = false,
        @SerializedName("isLarge") val isLarge: Boolean = false,

        @SerializedName("rideOptionTypes") private val _rideOptionTypes: List<Int>? = null
) : Parcelable {

    /**
     * Recomputed from the raw code on every access, so a null _carType is passed straight to
     * CarType.fromValue.
     */
    val carType: CarType
        get() = CarType.fromValue(_carType)

    /**
     * The !! turns a null result from ServiceType.findByCode into a NullPointerException when this
     * property is read, not when the object is parsed or unparceled.
     */
    val productType: ServiceType
        get() = ServiceType.findByCode(_productType)!!

    /**
     * A null raw list yields an empty list, so callers cannot tell an absent field from an empty
     * one; codes keep their order and duplicates.
     */
    val rideOptionTypes: List<RideOptionType>
        get() = _rideOptionTypes?.map { RideOptionType.fromValue(it) } ?: emptyList()

    override fun describeContents(): Int = 0

    /**
     * Nullable ints and lists are written as a presence flag, 0 for absent and 1 for present,
     * followed by the data; for example _carType 3 writes 1 then 3, while null writes a single 0.
     * Booleans are written as 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        if (_carType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(_carType)
        }
        if (_productType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(_productType)
        }
        dest.writeString(region)
        dest.writeParcelable(destination, flags)
        if (wayPoints == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The count comes before the elements so the reader knows how many to take; two way
            // points write 1, 2, then both entries.
            dest.writeInt(wayPoints.size)
            for (wayPoint in wayPoints) {
                dest.writeParcelable(wayPoint, flags)
            }
        }
        dest.writeInt(if (isFamilyProduct) 1 else 0)
        dest.writeInt(if (isPetProduct) 1 else 0)
        dest.writeInt(if (isWheelchairSpaceProduct) 1 else 0)
        dest.writeInt(if (isLarge) 1 else 0)
        if (_rideOptionTypes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(_rideOptionTypes.size)
            for (rideOptionType in _rideOptionTypes) {
                dest.writeInt(rideOptionType)
            }
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<RideDestination> = object : Parcelable.Creator<RideDestination> {
            // Reads fields back in write order: Kotlin evaluates arguments left to right, and each
            // if reads its flag before the value or count. The !! on id and on each way point
            // throws if null is read there.
            override fun createFromParcel(parcel: Parcel): RideDestination =
                    RideDestination(
                            parcel.readString()!!,
                            if (parcel.readInt() == 0) null else parcel.readInt(),
                            if (parcel.readInt() == 0) null else parcel.readInt(),
                            parcel.readString(),
                            parcel.readParcelable(RideDestination::class.java.classLoader),
                            if (parcel.readInt() == 0) null else (0 until parcel.readInt())
                                    .map { parcel.readParcelable<LocationInfoModel>(RideDestination::class.java.classLoader)!! }.toList(),
                            parcel.readInt() != 0,
                            parcel.readInt() != 0,
                            parcel.readInt() != 0,
                            parcel.readInt() != 0,
                            if (parcel.readInt() == 0) null else (0 until parcel.readInt()).map { parcel.readInt() }.toList())

            override fun newArray(size: Int): Array<RideDestination?> = arrayOfNulls(size)
        }
    }
}

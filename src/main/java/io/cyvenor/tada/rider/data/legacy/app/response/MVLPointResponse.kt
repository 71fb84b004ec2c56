/*
 * Holds a beneficiary's point record parsed from JSON, with the creation and update timestamps
 * kept as raw private strings. It is parceled by writing its nine fields in a fixed order: two
 * strings, an int, four doubles and two strings. The Parcel constructor reads them back in that
 * same order.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Point values are doubles, so fractional amounts survive both JSON parsing and parceling.
 */
data class MVLPointResponse(
    @SerializedName("beneficiaryId")
    val beneficiaryId: String,
    @SerializedName("beneficiaryModel")
    val beneficiaryModel: String,
    @SerializedName("level")
    val level: Int,
    @SerializedName("point")
    val point: Double,
    @SerializedName("totalPoint")
    val totalPoint: Double,
    @SerializedName("totalExchangedPoint")
    val totalExchangedPoint: Double,
    @SerializedName("token")
    val token: Double,
    @SerializedName("createdAt")
    private val _createdAt: String,
    @SerializedName("updatedAt")
    private val _updatedAt: String
) : Parcelable {

    /**
     * Each string is read with !!, so all four strings must be non-null when written, or reading
     * throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readString()!!
    )

    /**
     * The order must match the constructor exactly, because a Parcel carries no field names.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(beneficiaryId)
        parcel.writeString(beneficiaryModel)
        parcel.writeInt(level)
        parcel.writeDouble(point)
        parcel.writeDouble(totalPoint)
        parcel.writeDouble(totalExchangedPoint)
        parcel.writeDouble(token)
        parcel.writeString(_createdAt)
        parcel.writeString(_updatedAt)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MVLPointResponse> {

            override fun createFromParcel(parcel: Parcel): MVLPointResponse {
                return MVLPointResponse(parcel)
            }

            override fun newArray(size: Int): Array<MVLPointResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}

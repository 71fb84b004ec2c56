/*
 * Holds a rider's corporate account parsed by Gson and derives typed views of its raw type,
 * payment-type and smart-call fields. Nullable primitives are parcelled as a 0/1 presence int
 * followed by the value. Strings go straight through writeString, and the nested CustomizationRule
 * goes through its own writeToParcel and CREATOR. createFromParcel must mirror writeToParcel field
 * for field.
 */
package io.cyvenor.tada.rider.data.legacy.easiway

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CorporateModel(
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("phone")
    val phone: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("onetime_code_required")
    val onetimeCodeRequired: Boolean? = false,
    @SerializedName("type")
    private val _corpType: String? = null,
    @SerializedName("paymentType")
    private val _paymentType: Int? = null,
    @SerializedName("smartCallUnavailable")
    private val _smartCallUnavailable: Boolean? = false,
    @SerializedName("corporatePaymentAvailable")
    val corporatePaymentAvailable: Boolean,
    @SerializedName("customizationRule")
    val customizationRule: CustomizationRule?


) : Parcelable {
    val corpType
        get() = CorporateType.fromValue(_corpType)

    val paymentType
        get() = PaymentType.fromValue(_paymentType)

    /**
     * A missing flag counts as available: both null and false give false.
     */
    val smartCallUnavailable
        get() = _smartCallUnavailable == true

    /**
     * True when the corporate type is SCHOOL or the payment type is CORPORATE_PAY; either
     * condition alone is enough.
     */
    val taggingImpossible
        get() = corpType == CorporateType.SCHOOL
            || paymentType == PaymentType.CORPORATE_PAY

    companion object CREATOR : Parcelable.Creator<CorporateModel> {
        override fun createFromParcel(parcel: Parcel): CorporateModel {
            // Kotlin evaluates these arguments left to right, so each presence int is read before
            // its value, matching the write order; e.g. a null id reads a single 0 and no long
            // follows.
            return CorporateModel(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) CustomizationRule.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<CorporateModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * For each nullable primitive, a 1 precedes the value and a lone 0 marks null, e.g. id 42
     * writes 1 then 42L, while a null id writes just 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(id)
        }
        dest.writeString(name)
        dest.writeString(phone)
        dest.writeString(email)
        if (onetimeCodeRequired == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (onetimeCodeRequired) 1 else 0)
        }
        dest.writeString(_corpType)
        if (_paymentType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(_paymentType)
        }
        if (_smartCallUnavailable == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (_smartCallUnavailable) 1 else 0)
        }
        dest.writeInt(if (corporatePaymentAvailable) 1 else 0)

        // The rule is written inline after its presence flag, so createFromParcel reads it from
        // the same position in the parcel.
        if (customizationRule == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            customizationRule.writeToParcel(dest, flags)
        }
    }
}

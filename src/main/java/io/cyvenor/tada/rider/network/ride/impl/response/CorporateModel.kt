/*
 * Holds a corporate account record parsed from JSON through Gson's SerializedName keys and passes
 * it between Android components as a Parcelable. A Parcel stores no field names, so writeToParcel
 * and CREATOR.createFromParcel must walk the fields in the same order, and any change to one side
 * must be mirrored in the other. A nested CustomizationRule is written inline after a presence
 * flag and read back through its own CREATOR.
 */
package io.cyvenor.tada.rider.network.ride.impl.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * In Kotlin calls the nullable fields fall back to their defaults, but corporatePaymentAvailable
 * and customizationRule have none and must always be passed.
 */
data class CorporateModel(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("phone") val phone: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("onetime_code_required") val onetimeCodeRequired: Boolean? = false,
    @SerializedName("type") val corpType: String? = null,
    @SerializedName("paymentType") val paymentType: Int? = null,
    @SerializedName("smartCallUnavailable") val smartCallUnavailable: Boolean? = false,
    @SerializedName("corporatePaymentAvailable") val corporatePaymentAvailable: Boolean,
    @SerializedName("customizationRule") val customizationRule: CustomizationRule?
) : Parcelable{

    override fun writeToParcel(dest: Parcel, flags: Int) {
	// Nullable values are preceded by a presence flag: 0 for null, 1 for a following value
	if (id == null) {
	    dest.writeInt(0)
	} else {
	    dest.writeInt(1)
	    dest.writeLong(id)
	}
	// writeString accepts null, so the strings need no presence flag, and readString returns that
	// null.
	dest.writeString(name)
	dest.writeString(phone)
	dest.writeString(email)
	if (onetimeCodeRequired == null) {
	    dest.writeInt(0)
	} else {
	    dest.writeInt(1)
	    // The Boolean is stored as an Int, so false is written as the pair 1, 0 and null as a
	    // single 0.
	    dest.writeInt(if (onetimeCodeRequired) 1 else 0)
	}
	dest.writeString(corpType)
	if (paymentType == null) {
	    dest.writeInt(0)
	} else {
	    dest.writeInt(1)
	    dest.writeInt(paymentType)
	}
	if (smartCallUnavailable == null) {
	    dest.writeInt(0)
	} else {
	    dest.writeInt(1)
	    dest.writeInt(if (smartCallUnavailable) 1 else 0)
	}
	// This field is non-null, so it is written as a bare 0 or 1 with no presence flag.
	dest.writeInt(if (corporatePaymentAvailable)1 else 0)
	if (customizationRule == null) {
	    dest.writeInt(0)
	} else {
	    dest.writeInt(1)
	    customizationRule.writeToParcel(dest, flags)
	}
    }

    override fun describeContents(): Int {
	return 0
    }

    companion object CREATOR : Parcelable.Creator<CorporateModel> {
	/**
	 * Constructor arguments are evaluated left to right, so each read consumes the parcel in the
	 * order writeToParcel wrote it.
	 */
	override fun createFromParcel(parcel: Parcel): CorporateModel {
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
}

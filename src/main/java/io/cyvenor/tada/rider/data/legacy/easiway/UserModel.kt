/*
 * Holds a user's profile, named for JSON through Gson's SerializedName keys, and carries it
 * between Android components as a Parcelable. writeToParcel writes the fields in one fixed order,
 * and Creator.createFromParcel reads them back in that same order. Reading the wrong type or
 * skipping a field shifts every value after it. The nullable Boolean phone_verified and the
 * nullable corporate object each get a leading 0/1 presence int. The identifiers list is written
 * as a count followed by each element.
 */
package io.cyvenor.tada.rider.data.legacy.easiway

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Only insiderId and imei have no default, so every caller of the constructor must supply both.
 */
data class UserModel(
    @SerializedName("uuid") val uuid: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("locale") val locale: String? = null,
    @SerializedName("email_verified") val email_verified: Boolean = false,
    @SerializedName("name") val name: String? = null,
    @SerializedName("email_alt") val email_alt: String? = null,
    @SerializedName("birth") val birth: String? = null,
    @SerializedName("gender") val gender: String? = null,
    @SerializedName("phone") val phone: String? = null,
    @SerializedName("phone_verified") val phone_verified: Boolean? = null,
    @SerializedName("phone_local") val phone_local: String? = null,
    @SerializedName("phone_contact") val phone_contact: String? = null,
    @SerializedName("show_smart_call_popup") val show_smart_call_popup: Boolean = false,
    @SerializedName("mvl_incentive_agreed") val mvl_incentive_agreed: Boolean = false,
    @SerializedName("identifiers") val identifiers: List<IdentifierModel> = emptyList(),
    @SerializedName("ad_email_agreed") val emailAgreed: Boolean = false,
    @SerializedName("ad_push_agreed") val pushAgreed: Boolean = false,
    @SerializedName("referral_code") val referral_code: String = "",
    @SerializedName("referral_code_block") val referralCodeBlock: Boolean = false,
    @SerializedName("regions_for_popup_display") val regionsForPopupDisplay: List<String>? = emptyList(),
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("Corporate") val corporate: CorporateModel? = null,
    @SerializedName("allow_location_sharing") val allowLocationSharing: Boolean = false,
    @SerializedName("input_referral_code") val inputReferralCode: String? = null,
    @SerializedName("insider_id") val insiderId: String,
    @SerializedName("imei") val imei: String
) : Parcelable {
    companion object {
        @JvmField

        val CREATOR: Parcelable.Creator<UserModel> = Creator()
    }

    class Creator : Parcelable.Creator<UserModel> {
        /**
         * Each read must match the type and position of its write in writeToParcel, and the parcel
         * cursor advances with every call.
         */
        override fun createFromParcel(parcel: Parcel): UserModel {
            val uuid = parcel.readString()
            val email = parcel.readString()
            val locale = parcel.readString()
            val emailVerified = parcel.readInt() != 0
            val name = parcel.readString()
            val emailAlt = parcel.readString()
            val birth = parcel.readString()
            val gender = parcel.readString()
            val phone = parcel.readString()
            // The first int is a presence flag. For example, 1 then 0 gives false, while a single
            // 0 gives null and the second int is never read.
            val phoneVerified = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val phoneLocal = parcel.readString()
            val phoneContact = parcel.readString()
            val showSmartCallPopup = parcel.readInt() != 0
            val mvlIncentiveAgreed = parcel.readInt() != 0
            val identifiers = mutableListOf<IdentifierModel>().apply {
                // The leading int is the element count, and each IdentifierModel then consumes its
                // own fields from the same parcel.
                repeat(parcel.readInt()) { add(IdentifierModel.CREATOR.createFromParcel(parcel)) }
            }
            val emailAgreed = parcel.readInt() != 0
            val pushAgreed = parcel.readInt() != 0
            // The !! throws on a null string. writeToParcel always writes the non-null
            // referral_code here, so parcels written by this class satisfy it.
            val referralCode = parcel.readString()!!
            val referralCodeBlock = parcel.readInt() != 0
            // This returns null when a null list was written, which fits the nullable
            // regionsForPopupDisplay.
            val regionsForPopupDisplay = parcel.createStringArrayList()
            val createdAt = parcel.readString()
            // Same presence-flag scheme as phone_verified, and CorporateModel's fields follow only
            // when the flag is 1.
            val corporate = if (parcel.readInt() == 0) null else CorporateModel.CREATOR.createFromParcel(parcel)
            val allowLocationSharing = parcel.readInt() != 0
            val inputReferralCode = parcel.readString()
            // insiderId and imei are non-null properties, so a null read here throws instead of
            // building the object.
            val insiderId = parcel.readString()!!
            val imei = parcel.readString()!!
            // Arguments are positional and must follow the constructor's parameter order, so the
            // local names alone do not guarantee a match.
            return UserModel(
                uuid, email, locale, emailVerified,
                name, emailAlt, birth, gender, phone, phoneVerified, phoneLocal, phoneContact,
                showSmartCallPopup, mvlIncentiveAgreed, identifiers, emailAgreed, pushAgreed, referralCode,
                referralCodeBlock,
                regionsForPopupDisplay, createdAt, corporate, allowLocationSharing, inputReferralCode,
                insiderId, imei
            )
        }

        override fun newArray(size: Int): Array<UserModel?> {
            return arrayOfNulls(size)
        }

    }

    // 0 declares that the parcel holds no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uuid)
        dest.writeString(email)
        dest.writeString(locale)
        dest.writeInt(if (email_verified) 1 else 0)
        dest.writeString(name)
        dest.writeString(email_alt)
        dest.writeString(birth)
        dest.writeString(gender)
        dest.writeString(phone)
        // This writes the presence flag that createFromParcel checks before reading the value.
        if (phone_verified == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (phone_verified) 1 else 0)
        }
        dest.writeString(phone_local)
        dest.writeString(phone_contact)
        dest.writeInt(if (show_smart_call_popup) 1 else 0)
        dest.writeInt(if (mvl_incentive_agreed) 1 else 0)
        dest.writeInt(identifiers.size)
        // Each identifier writes itself after the size, and flags is passed through unchanged.
        identifiers.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(if (emailAgreed) 1 else 0)
        dest.writeInt(if (pushAgreed) 1 else 0)
        dest.writeString(referral_code)
        dest.writeInt(if (referralCodeBlock) 1 else 0)
        dest.writeStringList(regionsForPopupDisplay)
        dest.writeString(createdAt)
        if (corporate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The smart cast to non-null works because corporate is a val checked just above.
            corporate.writeToParcel(dest, flags)
        }
        dest.writeInt(if (allowLocationSharing) 1 else 0)
        dest.writeString(inputReferralCode)
        dest.writeString(insiderId)
        dest.writeString(imei)
    }
}

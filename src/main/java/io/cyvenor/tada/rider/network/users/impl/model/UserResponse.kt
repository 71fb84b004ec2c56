/*
 * Holds a user profile that Gson fills from JSON using the keys in the SerializedName annotations,
 * and lets that profile travel through Android Parcels. writeToParcel writes every field in a
 * fixed order, and CREATOR.createFromParcel reads them back in exactly that order, so the two must
 * always be edited together. A nullable flag and the nested corporate object are each preceded by
 * an int saying whether a value follows. The identifier list is preceded by its size, and each
 * entry is written and read by IdentifierResponse's own parcel code.
 */
package io.cyvenor.tada.rider.network.users.impl.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Only insiderId and imei lack defaults, so any direct construction must supply both.
 */
data class UserResponse(
    @SerializedName("uuid")
    val uuid: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("locale")
    val locale: String? = null,
    @SerializedName("email_verified")
    val emailVerified: Boolean = false,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("email_alt")
    val emailAlt: String? = null,
    @SerializedName("birth")
    val birth: String? = null,
    @SerializedName("gender")
    val gender: String? = null,
    @SerializedName("phone")
    val phone: String? = null,
    @SerializedName("phone_verified")
    val phoneVerified: Boolean? = null,
    @SerializedName("phone_local")
    val phoneLocal: String? = null,
    @SerializedName("phone_contact")
    val phoneContact: String? = null,
    @SerializedName("show_smart_call_popup")
    val showSmartCallPopup: Boolean = false,
    @SerializedName("mvl_incentive_agreed")
    val mvlIncentiveAgreed: Boolean = false,
    @SerializedName("identifiers")
    val identifiers: List<IdentifierResponse> = emptyList(),
    @SerializedName("ad_email_agreed")
    val emailAgreed: Boolean = false,
    @SerializedName("ad_push_agreed")
    val pushAgreed: Boolean = false,
    @SerializedName("referral_code")
    val referralCode: String = "",
    @SerializedName("referral_code_block")
    val referralCodeBlock: Boolean = false,
    @SerializedName("regions_for_popup_display")
    val regionsForPopupDisplay: List<String>? = emptyList(),
    @SerializedName("created_at")
    val createdAt: String? = null,

    @SerializedName("Corporate")
    val corporate: CorporateResponse? = null,

    @SerializedName("allow_location_sharing")
    val allowLocationSharing: Boolean = false,

    @SerializedName("input_referral_code")
    val inputReferralCode: String? = null,

    @SerializedName("insider_id")
    val insiderId: String,
    @SerializedName("imei")
    val imei: String
) : Parcelable {

    // Zero means no field carries file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Parcels hold no field names, so the order of the writes below is the wire format that
    // createFromParcel depends on.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uuid)
        dest.writeString(email)
        dest.writeString(locale)
        // Booleans go out as ints, 1 or 0, and are read back as true for any non-zero value.
        dest.writeInt(if (emailVerified) 1 else 0)
        dest.writeString(name)
        dest.writeString(emailAlt)
        dest.writeString(birth)
        dest.writeString(gender)
        dest.writeString(phone)
        // Three states fit in one or two ints: null writes just 0, true writes 1 then 1, and false
        // writes 1 then 0.
        if (phoneVerified == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (phoneVerified) 1 else 0)
        }
        dest.writeString(phoneLocal)
        dest.writeString(phoneContact)
        dest.writeInt(if (showSmartCallPopup) 1 else 0)
        dest.writeInt(if (mvlIncentiveAgreed) 1 else 0)
        // The count goes first so the reader knows how many IdentifierResponse records to consume,
        // for example 2 followed by two records. An empty list writes only 0.
        dest.writeInt(identifiers.size)
        identifiers.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(if (emailAgreed) 1 else 0)
        dest.writeInt(if (pushAgreed) 1 else 0)
        dest.writeString(referralCode)
        dest.writeInt(if (referralCodeBlock) 1 else 0)
        // A null list is written as a length of -1, which createStringArrayList turns back into
        // null, so null and empty stay distinct.
        dest.writeStringList(regionsForPopupDisplay)
        dest.writeString(createdAt)
        // Uses the same presence marker as phoneVerified, and the nested object's fields come
        // right after the 1.
        if (corporate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            corporate.writeToParcel(dest, flags)
        }
        dest.writeInt(if (allowLocationSharing) 1 else 0)
        dest.writeString(inputReferralCode)
        dest.writeString(insiderId)
        dest.writeString(imei)
    }

    // Each read mirrors a write above, so one extra or missing read shifts every later field.
    companion object CREATOR : Parcelable.Creator<UserResponse> {
        override fun createFromParcel(parcel: Parcel): UserResponse {
            val uuid: String? = parcel.readString()
            val email: String? = parcel.readString()
            val locale: String? = parcel.readString()
            val emailVerified = parcel.readInt() != 0
            val name: String? = parcel.readString()
            val emailAlt: String? = parcel.readString()
            val birth: String? = parcel.readString()
            val gender: String? = parcel.readString()
            val phone: String? = parcel.readString()
            // The second readInt runs only when the marker is non-zero, matching the one or two
            // ints written for phoneVerified.
            val phoneVerified: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val phoneLocal: String? = parcel.readString()
            val phoneContact: String? = parcel.readString()
            val showSmartCallPopup = parcel.readInt() != 0
            val mvlIncentiveAgreed = parcel.readInt() != 0
            val identifiersSize = parcel.readInt()
            // Sizing the list to the written count avoids regrowth while it is filled.
            val identifiers: MutableList<IdentifierResponse> = ArrayList(identifiersSize)
            for (i in 0 until identifiersSize) {
                identifiers.add(IdentifierResponse.CREATOR.createFromParcel(parcel))
            }
            val emailAgreed = parcel.readInt() != 0
            val pushAgreed = parcel.readInt() != 0
            // These fields are non-null in the class, so a null string at this position throws a
            // NullPointerException instead of building an invalid object.
            val referralCode: String = parcel.readString()!!
            val referralCodeBlock = parcel.readInt() != 0
            val regionsForPopupDisplay: List<String>? = parcel.createStringArrayList()
            val createdAt: String? = parcel.readString()
            // A zero marker means nothing was written for corporate, so no further data is read
            // for it.
            val corporate: CorporateResponse? = if (parcel.readInt() == 0) null else CorporateResponse.CREATOR.createFromParcel(parcel)
            val allowLocationSharing = parcel.readInt() != 0
            val inputReferralCode: String? = parcel.readString()
            // Like referralCode, insiderId and imei must have been written as non-null strings.
            val insiderId: String = parcel.readString()!!
            val imei: String = parcel.readString()!!

            // Named arguments keep each value matched to its field however the constructor's
            // parameters are ordered.
            return UserResponse(
                uuid = uuid,
                email = email,
                locale = locale,
                emailVerified = emailVerified,
                name = name,
                emailAlt = emailAlt,
                birth = birth,
                gender = gender,
                phone = phone,
                phoneVerified = phoneVerified,
                phoneLocal = phoneLocal,
                phoneContact = phoneContact,
                showSmartCallPopup = showSmartCallPopup,
                mvlIncentiveAgreed = mvlIncentiveAgreed,
                identifiers = identifiers,
                emailAgreed = emailAgreed,
                pushAgreed = pushAgreed,
                referralCode = referralCode,
                referralCodeBlock = referralCodeBlock,
                regionsForPopupDisplay = regionsForPopupDisplay,
                createdAt = createdAt,
                corporate = corporate,
                allowLocationSharing = allowLocationSharing,
                inputReferralCode = inputReferralCode,
                insiderId = insiderId,
                imei = imei
            )
        }

        /**
         * Android uses this to size arrays of this type, and every slot starts as null.
         */
        override fun newArray(size: Int): Array<UserResponse?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds a member's account data as decoded by Gson from the keys in each SerializedName
 * annotation, and lets Android pass it between components as a Parcelable. writeToParcel flattens
 * the fields into a Parcel, and Creator.createFromParcel rebuilds them by reading in exactly the
 * same sequence, since a Parcel carries no field names. Nullable non-string values are guarded by
 * an int presence flag, and the identifiers list is stored as a count followed by each item's own
 * parcel form. Adding, removing or reordering a property means changing both methods together.
 */
package io.cyvenor.tada.rider.network.ride.impl.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * io.cyvenor.tada.rider.network.ride.impl.response
 *
 * 회원 모델
 *
 * Model-Member
 * @property uuid 사용자 회원 고유번호
 * @property email 이메일
 * @property locale 로케일
 * @property email_verified 이메일 인증 여부
 * @property name 이름
 * @property email_alt 대체이메일
 * @property birth 생일
 * @property gender 성별
 * @property phone 핸드폰번호
 * @property phone_verified 핸드폰 인증 여부
 * @property show_smart_call_popup 스마트 콜 안내 표시 여부
 * @property mvl_incentive_agreed MVL 인센티브 동의 여부
 * @property identifiers 회원-유저 인증 방식
 * @property emailAgreed 광고 이메일 수신 동의 여부
 * @property pushAgreed 광고 푸쉬 수신 동의 여부
 * @property referral_code 추천 코드
 * @property referralCodeBlock 추천 코드 차단 여부
 * @property regionsForPopupDisplay 팝업을 표시할 지역 목록
 * @property createdAt 계정 생성일
 * @property corporate 기업 타입
 * @property allowLocationSharing 위치 공유 허용 여부
 * @property inputReferralCode 입력한 추천 코드
 */
data class UserModel(
    @field:[SerializedName("uuid")] val uuid: String? = null,
    @field:[SerializedName("email")] val email: String? = null,
    @field:[SerializedName("locale")] val locale: String? = null,
    @field:[SerializedName("email_verified")] val email_verified: Boolean = false,
    @field:[SerializedName("name")] val name: String? = null,
    @field:[SerializedName("email_alt")] val email_alt: String? = null,
    @field:[SerializedName("birth")] val birth: String? = null,
    @field:[SerializedName("gender")] val gender: String? = null,
    @field:[SerializedName("phone")] val phone: String? = null,
    @field:[SerializedName("phone_verified")] val phone_verified: Boolean? = null,
    @field:[SerializedName("phone_local")] val phone_local: String? = null,
    @field:[SerializedName("phone_contact")] val phone_contact: String? = null,
    @field:[SerializedName("show_smart_call_popup")] val show_smart_call_popup: Boolean = false,
    @field:[SerializedName("mvl_incentive_agreed")] val mvl_incentive_agreed: Boolean = false,
    @field:[SerializedName("identifiers")] val identifiers: List<IdentifierModel> = emptyList(),
    @field:[SerializedName("ad_email_agreed")] val emailAgreed: Boolean = false,
    @field:[SerializedName("ad_push_agreed")] val pushAgreed: Boolean = false,
    @field:[SerializedName("referral_code")] val referral_code: String = "",
    @field:[SerializedName("referral_code_block")] val referralCodeBlock: Boolean = false,
    @field:[SerializedName("regions_for_popup_display")] val regionsForPopupDisplay: List<String> ? = emptyList(),
    @field:[SerializedName("created_at")] val createdAt: String? = null,
    @field:[SerializedName("Corporate")] val corporate: CorporateModel? = null,
    @field:[SerializedName("allow_location_sharing")] val allowLocationSharing: Boolean = false,
    @field:[SerializedName("input_referral_code")] val inputReferralCode: String? = null,
    @field:[SerializedName("insider_id")] val insiderId: String,
    @field:[SerializedName("imei")] val imei: String
) : Parcelable {
    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Android framework looks up by
         * reflection when unparcelling this type.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UserModel> = Creator()
    }

    class Creator : Parcelable.Creator<UserModel> {
        override fun createFromParcel(parcel: Parcel): UserModel {
            with(parcel) {
                // The order of the read calls, not the argument names, decides which value each
                // slot gets, so it must match the write order in writeToParcel.
                return UserModel(
                    uuid = readString(),
                    email = readString(),
                    locale = readString(),
                    email_verified = readInt() != 0,
                    name = readString(),
                    email_alt = readString(),
                    birth = readString(),
                    gender = readString(),
                    phone = readString(),
                    phone_verified = if( readInt() == 0 ){
                        // A flag of 0 means writeToParcel found null and wrote nothing more, so
                        // the next read belongs to phone_local.
                        null
                    } else {
                        // This is reached only after a flag of 1; for false the stream holds 1
                        // then 0, so this read returns 0 and yields false.
                        readInt() != 0
                    },
                    phone_local = readString(),
                    phone_contact = readString(),
                    show_smart_call_popup = readInt() != 0,
                    mvl_incentive_agreed = readInt() != 0,
                    identifiers = (0 until readInt()).map { IdentifierModel.CREATOR.createFromParcel(parcel) },
                    emailAgreed = readInt() != 0,
                    pushAgreed = readInt() != 0,
                    referral_code = readString()!!,
                    referralCodeBlock = readInt() != 0,
                    regionsForPopupDisplay = createStringArrayList(),
                    createdAt = readString(),
                    corporate = if( readInt() == 0 ){
                        // This uses the same presence-flag scheme as phone_verified, where 0 means
                        // no CorporateModel data follows.
                        null
                    } else {
                        // This delegates to CorporateModel's own layout, which must consume
                        // exactly what its writeToParcel wrote, or every later field shifts.
                        CorporateModel.CREATOR.createFromParcel(parcel)
                    },
                    allowLocationSharing = readInt() != 0,
                    inputReferralCode = readString(),
                    insiderId = readString()!!,
                    imei = readString()!!
                )
            }
        }

        override fun newArray(size: Int): Array<UserModel?> {
            // Part of the Parcelable.Creator contract, this returns an array that starts filled
            // with nulls.
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        // Returns 0 because no field holds a file descriptor.
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(uuid)
            writeString(email)
            writeString(locale)
            writeInt(if( email_verified ) 1 else 0)
            writeString(name)
            writeString(email_alt)
            writeString(birth)
            writeString(gender)
            writeString(phone)
            // Writes 0 for null, or 1 followed by 1 or 0 for the value, so a nullable Boolean
            // takes one or two ints.
            if( phone_verified == null ){
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if( phone_verified ) 1 else 0)
            }
            writeString(phone_local)
            writeString(phone_contact)
            writeInt(if( show_smart_call_popup ) 1 else 0)
            writeInt(if( mvl_incentive_agreed ) 1 else 0)
            // The count comes first so createFromParcel knows how many IdentifierModel entries to
            // rebuild; an empty list writes just 0.
            writeInt(identifiers.size)
            // Each item appends its own fields in turn, and the list that map returns is
            // discarded.
            identifiers.map { it.writeToParcel(dest, flags) }
            writeInt(if( emailAgreed ) 1 else 0)
            writeInt(if( pushAgreed ) 1 else 0)
            // referral_code is non-null by type, so createFromParcel can assert readString()!! at
            // this slot; the same holds for insiderId and imei at the end.
            writeString(referral_code)
            writeInt(if( referralCodeBlock ) 1 else 0)
            // A null list is written as a length of -1, which createStringArrayList turns back
            // into null.
            writeStringList(regionsForPopupDisplay)
            writeString(createdAt)
            // This mirrors the flag that createFromParcel reads before it calls
            // CorporateModel.CREATOR.
            if( corporate == null ){
                writeInt(0)
            } else {
                writeInt(1)
                corporate.writeToParcel(dest, flags)
            }
            writeInt(if( allowLocationSharing ) 1 else 0)
            writeString(inputReferralCode)
            writeString(insiderId)
            // imei is the last slot on both sides, so a new field must be written and read at
            // matching positions.
            writeString(imei)
        }
    }
}

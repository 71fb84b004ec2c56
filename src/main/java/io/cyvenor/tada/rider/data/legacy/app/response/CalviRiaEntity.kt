/*
 * Carries a card record that Gson fills from JSON fields of the same names, and turns it into an
 * Android Parcel and back. writeToParcel and CREATOR.createFromParcel must walk the fields in the
 * same order, because a Parcel holds no field names.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CalviRiaEntity(
    @SerializedName("id")
    val id: String,
    @SerializedName("description")
    val description: String?,
    @SerializedName("cardHolderName")
    val cardHolderName: String?,
    @SerializedName("cardBrand")
    val cardBrand: String?,
    @SerializedName("cardLast4")
    val cardLast4: String?,
    @SerializedName("expMonth")
    val expMonth: Int?,
    @SerializedName("expYear")
    val expYear: Int?,
    @SerializedName("expired")
    val expired: Boolean?,
    @SerializedName("corporateId")
    val corporateId: Int,
    @SerializedName("isPrimary")
    val isPrimary: Boolean,
    @SerializedName("updatedAt")
    val updatedAt: String,
    @SerializedName("createdAt")
    val createdAt: String) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(description)
        writeString(cardHolderName)
        writeString(cardBrand)
        writeString(cardLast4)
        // Each nullable Int is written as a presence flag, followed by the value only when one
        // exists. For example, expMonth 7 gives 1, 7, while null gives just 0. The reader checks
        // the flag before it reads a value.
        if(expMonth != null) {
            writeInt(1)
            writeInt(expMonth)
        } else {
            writeInt(0)
        }
        if(expYear != null) {
            writeInt(1)
            writeInt(expYear)
        } else {
            writeInt(0)
        }
        if(expired != null) {
            writeInt(1)
            // The Boolean is stored as 1 or 0 after its own presence flag, so expired=false writes
            // 1, 0 and null writes only 0.
            writeInt(if(expired) 1 else 0)
        } else {
            writeInt(0)
        }
        writeInt(corporateId)
        writeInt(if(isPrimary) 1 else 0)
        writeString(updatedAt)
        writeString(createdAt)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CalviRiaEntity> = object : Parcelable.Creator<CalviRiaEntity> {
            override fun createFromParcel(source: Parcel): CalviRiaEntity = with(source) {
                // Arguments are read in constructor order, which is also the write order. id,
                // updatedAt and createdAt are asserted non-null with !!.
                return CalviRiaEntity(
                    readString()!!,
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    if(readInt() == 0) null else readInt(),
                    if(readInt() == 0) null else readInt(),
                    if(readInt() == 0) null else readInt() != 0,
                    readInt(),
                    readInt() != 0,
                    readString()!!,
                    readString()!!)
            }

            override fun newArray(size: Int): Array<CalviRiaEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/*
 * Bank account details, read from JSON by Gson and carried in a Parcel. writeToParcel writes the
 * seven fields in declaration order and Creator reads them in the same order, so both must change
 * together. The three non-null strings are read back with !!, relying on the writer never putting
 * null there.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class BankInfoModel(@field:SerializedName("bankBookPhoto") val bankBookPhoto: String?,
                         @field:SerializedName("bankAccountName") val bankAccountName: String,
                         @field:SerializedName("bankName") val bankName: String,
                         @field:SerializedName("bankBranch") val bankBranch: String?,
                         @field:SerializedName("bankAccountNumber") val bankAccountNumber: String,
                         @field:SerializedName("bankVerified") val bankVerified: Boolean = false,
                         @field:SerializedName("walletID") val walletID: String?) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(bankBookPhoto)
        writeString(bankAccountName)
        writeString(bankName)
        writeString(bankBranch)
        writeString(bankAccountNumber)
        // The flag is written as an int, 1 for true and 0 for false. On read, any nonzero value
        // counts as true.
        writeInt((if (bankVerified) 1 else 0))
        writeString(walletID)
    }

    class Creator : Parcelable.Creator<BankInfoModel> {
        /**
         * Reads follow the write order exactly: photo, account name, bank name, branch, account
         * number, verified flag, then walletID.
         */
        override fun createFromParcel(source: Parcel): BankInfoModel = BankInfoModel(
                source.readString(),
                source.readString()!!,
                source.readString()!!,
                source.readString(),
                source.readString()!!,
                source.readInt() != 0,
                source.readString()
        )

        override fun newArray(size: Int): Array<BankInfoModel?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Exposed as a static field for Android's reflective CREATOR lookup.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<BankInfoModel> = Creator()
    }
}

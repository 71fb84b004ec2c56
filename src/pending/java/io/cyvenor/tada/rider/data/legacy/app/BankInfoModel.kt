package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcel
import android.os.Parcelable

import i6.c_2

data class BankInfoModel(@field:c_2("bankBookPhoto") val bankBookPhoto: String?,
                         @field:c_2("bankAccountName") val bankAccountName: String,
                         @field:c_2("bankName") val bankName: String,
                         @field:c_2("bankBranch") val bankBranch: String?,
                         @field:c_2("bankAccountNumber") val bankAccountNumber: String,
                         @field:c_2("bankVerified") val bankVerified: Boolean = false,
                         @field:c_2("walletID") val walletID: String?) : Parcelable {

    override fun describeContents() = 0

    /**
     * The field order here must match Creator.createFromParcel exactly.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(bankBookPhoto)
        writeString(bankAccountName)
        writeString(bankName)
        writeString(bankBranch)
        writeString(bankAccountNumber)
        // Stored as 1 or 0. The reader treats any nonzero value as true.
        writeInt((if (bankVerified) 1 else 0))
        writeString(walletID)
    }

    class Creator : Parcelable.Creator<BankInfoModel> {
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
        @JvmField
        val CREATOR: Parcelable.Creator<BankInfoModel> = Creator()
    }
}

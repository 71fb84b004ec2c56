/*
 * Holds one transfer record parsed from JSON through Gson field names and passes it between
 * Android components as a Parcelable. writeToParcel writes the seven fields in constructor order,
 * and CREATOR reads them back by position in that same order, so adding or reordering a field
 * means changing both.
 */
package io.cyvenor.tada.rider.data.legacy.easiway

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class MvlTransferLogModel(
        @SerializedName("beneficiaryId")
        val beneficiaryId: String = "",

        @SerializedName("address")
        val address: String = "",

        @SerializedName("txhash")
        val txhash: String? = null,

        @SerializedName("amount")
        val amount: Double = 0.0,

        @SerializedName("fee")
        val fee: Double = 0.0,

        @SerializedName("status")
        private val _status: String = "",

        @SerializedName("createdAt")
        val createAt: String = ""
) : Parcelable {

    /**
     * Converts the raw status string on every read; the !! throws a NullPointerException whenever
     * TransferStatus.fromValue gives null for it.
     */
    val status: TransferStatus
        get() = TransferStatus.fromValue(_status)!!

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(beneficiaryId)
        writeString(address)
        writeString(txhash)
        writeDouble(amount)
        writeDouble(fee)
        writeString(_status)
        writeString(createAt)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MvlTransferLogModel> = object : Parcelable.Creator<MvlTransferLogModel> {
            // Only txhash may come back null; the other strings are asserted non-null, matching
            // the non-null values the writer stores.
            override fun createFromParcel(source: Parcel): MvlTransferLogModel = MvlTransferLogModel(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString(),
                    source.readDouble(),
                    source.readDouble(),
                    source.readString()!!,
                    source.readString()!!
            )
            override fun newArray(size: Int): Array<MvlTransferLogModel?> = arrayOfNulls(size)
        }
    }
}

/*
 * Holds an owner's balance figures in local and global currency, plus a cash-out policy and
 * optional bank details, read from JSON by Gson through the serialized names and passed between
 * Android components as a Parcelable. writeToParcel writes the fields in one fixed order, and
 * Creator reads them back in exactly that order, handing the nested policy and bank data to their
 * own parcel code. Adding, removing or reordering a field means changing both sides together, or
 * every later read lands on the wrong bytes.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class BalanceMeModel(@field:SerializedName("ownerUuid") val ownerUuid: String,
                          @field:SerializedName("localTotalBalance") val localTotalBalance: Double = 0.0,
                          @field:SerializedName("localAvailableBalance") val localAvailableBalance: Double = 0.0,
                          @field:SerializedName("localUnAvailBalance") val localUnAvailBalance: Double = 0.0,
                          @field:SerializedName("globalTotalBalance") val globalTotalBalance: Double = 0.0,
                          @field:SerializedName("globalAvailableBalance") val globalAvailableBalance: Double = 0.0,
                          @field:SerializedName("globalUnAvailBalance") val globalUnAvailBalance: Double = 0.0,
                          @field:SerializedName("localCurrency") val localCurrency: String?,
                          @field:SerializedName("globalCurrency") val globalCurrency: String?,
                          @field:SerializedName("cashOutPolicy") val cashOutPolicy: CashOutPolicy,
                          @field:SerializedName("bankInfo") val bankInfo: BankInfoModel?) : Parcelable {

    override fun describeContents() = 0

    /**
     * Layout: ownerUuid, the six doubles in declaration order (three local, then three global),
     * the two currency strings, the policy's bytes, then a presence flag for bankInfo.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(ownerUuid)
        writeDouble(localTotalBalance)
        writeDouble(localAvailableBalance)
        writeDouble(localUnAvailBalance)
        writeDouble(globalTotalBalance)
        writeDouble(globalAvailableBalance)
        writeDouble(globalUnAvailBalance)
        writeString(localCurrency)
        writeString(globalCurrency)
        // cashOutPolicy is non-null, so its bytes go inline with no presence flag.
        cashOutPolicy.writeToParcel(dest, flags)
        // A 0 flag marks a missing bankInfo with nothing after it, while a 1 flag is followed by
        // all seven bank fields.
        if (bankInfo == null) {
            writeInt(0)
        } else {
            writeInt(1)
            bankInfo.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<BalanceMeModel> {
        /**
         * ownerUuid is non-null when written, so the !! holds for any parcel this class produced.
         */
        override fun createFromParcel(source: Parcel): BalanceMeModel = BalanceMeModel(
                source.readString()!!,
                source.readDouble(),
                source.readDouble(),
                source.readDouble(),
                source.readDouble(),
                source.readDouble(),
                source.readDouble(),
                source.readString(),
                source.readString(),
                CashOutPolicy.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) null else BankInfoModel.CREATOR.createFromParcel(source)
        )

        override fun newArray(size: Int): Array<BalanceMeModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BalanceMeModel> = Creator()
    }
}

/*
 * Holds cash-out rules: an optional minimum amount, a restricted hour, a region and a fee map
 * keyed by string. Each nullable number is written as an int flag (0 for null, 1 for present)
 * followed by its value only when present. The region string is written directly, and the map gets
 * a flag, then its size, then key/value pairs. Creator mirrors that sequence step by step, so any
 * change must be made on both sides.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.LinkedHashMap

data class CashOutPolicy(@field:SerializedName("minAmount") val minAmount: Double?,
                         @field:SerializedName("restrictHour") val restrictHour: Int?,
                         @field:SerializedName("region") val region: String?,
                         @field:SerializedName("cashOutFee") val cashOutFee: Map<String, CashOutPrice>?) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Example: minAmount 50.0 writes int 1 then double 50.0, while null writes only int 0.
        if (minAmount == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(minAmount)
        }
        if (restrictHour == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(restrictHour)
        }
        writeString(region)
        if (cashOutFee == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The size goes first so the reader knows how many pairs follow. Each pair is a key
            // string followed by the value's own parcel bytes.
            writeInt(cashOutFee.size)
            for ((key, value) in cashOutFee) {
                writeString(key)
                value.writeToParcel(dest, flags)
            }
        }
    }

    class Creator : Parcelable.Creator<CashOutPolicy> {
        override fun createFromParcel(source: Parcel): CashOutPolicy {
            // The flag is read first, and the value is read only when the flag is nonzero, keeping
            // the read position aligned with the write.
            val minAmount = if (source.readInt() == 0) null else source.readDouble()
            val restrictHour = if (source.readInt() == 0) null else source.readInt()
            val region = source.readString()
            var cashOutFee: LinkedHashMap<String, CashOutPrice>? = null
            if (source.readInt() != 0) {
                val size = source.readInt()
                // A LinkedHashMap keeps the entries in the order they were written, and the size
                // sets its initial capacity.
                cashOutFee = LinkedHashMap(size)
                for (i in 0 until size) {
                    // Keys come from a Map with non-null String keys, so the !! holds for parcels
                    // written by this class.
                    cashOutFee.put(source.readString()!!, CashOutPrice.CREATOR.createFromParcel(source))
                }
            }
            return CashOutPolicy(minAmount, restrictHour, region, cashOutFee)
        }

        override fun newArray(size: Int): Array<CashOutPolicy?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CashOutPolicy> = Creator()
    }
}

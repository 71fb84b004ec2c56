/*
 * Holds one page of balance items plus a point value and paging metadata, filled by Gson through
 * the SerializedName keys and passed between Android components as a Parcelable. A Parcel carries
 * no field names, so writeToParcel and CREATOR.createFromParcel must handle the fields in the same
 * order and with the same types. Booleans travel as ints, where any nonzero value reads back as
 * true. The nullable sort is written as a 0/1 presence flag followed by its body only when
 * present.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.cyvenor.tada.rider.data.legacy.app.BalanceItem

data class BalanceItemResponse(
    @SerializedName("content")
    val content: List<BalanceItem>,
    @SerializedName("point")
    val point: Double,
    @SerializedName("totalPages")
    val totalPages: Int,
    @SerializedName("last")
    val last: Boolean,
    @SerializedName("totalElements")
    val totalElements: Int,
    @SerializedName("size")
    val size: Int,
    @SerializedName("number")
    val number: Int,
    @SerializedName("numberOfElements")
    val numberOfElements: Int,
    @SerializedName("sort")
    val sort: SortPageBalance? = null,
    @SerializedName("first")
    val first: Boolean,
    @SerializedName("empty")
    val empty: Boolean
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The item count goes first so the reader knows how many BalanceItem bodies follow. Each
        // item writes itself inline, so BalanceItem's own reader must consume exactly what it
        // writes, or every later field shifts.
        parcel.writeInt(content.size)
        content.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeDouble(point)
        parcel.writeInt(this.totalPages)
        parcel.writeInt (if(this.last)1 else 0)
        parcel.writeInt(this.totalElements)
        parcel.writeInt(this.size)
        parcel.writeInt(this.number)
        parcel.writeInt(this.numberOfElements)
        // A 0 flag means sort is absent. A 1 flag is followed by the SortPageBalance body, which
        // matches the flag check in createFromParcel.
        if (sort == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            sort.writeToParcel(parcel, flags)
        }
        parcel.writeInt (if(this.first)1 else 0)
        parcel.writeInt (if(this.empty)1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BalanceItemResponse> {
            override fun createFromParcel(parcel: Parcel): BalanceItemResponse{
                // Reads the count written first by writeToParcel. For example, 3 means three
                // BalanceItem bodies are read before point; 0 leaves an empty list.
                val size = parcel.readInt()
                val listPageBalance = mutableListOf<BalanceItem>()
                for (i in 0 until size) {
                    listPageBalance.add(BalanceItem.CREATOR.createFromParcel(parcel))
                }
                // Arguments are evaluated left to right, so their order here is the read order. It
                // must mirror the write sequence field by field, including the sort flag placed
                // between numberOfElements and first.
                return BalanceItemResponse(
                    listPageBalance,
                    parcel.readDouble(),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        SortPageBalance.CREATOR.createFromParcel(parcel)
                    },
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<BalanceItemResponse?> = arrayOfNulls(size)
        }
    }
}

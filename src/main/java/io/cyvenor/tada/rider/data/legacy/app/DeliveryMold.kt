/*
 * Holds a delivery mold mapped by Gson and makes it Parcelable by hand. id and originId are
 * written first, then counts as a size and its items, then castDone as an int. Creator reads these
 * back in the same order.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DeliveryMold(
        @SerializedName("id")
        val id: String,
        @SerializedName("originId")
        val originId: String,
        @SerializedName("counts")
        var counts: List<DeliverySizeAndCount>,
        @SerializedName("castDone")
        var castDone: Boolean = false
    ) : Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(id)
            writeString(originId)
            // Size followed by the bare items, without per-item presence flags
            writeInt(counts.size)
            for (count in counts) {
                count.writeToParcel(this, flags)
            }
            // The Boolean is stored as 1 or 0, and the reader treats any nonzero value as true.
            writeInt((if (castDone) 1 else 0))
        }

        class Creator : Parcelable.Creator<DeliveryMold> {
            override fun createFromParcel(source: Parcel): DeliveryMold {
                // The !! throws if a null string is read; the writer always stores non-null values
                // here.
                val id = source.readString()!!
                val originId = source.readString()!!
                val countsSize = source.readInt()
                val counts = ArrayList<DeliverySizeAndCount>(countsSize)
                var index = 0
                // The loop reads exactly countsSize DeliverySizeAndCount items.
                while (index != countsSize) {
                    counts.add(DeliverySizeAndCount.CREATOR.createFromParcel(source))
                    index++
                }
                val castDone = source.readInt() != 0
                return DeliveryMold(id, originId, counts, castDone)
            }

            override fun newArray(size: Int): Array<DeliveryMold?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DeliveryMold> = Creator()
        }
    }

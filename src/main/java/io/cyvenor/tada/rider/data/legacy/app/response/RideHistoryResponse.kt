/*
 * Models one page of ride history as Gson deserializes it: the rides plus paging flags and counts.
 * It is Parcelable through a hand-written layout that the writer and reader share. That layout is
 * the item count, each RideModel in its own parcel form, three booleans as 0/1 ints, totalPages,
 * then an optional totalElements.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.cyvenor.tada.rider.data.legacy.app.RideModel

data class RideHistoryResponse(
    @SerializedName("content")
    val content: List<RideModel> = emptyList(),

    @SerializedName("first")
    val first: Boolean,

    @SerializedName("last")
    val last: Boolean,

    @SerializedName("empty")
    val empty: Boolean,

    @SerializedName("totalPages")
    val totalPages: Int,

    @SerializedName("totalElements")
    val totalElements: Int? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count comes first so the reader knows how many RideModel entries to decode; two
        // rides write 2, then both rides' fields.
        dest.writeInt(content.size)
        content.forEach { it.writeToParcel(dest, flags) }
        // Booleans are stored as ints, and the reader treats any non-zero value as true.
        dest.writeInt(if (first) 1 else 0)
        dest.writeInt(if (last) 1 else 0)
        dest.writeInt(if (empty) 1 else 0)
        dest.writeInt(totalPages)

        // Presence flag followed by the value, or a single 0 when absent
        if (totalElements == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(totalElements)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RideHistoryResponse> {
        override fun createFromParcel(parcel: Parcel): RideHistoryResponse {
            val size = parcel.readInt()
            val list = ArrayList<RideModel>(size)
            for (i in 0 until size) {
                // This only lines up if RideModel reads exactly what its writeToParcel wrote;
                // otherwise every later field is misread.
                list.add(RideModel.CREATOR.createFromParcel(parcel))
            }
            // Kotlin evaluates these arguments left to right, so the reads follow the write order;
            // totalElements 40 was written as 1, 40 and reads back as 40, while null was written
            // as a single 0.
            return RideHistoryResponse(
                list,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<RideHistoryResponse?> {
            return arrayOfNulls(size)
        }
    }
}

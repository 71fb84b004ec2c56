/*
 * Holds one page of inbox items plus a flag saying whether another page exists. When parcelled, it
 * writes an item count, then each item's fields inline via InboxItemResponse, then the flag.
 */
package io.cyvenor.tada.rider.data.network.inbox.impl.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class InboxResponse(
  @SerializedName("inboxItems")
  val inboxItems: List<InboxItemResponse>,
  @SerializedName("hasNext")
  val hasNext: Boolean
) : Parcelable {

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // The count prefix tells the reader how many items to rebuild, e.g. two items give 2, item0's
    // fields, item1's fields, then the hasNext int.
    dest.writeInt(inboxItems.size)
    inboxItems.forEach { item ->
      item.writeToParcel(dest, flags)
    }
    dest.writeInt(if (hasNext) 1 else 0)
  }

  override fun describeContents(): Int {
    return 0
  }

  class Creator : Parcelable.Creator<InboxResponse> {
    override fun createFromParcel(parcel: Parcel): InboxResponse {

      // Exactly size items must be read before hasNext, otherwise the flag would be read from
      // inside an item's data.
      val size = parcel.readInt()
      val inboxItems = ArrayList<InboxItemResponse>(size).apply {
        for (i in 0 until size) {
          add(InboxItemResponse.CREATOR.createFromParcel(parcel))
        }
      }
      val hasNext = parcel.readInt() != 0

      return InboxResponse(inboxItems, hasNext)
    }

    override fun newArray(size: Int): Array<InboxResponse?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<InboxResponse> = Creator()
  }
}

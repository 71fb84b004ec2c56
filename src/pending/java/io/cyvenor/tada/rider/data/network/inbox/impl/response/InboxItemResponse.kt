package io.cyvenor.tada.rider.data.network.inbox.impl.response

import android.os.Parcel
import android.os.Parcelable
import i6.c_2

/**
 * Parcel data is positional, so writeToParcel and Creator.createFromParcel must list the fields in
 * the same order. A new field has to go into both at the same position.
 */
data class InboxItemResponse(
  @c_2("id")
  val id: String,
  @c_2("itemType")
  val itemType: Int,
  @c_2("description")
  val description: String,
  @c_2("url")
  val url: String?,
  @c_2("html")
  val html: String?,
  @c_2("target")
  val target: String?,
  @c_2("region")
  val region: String?,
  @c_2("passed")
  val passed: Boolean?,
  @c_2("driverType")
  val driverType: String?,
  @c_2("sendPush")
  val sendPush: Boolean?,
  @c_2("action")
  val action: InboxAction?,
  @c_2("topicIdentifier")
  val topicIdentifier: String?,
  @c_2("createTime")
  val createTime: String,
  @c_2("read")
  val read: Boolean,
  @c_2("images")
  val images: List<String>?
) : Parcelable {

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
    dest.writeInt(itemType)
    dest.writeString(description)
    dest.writeString(url)
    dest.writeString(html)
    dest.writeString(target)
    dest.writeString(region)
    // A null Boolean writes only the flag 0. False writes 1 then 0, so the reader takes a second
    // int only after a non-zero flag.
    if (passed == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(if (passed) 1 else 0)
    }
    dest.writeString(driverType)
    if (sendPush == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(if (sendPush) 1 else 0)
    }
    if (action == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      // The action's own fields follow its flag inline with no length prefix. If its reader reads
      // more or less than was written, every later field shifts.
      action.writeToParcel(dest, flags)
    }
    dest.writeString(topicIdentifier)
    dest.writeString(createTime)
    dest.writeInt(if (read) 1 else 0)
    dest.writeStringList(images)
  }

  override fun describeContents(): Int {
    return 0
  }

  class Creator : Parcelable.Creator<InboxItemResponse> {
    /**
     * id, description and createTime are asserted non-null, so a parcel holding null in any of
     * them throws NullPointerException.
     */
    override fun createFromParcel(parcel: Parcel): InboxItemResponse {
      // Nullable values are preceded by a presence flag (0 = null)
      return InboxItemResponse(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() != 0) InboxAction.CREATOR.createFromParcel(parcel) else null,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.createStringArrayList()
      )
    }

    override fun newArray(size: Int): Array<InboxItemResponse?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<InboxItemResponse> = Creator()
  }
}

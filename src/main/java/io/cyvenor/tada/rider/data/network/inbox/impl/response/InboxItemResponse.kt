/*
 * Holds one inbox entry parsed from JSON by Gson, and lets it be passed between Android components
 * as a Parcelable. writeToParcel writes every field in constructor order, and
 * Creator.createFromParcel reads them back in that same order. Nullable Booleans and the nested
 * InboxAction carry an extra int flag. Nullable strings and the image list rely on Parcel's own
 * null handling.
 */
package io.cyvenor.tada.rider.data.network.inbox.impl.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class InboxItemResponse(
  @SerializedName("id")
  val id: String,
  @SerializedName("itemType")
  val itemType: Int,
  @SerializedName("description")
  val description: String,
  @SerializedName("url")
  val url: String?,
  @SerializedName("html")
  val html: String?,
  @SerializedName("target")
  val target: String?,
  @SerializedName("region")
  val region: String?,
  @SerializedName("passed")
  val passed: Boolean?,
  @SerializedName("driverType")
  val driverType: String?,
  @SerializedName("sendPush")
  val sendPush: Boolean?,
  @SerializedName("action")
  val action: InboxAction?,
  @SerializedName("topicIdentifier")
  val topicIdentifier: String?,
  @SerializedName("createTime")
  val createTime: String,
  @SerializedName("read")
  val read: Boolean,
  @SerializedName("images")
  val images: List<String>?
) : Parcelable {

  /**
   * The sequence here must match the argument order in createFromParcel exactly, so any added,
   * removed or reordered field has to change in both places together.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
    dest.writeInt(itemType)
    dest.writeString(description)
    dest.writeString(url)
    dest.writeString(html)
    dest.writeString(target)
    dest.writeString(region)
    // Example: passed = false writes 1 then 0, while null writes a single 0, so the reader
    // consumes one or two ints accordingly.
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
    // The action's bytes are laid out by InboxAction.writeToParcel and read back by
    // InboxAction.CREATOR, so the two must stay consistent with each other.
    if (action == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      action.writeToParcel(dest, flags)
    }
    dest.writeString(topicIdentifier)
    dest.writeString(createTime)
    dest.writeInt(if (read) 1 else 0)
    // A null list is recorded by Parcel so that createStringArrayList returns null again on the
    // reading side.
    dest.writeStringList(images)
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * The !! on id, description and createTime throws NullPointerException if those slots hold null,
   * which writeToParcel does not produce because those properties are non-null.
   */
  class Creator : Parcelable.Creator<InboxItemResponse> {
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

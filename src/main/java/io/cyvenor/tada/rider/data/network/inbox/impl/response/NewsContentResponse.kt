/*
 * Holds a piece of news content: a type, a content string and an optional button name and
 * identifier. writeToParcel writes the four strings in declaration order, and Creator reads them
 * back in the same order.
 */
package io.cyvenor.tada.rider.data.network.inbox.impl.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NewsContentResponse(
  @SerializedName("type")
  val type: String,
  @SerializedName("content")
  val content: String,
  @SerializedName("buttonName")
  val buttonName: String?,
  @SerializedName("buttonIdentifier")
  val buttonIdentifier: String?
) : Parcelable {

  class Creator : Parcelable.Creator<NewsContentResponse> {
    override fun createFromParcel(parcel: Parcel): NewsContentResponse {
      // type and content are read with !!, so a null in either slot throws NullPointerException,
      // while the button fields may come back null.
      return NewsContentResponse(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()
      )
    }

    override fun newArray(size: Int): Array<NewsContentResponse?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<NewsContentResponse> = Creator()
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * This order must match the reads in createFromParcel.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(type)
    dest.writeString(content)
    dest.writeString(buttonName)
    dest.writeString(buttonIdentifier)

  }

}

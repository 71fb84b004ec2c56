/*
 * Carries one button identifier: Gson writes it under the key buttonIdentifier, and as a
 * Parcelable its parcel holds just that one string.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RecordCallToActionRequest(@SerializedName("buttonIdentifier") val buttonIdentifier: String) : Parcelable {
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(buttonIdentifier)
  }

  override fun describeContents() = 0

  class Creator : Parcelable.Creator<RecordCallToActionRequest> {
    /**
     * The !! throws if the parcel holds a null string; writeToParcel never writes one, because
     * buttonIdentifier is non-null.
     */
    override fun createFromParcel(parcel: Parcel) = RecordCallToActionRequest(parcel.readString()!!)
    override fun newArray(size: Int) = arrayOfNulls<RecordCallToActionRequest>(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<RecordCallToActionRequest> = Creator()
  }
}

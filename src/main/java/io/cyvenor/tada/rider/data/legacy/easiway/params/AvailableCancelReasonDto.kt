/*
 * Pairs a ride id with the list of CancelReasonPair entries Gson reads, and writes it to a Parcel
 * as the id string, the list size, then each pair's own fields.
 */
package io.cyvenor.tada.rider.data.legacy.easiway.params

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AvailableCancelReasonDto(
  @SerializedName("rideId")
  val rideId: String, @SerializedName("availableCancelReasonTypes")
  val availableCancelReasonTypes: List<CancelReasonPair>
) : Parcelable {

  override fun writeToParcel(dest: Parcel, flags: Int) {
    with(dest) {
      writeString(rideId)
      writeInt(availableCancelReasonTypes.size)
      for (item in availableCancelReasonTypes) {
        // Items are written through their own writeToParcel with no class name, so the reader must
        // decode them with CancelReasonPair.CREATOR rather than readParcelable.
        item.writeToParcel(this, flags)
      }
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<AvailableCancelReasonDto> =
      object : Parcelable.Creator<AvailableCancelReasonDto> {
        override fun createFromParcel(parcel: Parcel): AvailableCancelReasonDto {
          return AvailableCancelReasonDto(
            rideId = parcel.readString()!!, availableCancelReasonTypes = run {
              // For two reasons the stream is the id, then 2, then an int and a string for each
              // pair, so this size tells the loop how many pairs follow.
              val reasonsSize = parcel.readInt()
              ArrayList<CancelReasonPair>(reasonsSize).apply {
                for (i in 0 until reasonsSize) {
                  this.add(CancelReasonPair.CREATOR.createFromParcel(parcel))
                }
              }
            })
        }

        override fun newArray(size: Int): Array<AvailableCancelReasonDto?> {
          return arrayOfNulls(size)
        }
      }
  }
}

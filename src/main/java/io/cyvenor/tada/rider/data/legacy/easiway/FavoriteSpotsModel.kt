/*
 * Wraps a list of SpotModel and parcels it as a count followed by each spot's own parcel data.
 */
package io.cyvenor.tada.rider.data.legacy.easiway

import android.os.Parcel
import android.os.Parcelable

data class FavoriteSpotsModel(
    val spots: List<SpotModel>
) : Parcelable {
  override fun writeToParcel(dest: Parcel, flags: Int) {
    // The count tells the reader how many spot records follow. Two spots write 2, then both spots
    // in order.
    dest.writeInt(spots.size)
    spots.forEach {
      it.writeToParcel(dest, flags)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<FavoriteSpotsModel> {
      override fun createFromParcel(source: Parcel): FavoriteSpotsModel {
        val spotSize = source.readInt()
        return FavoriteSpotsModel(
            List(spotSize) {
              SpotModel.CREATOR.createFromParcel(source)
            })
      }

      override fun newArray(size: Int): Array<FavoriteSpotsModel?> {
        return arrayOfNulls(size)
      }
    }
  }
}

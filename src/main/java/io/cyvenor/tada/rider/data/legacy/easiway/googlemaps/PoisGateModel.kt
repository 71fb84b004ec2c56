/*
 * Carries two lists of LocationInfoModel, pois and gates, and writes them to a Parcel as a count
 * followed by that many parcelables for each list, pois first. CREATOR reads them back in that
 * same order, so the writer and the reader must change together.
 */
package io.cyvenor.tada.rider.data.legacy.easiway.googlemaps

import android.os.Parcel
import android.os.Parcelable
import io.cyvenor.tada.common.models.LocationInfoModel

data class PoisGateModel(
  val pois: List<LocationInfoModel> = emptyList(),
  val gates: List<LocationInfoModel> = emptyList()
) : Parcelable {

  override fun writeToParcel(dest: Parcel, i: Int) {
    with(dest) {
      writeInt(pois.size)
      for (poi in pois)
        writeParcelable(poi, i)
      writeInt(gates.size)
      for (gate in gates)
        writeParcelable(gate, i)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<PoisGateModel> = object : Parcelable.Creator<PoisGateModel> {
      override fun createFromParcel(parcel: Parcel): PoisGateModel {
        return PoisGateModel(pois = parcel.run {
          val poisSize = readInt()
          ArrayList<LocationInfoModel>(poisSize).apply {
            for (i in 0 until poisSize) {
              // Each element is looked up with this class's class loader, and the !! throws if the
              // Parcel yields null where an element was expected.
              this.add(readParcelable<LocationInfoModel>(PoisGateModel::class.java.classLoader)!!)
            }
          }
        }, gates = parcel.run {
          val gatesSize = readInt()
          ArrayList<LocationInfoModel>(gatesSize).apply {
            for (i in 0 until gatesSize) {
              this.add(readParcelable<LocationInfoModel>(PoisGateModel::class.java.classLoader)!!)
            }
          }
        })
      }

      override fun newArray(i: Int): Array<PoisGateModel?> {
        return arrayOfNulls(i)
      }
    }
  }
}

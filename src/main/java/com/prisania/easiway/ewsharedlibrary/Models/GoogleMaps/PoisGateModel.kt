/*
 * Carries two lists of LocationInfoModel, pois and gates, through a Parcel. writeToParcel writes
 * each list as its size followed by every element via writeParcelable, with pois first and then
 * gates. The private constructor reads them back in that same order, so the two sides must change
 * together.
 */
package com.prisania.easiway.ewsharedlibrary.Models.GoogleMaps

import android.os.Parcel
import android.os.Parcelable

import io.cyvenor.tada.common.models.LocationInfoModel

import java.util.ArrayList

data class PoisGateModel(
        val pois: List<LocationInfoModel> = emptyList(),
        val gates: List<LocationInfoModel> = emptyList()
) : Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PoisGateModel> = object : Parcelable.Creator<PoisGateModel> {
            override fun createFromParcel(source: Parcel): PoisGateModel = PoisGateModel(source)
            override fun newArray(size: Int): Array<PoisGateModel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    // Entries are added exactly as read from the parcel, null included
    @Suppress("UNCHECKED_CAST")
    private constructor(source: Parcel) : this(
            ArrayList<LocationInfoModel?>().apply {
                // The count written before each list sets how many readParcelable calls are made.
                // For example, a parcel holding 2 pois and 1 gate is read as a count of 2, two
                // elements, a count of 1, then one element.
                repeat(source.readInt()) {
                    add(source.readParcelable<LocationInfoModel>(PoisGateModel::class.java.classLoader))
                }
            } as List<LocationInfoModel>,
            ArrayList<LocationInfoModel?>().apply {
                repeat(source.readInt()) {
                    add(source.readParcelable<LocationInfoModel>(PoisGateModel::class.java.classLoader))
                }
            } as List<LocationInfoModel>
    )

    /**
     * Each size must come before its elements, since the reading side has no other way to tell
     * where the pois list ends and the gates list begins.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(pois.size)
            pois.forEach { writeParcelable(it, flags) }
            writeInt(gates.size)
            gates.forEach { writeParcelable(it, flags)}
        }
    }
}

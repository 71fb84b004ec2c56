/*
 * Describes a restricted area: a zone, its active weekdays and time spans, an allowed location,
 * and flags for enabling it and drawing it on the map. Gson maps it from JSON, and Parcelable lets
 * it pass between Android components. writeToParcel and the Parcel constructor form one fixed
 * sequence. Nested Zone, TimeSpan and AvailableLocation values are written inline by their own
 * writeToParcel and read back through their CREATORs. Lists are written as a count followed by the
 * elements. Adding, removing or reordering a field means changing both sides in the same position.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.cyvenor.tada.rider.data.legacy.app.TimeSpan
import io.cyvenor.tada.rider.data.legacy.app.Zone

data class RestrictedArea(@SerializedName("id")
                          val id: Long,

                          @SerializedName("name")
                          val name: String,

                          @SerializedName("zone")
                          val zone: Zone,

                          @SerializedName("enabled")
                          val enabled: Boolean,

                          @SerializedName("startTimeStr")
                          val startTimeStr: String,

                          @SerializedName("endTimeStr")
                          val endTimeStr: String,

                          @SerializedName("weekDays")
                          val weekDays: List<Int>,

                          @SerializedName("drawInMap")
                          val drawInMap: Boolean,

                          @SerializedName("restrictType")
                          val restrictType: Int,

                          @SerializedName("timeSpans")
                          val timeSpans: List<TimeSpan>,

                          @SerializedName("availableLocation")
                          val availableLocation: AvailableLocation,

                          @SerializedName("updatedAtEpochSecond")
                          val updatedAtEpochSecond: Long) : Parcelable {
    /**
     * Arguments are read in the constructor's parameter order, which must match writeToParcel
     * field by field.
     */
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString()!!,
            Zone.CREATOR.createFromParcel(parcel),
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.let {
                // Count prefix for weekDays; for example, 2 followed by ints 1 and 3 rebuilds the
                // list [1, 3].
                val size = it.readInt()
                ArrayList<Int>(size).apply {
                    for (i in 0 until size) {
                        this.add(it.readInt())
                    }
                }
            },
            parcel.readInt() != 0,
            parcel.readInt(),
            parcel.let {
                // Count prefix for timeSpans, followed by that many inline TimeSpan records.
                val size = it.readInt()
                ArrayList<TimeSpan>(size).apply {
                    for (i in 0 until size) {
                        this.add(TimeSpan.CREATOR.createFromParcel(it))
                    }
                }
            },
            AvailableLocation.CREATOR.createFromParcel(parcel),
            parcel.readLong()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        zone.writeToParcel(parcel, flags)
        // Booleans are stored as ints, 1 or 0, and read back as nonzero.
        parcel.writeInt(if (enabled) 1 else 0)
        parcel.writeString(startTimeStr)
        parcel.writeString(endTimeStr)
        // Writes a count first so the reader knows how many ints follow.
        parcel.let {
            it.writeInt(weekDays.size)
            weekDays.forEach(it::writeInt)
        }
        parcel.writeInt(if (drawInMap) 1 else 0)
        parcel.writeInt(restrictType)
        parcel.let {
            it.writeInt(timeSpans.size)
            // Inside forEach, it names each TimeSpan, so parcel is passed explicitly as the
            // destination.
            timeSpans.forEach { it.writeToParcel(parcel, flags) }
        }
        availableLocation.writeToParcel(parcel, flags)
        // Last field written, matching the final readLong in the Parcel constructor.
        parcel.writeLong(updatedAtEpochSecond)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RestrictedArea> {
            override fun createFromParcel(parcel: Parcel): RestrictedArea {
                return RestrictedArea(parcel)
            }

            override fun newArray(size: Int): Array<RestrictedArea?> {
                return arrayOfNulls(size)
            }
        }
    }
}

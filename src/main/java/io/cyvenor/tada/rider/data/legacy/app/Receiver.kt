/*
 * Describes a delivery receiver, read from JSON through Gson field names and passed between
 * components as a hand-written Parcelable. writeToParcel and createFromParcel must handle the
 * fields in the same order. The two lists with no built-in parcel form, locations and disabled
 * notification types, are written as a count followed by that many elements.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Receiver(
    @SerializedName("id")
    val id: String?,
    @SerializedName("internalId")
    val internalId: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("locationIds")
    var locationIds: List<String>,
    @SerializedName("locations")
    var locations: List<Location>,
    @SerializedName("timeCreated")
    val timeCreated: String,
    @SerializedName("disabledNotificationTypes")
    val disabledNotificationTypes: List<Int>
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<Receiver> {
        override fun createFromParcel(parcel: Parcel): Receiver {
            // Reads fields in exactly the order writeToParcel writes them; reordering either side
            // shifts every later read. Only id may be null, and a null in any other string or in
            // the id list throws.
            return Receiver(
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                mutableListOf<Location>().apply {
                    // Reads the count written before the locations, then decodes that many
                    // Location entries in sequence from the same parcel.
                    repeat(parcel.readInt()) {
                        add(Location.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readString()!!,
                mutableListOf<Int>().apply {
                    // Same count-then-elements layout as the locations: a count of 0 yields an
                    // empty list.
                    repeat(parcel.readInt()) {
                        add(parcel.readInt())
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<Receiver?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(internalId)
        dest.writeString(name)
        dest.writeString(phone)
        dest.writeStringList(locationIds)
        // The size goes first so that createFromParcel knows how many Location entries follow.
        dest.writeInt(locations.size)
        locations.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeString(timeCreated)
        // Writes the notification type count and then each integer, matching the read loop in
        // createFromParcel.
        dest.writeInt(disabledNotificationTypes.size)
        disabledNotificationTypes.forEach {
            dest.writeInt(it)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}

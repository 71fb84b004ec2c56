/*
 * Zone is a zone record parsed from JSON that also round-trips through an Android Parcel.
 * writeToParcel and Creator.createFromParcel must walk the fields in the same order, because a
 * Parcel carries no field names. Before each nullable scalar, list or airport it writes an int
 * flag: 0 for null, 1 for present followed by the value. Polygon and region have no flag and must
 * be non-null. Nested objects are written by their own writeToParcel and read back through their
 * own creators.
 */
package io.cyvenor.tada.rider.data.legacy.app


import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.cyvenor.tada.rider.data.legacy.app.response.Airport
import io.cyvenor.tada.rider.data.legacy.app.response.Polygon
import io.cyvenor.tada.rider.data.legacy.easiway.RegionModel

data class Zone(

    @SerializedName("id")
    val id: Long?,

    @SerializedName("atomic")
    val atomic: Boolean?,

    @SerializedName("name")
    val name: String,

    @SerializedName("hot_zone")
    val hotZone: Boolean,

    @SerializedName("return_allowed_zone")
    val returnAllowedZone: Boolean,

    @SerializedName("monitored_zone")
    val monitoredZone: Boolean,

    @SerializedName("zone_ids")
    val zoneIds: List<Int>?,

    @SerializedName("Polygon")
    val polygon: Polygon,

    @SerializedName("Airport")
    val airport: Airport?,

    @SerializedName("Region")
    val region: RegionModel,

    @SerializedName("created_at")
    val createdAt: String?,

    @SerializedName("updated_at")
    val updatedAt: String?,

    @SerializedName("h3_ids")
    val h3Ids: List<String>?,

    @SerializedName("polygon_id")
    val polygonId: Int?,

    @SerializedName("airport_id")
    val airportId: Int?,

    @SerializedName("region_id")
    val regionId: Int?

) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The 0/1 presence flag comes first, so the reader can tell null apart from a real value
        // such as 0.
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(id)
        }
        if (atomic == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // A nullable Boolean uses two ints: null writes 0, true writes 1,1 and false writes
            // 1,0.
            dest.writeInt(if (atomic) 1 else 0)
        }
        dest.writeString(name)
        dest.writeInt((if (hotZone) 1 else 0))
        dest.writeInt((if (returnAllowedZone) 1 else 0))
        dest.writeInt((if (monitoredZone) 1 else 0))
        if (zoneIds == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The list is prefixed by its length. For example, [4, 7] is written as 1, 2, 4, 7:
            // the flag, the size, then each id.
            dest.writeInt(zoneIds.size)
            zoneIds.forEach { zoneId ->
                dest.writeInt(zoneId)
            }
        }
        // This is written without a flag, so the reader always calls Polygon.CREATOR here.
        polygon.writeToParcel(dest, flags)
        if (airport == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            airport.writeToParcel(dest, flags)
        }
        // RegionModel has no flag either, so region must be non-null.
        region.writeToParcel(dest, flags)
        dest.writeString(createdAt)
        dest.writeString(updatedAt)
        // writeStringList keeps its own null marker, so h3Ids needs no extra flag;
        // createStringArrayList reads it back as null.
        dest.writeStringList(h3Ids)
        if (polygonId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(polygonId)
        }
        if (airportId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(airportId)
        }
        if (regionId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(regionId)
        }
    }

    class Creator : Parcelable.Creator<Zone> {
        /**
         * The arguments are evaluated left to right, so each read below matches the write for the
         * same field in writeToParcel.
         */
        override fun createFromParcel(source: Parcel): Zone =
            Zone(
                if (source.readInt() == 0) null else source.readLong(),
                if (source.readInt() == 0) null else source.readInt() != 0,
                source.readString()!!,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                if (source.readInt() == 0) {
                    null
                } else {
                    // size-prefixed list of zone ids
                    val size = source.readInt()
                    // The size read from the parcel sets the list capacity, and the loop then
                    // reads exactly that many ints.
                    val list = ArrayList<Int>(size)
                    for (index in 0 until size) {
                        list.add(source.readInt())
                    }
                    list
                },
                Polygon.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) null else parcelableCreator<Airport>().createFromParcel(source),
                parcelableCreator<RegionModel>().createFromParcel(source),
                source.readString(),
                source.readString(),
                source.createStringArrayList(),
                if (source.readInt() == 0) null else source.readInt(),
                if (source.readInt() == 0) null else source.readInt(),
                if (source.readInt() == 0) null else source.readInt()
            )

        /**
         * Android calls newArray to allocate typed arrays, which start out filled with nulls.
         */
        override fun newArray(size: Int): Array<Zone?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * As with other Parcelables, Android finds the creator through this static CREATOR field.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Zone> = Creator()
    }
}

/*
 * Defines the request body for creating a delivery, with Gson mapping each property to its JSON
 * key, and makes it Parcelable so Android can pass it between components. writeToParcel flattens
 * every field into the Parcel in constructor order. CREATOR.createFromParcel reads the same
 * sequence back into a new instance. Nullable numbers, the mold list and the tagging object are
 * each preceded by an int marker (0 for null, 1 for present), so both methods must keep exactly
 * the same field order and marker scheme or every later read shifts.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.cyvenor.tada.rider.data.legacy.app.DeliverySizeAndCount

/**
 * Properties without defaults (region, priority, senderPaymentMethod, userFromUUID, userToName,
 * userToPhone, locationFromDefault) must be supplied by callers; the rest default to null or
 * false.
 */
data class DeliveryCreate(
    @SerializedName("id") val id: String? = null,
    @SerializedName("parcelId") val parcelId: String? = null,
    @SerializedName("region") val region: String,
    @SerializedName("isMold") val isMold: Boolean = false,
    @SerializedName("moldSizeAndCount") val moldSizeAndCount: List<DeliverySizeAndCount>? = null,
    @SerializedName("timeRequested") val timeRequested: String? = null,
    @SerializedName("timezone") var timezone: String? = null,
    @SerializedName("size") val size: String? = null,
    @SerializedName("priority") val priority: Int,
    @SerializedName("priceParcel") val priceParcel: Double? = null,
    @SerializedName("priceParcelCurrency") val priceParcelCurrency: String? = null,
    @SerializedName("priceParcelType") val priceParcelType: Int? = null,
    @SerializedName("priceDeliveryType") val priceDeliveryType: Int? = null,
    @SerializedName("senderPaymentMethod")
    val senderPaymentMethod: String,
    @SerializedName("userFromUUID")
    val userFromUUID: String,
    @SerializedName("userFromName")
    val userFromName: String? = null,
    @SerializedName("userFromPhone")
    val userFromPhone: String? = null,
    @SerializedName("userToUUID")
    val userToUUID: String? = null,
    @SerializedName("userToName")
    val userToName: String,
    @SerializedName("userToPhone")
    val userToPhone: String,
    @SerializedName("locationFromDefault")
    val locationFromDefault: Boolean,
    @SerializedName("locationFromUUID")
    val locationFromUUID: String? = null,
    @SerializedName("locationFromName")
    val locationFromName: String? = null,
    @SerializedName("locationFromAddress")
    val locationFromAddress: String? = null,
    @SerializedName("locationFromLat")
    val locationFromLat: Double? = null,
    @SerializedName("locationFromLng")
    val locationFromLng: Double? = null,
    @SerializedName("locationFromGooglePlaceId")
    val locationFromGooglePlaceId: String? = null,
    @SerializedName("locationFromDetail")
    val locationFromDetail: String? = null,
    @SerializedName("locationToUUID")
    val locationToUUID: String? = null,
    @SerializedName("locationToName")
    val locationToName: String? = null,
    @SerializedName("locationToAddress")
    val locationToAddress: String? = null,
    @SerializedName("locationToLat")
    val locationToLat: Double? = null,
    @SerializedName("locationToLng")
    val locationToLng: Double? = null,
    @SerializedName("locationToGooglePlaceId")
    val locationToGooglePlaceId: String? = null,
    @SerializedName("locationToDetail")
    val locationToDetail: String? = null,
    @SerializedName("commentToDriver")
    val commentToDriver: String? = null,
    @SerializedName("commentFromAdmin")
    val commentFromAdmin: String? = null,
    @SerializedName("tagging")
    val tagging: Tagging? = null
) : Parcelable {

    // Writes fields in the exact order createFromParcel reads them. Adding, removing or reordering
    // a property means changing both methods the same way.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString accepts null, so nullable strings need no marker; readString returns null
        // for them later.
        parcel.writeString(id)
        parcel.writeString(parcelId)
        parcel.writeString(region)
        // Booleans are stored as int 1 or 0 and read back with readInt() != 0.
        parcel.writeInt(if (isMold) 1 else 0)
        // A null list writes only the marker 0, so the reader must not try to read a size after a
        // 0.
        if (moldSizeAndCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count is written before the elements so the reader knows how many
            // DeliverySizeAndCount records to read, e.g. a two-item list writes 1, 2, then two
            // records.
            parcel.writeInt(moldSizeAndCount.size)
            // Each element writes itself inline, so DeliverySizeAndCount.CREATOR must read back
            // exactly what its writeToParcel writes, or the fields after the list become
            // misaligned.
            moldSizeAndCount.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(timeRequested)
        parcel.writeString(timezone)
        parcel.writeString(size)
        parcel.writeInt(priority)
        // Example: priceParcel = 12.5 writes int 1 then double 12.5. Null writes only int 0, and
        // the reader skips readDouble when it sees 0.
        if (priceParcel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(priceParcel)
        }
        parcel.writeString(priceParcelCurrency)
        // Nullable Int fields use the same marker pattern, with readInt in place of readDouble for
        // the value.
        if (priceParcelType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(priceParcelType)
        }
        if (priceDeliveryType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(priceDeliveryType)
        }
        // senderPaymentMethod, userFromUUID, userToName and userToPhone are non-null here, so the
        // reader can unwrap them with !!.
        parcel.writeString(senderPaymentMethod)
        parcel.writeString(userFromUUID)
        parcel.writeString(userFromName)
        parcel.writeString(userFromPhone)
        parcel.writeString(userToUUID)
        parcel.writeString(userToName)
        parcel.writeString(userToPhone)
        // locationFromDefault is not nullable, so it goes in as a plain 1 or 0 with no null
        // marker.
        parcel.writeInt(if (locationFromDefault) 1 else 0)
        parcel.writeString(locationFromUUID)
        parcel.writeString(locationFromName)
        parcel.writeString(locationFromAddress)
        // Coordinates are written as separate marker-plus-double pairs, so a known latitude with
        // an unknown longitude survives the round trip.
        if (locationFromLat == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(locationFromLat)
        }
        if (locationFromLng == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(locationFromLng)
        }
        parcel.writeString(locationFromGooglePlaceId)
        parcel.writeString(locationFromDetail)
        parcel.writeString(locationToUUID)
        parcel.writeString(locationToName)
        parcel.writeString(locationToAddress)
        if (locationToLat == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(locationToLat)
        }
        if (locationToLng == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(locationToLng)
        }
        parcel.writeString(locationToGooglePlaceId)
        parcel.writeString(locationToDetail)
        parcel.writeString(commentToDriver)
        parcel.writeString(commentFromAdmin)
        // Tagging is nested the same way as the mold list: marker 1 followed by its own
        // writeToParcel output, read back through Tagging.CREATOR.
        if (tagging == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            tagging.writeToParcel(parcel, flags)
        }
    }

    // Returns 0 because no file descriptors are written into the Parcel.
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DeliveryCreate> {
            override fun createFromParcel(parcel: Parcel): DeliveryCreate {
                // Arguments are positional and Kotlin evaluates them left to right, so each readX
                // call, including those inside the invoked lambdas, consumes the next value in
                // write order.
                return DeliveryCreate(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    {
                        val moldSizeAndCountIsNull = parcel.readInt()
                        // Marker 0 means writeToParcel saw a null list. In that case no size or
                        // elements follow.
                        if (moldSizeAndCountIsNull == 0) null
                        else {
                            val size = parcel.readInt()
                            // The list is presized to the count read from the Parcel, then filled
                            // by reading exactly that many records.
                            val list = ArrayList<DeliverySizeAndCount>(size)
                            for (i in 0 until size) {
                                list.add(DeliverySizeAndCount.CREATOR.createFromParcel(parcel))
                            }
                            list
                        }
                    }.invoke(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    {
                        // Any marker other than 0 is treated as present and followed by a double.
                        val priceIsNull = parcel.readInt()
                        if (priceIsNull == 0) null else parcel.readDouble()
                    }.invoke(),
                    parcel.readString(),
                    {
                        val priceParcelTypeIsNull = parcel.readInt()
                        if (priceParcelTypeIsNull == 0) null else parcel.readInt()
                    }.invoke(),
                    {
                        val priceDeliveryTypeIsNull = parcel.readInt()
                        if (priceDeliveryTypeIsNull == 0) null else parcel.readInt()
                    }.invoke(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    {
                        // The latitude and longitude pairs are read in the same From-then-To,
                        // Lat-then-Lng order used when writing.
                        val locationFromLatIsNull = parcel.readInt()
                        if (locationFromLatIsNull == 0) null else parcel.readDouble()
                    }.invoke(),
                    {
                        val locationFromLngIsNull = parcel.readInt()
                        if (locationFromLngIsNull == 0) null else parcel.readDouble()
                    }.invoke(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    {
                        val locationToLatIsNull = parcel.readInt()
                        if (locationToLatIsNull == 0) null else parcel.readDouble()
                    }.invoke(),
                    {
                        val locationToLngIsNull = parcel.readInt()
                        if (locationToLngIsNull == 0) null else parcel.readDouble()
                    }.invoke(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    {
                        // Tagging is rebuilt by its own CREATOR, which reads from the current
                        // Parcel position.
                        val taggingIsNull = parcel.readInt()
                        if (taggingIsNull == 0) null
                        else Tagging.CREATOR.createFromParcel(parcel)
                    }.invoke()
                )
            }

            // Needed by the Parcelable.Creator contract for creating typed arrays. It returns an
            // array of nulls of the requested size.
            override fun newArray(size: Int): Array<DeliveryCreate?> {
                return arrayOfNulls(size)
            }
        }
    }
}

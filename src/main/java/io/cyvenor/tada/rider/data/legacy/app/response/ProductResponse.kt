/*
 * Holds one product entry decoded by Gson from JSON and lets Android pass it between components as
 * a Parcelable. writeToParcel flattens every field into a Parcel in a fixed order.
 * Creator.createFromParcel reads the fields back in exactly that order and rebuilds the object
 * through its constructor. Nullable fields carry an int presence flag before them, booleans travel
 * as ints, and maps and the options list are sent as a count followed by their entries. Adding,
 * removing or reordering a field means changing both methods the same way, or every later read
 * lands on the wrong bytes.
 */
package io.cyvenor.tada.rider.data.legacy.app.response


import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.cyvenor.tada.rider.data.legacy.app.RideOption

data class ProductResponse (
        @field:SerializedName("id") val id: Long,
        @field:SerializedName("code") val code : String,
        @field:SerializedName("priceEntry") val priceEntry : ProductPriceModel?,
        @field:SerializedName("availablePaymentMethods") val availablePaymentMethods : List<String>,
        @field:SerializedName("paymentMethodsUnderMaintenance") val paymentMethodsUnderMaintenance : List<String>,
        @field:SerializedName("seatCount") val seatCount : Int,
        @field:SerializedName("carGroup") val carGroup : Int,
        @field:SerializedName("displayOrder") val displayOrder : Int,
        @field:SerializedName("fareType") val fareType : Int,
        @field:SerializedName("productType") val productType : Int,
        @field:SerializedName("carType") val carType : Int,
        @field:SerializedName("region") val region : String,
        @field:SerializedName("city") val city : String,
        @field:SerializedName("availableOptions") val availableOptions : List<RideOption> = emptyList(),
        @field:SerializedName("na") val na : Boolean,
        @field:SerializedName("flexiblePriceEnabled") val flexiblePriceEnabled : Boolean,
        @field:SerializedName("minimumRiderSuggestionPrice") val minimumRiderSuggestionPrice: Double?,
        @field:SerializedName("description") val description : Map<String, String>?,
        @field:SerializedName("descriptionLocal") val descriptionLocal : String?,
        @field:SerializedName("businessPurposeEnabled") val businessPurposeEnabled : Boolean?,
        @field:SerializedName("reservationAvailable") val reservationAvailable : Boolean,
        @field:SerializedName("reservationDisabledReason") val reservationDisabledReason : String?,
        @field:SerializedName("productInformationId") val productInformationId : String?,
        @field:SerializedName("naDisplayPrice") val naDisplayPrice : String?,
        @field:SerializedName("familyProduct") val familyProduct : Boolean,
        @field:SerializedName("familyAvailable") val familyAvailable : Boolean,
        @field:SerializedName("petProduct") val petProduct : Boolean,
        @field:SerializedName("customScalePointPrices") val customScalePointPrices : Map<String, Int>,
        @field:SerializedName("smartCallAvailable") val smartCallAvailable : Boolean,
        @field:SerializedName("wheelchairSpaceProduct") val wheelchairSpaceProduct : Boolean,
        @field:SerializedName("wheelchairSpaceAvailable") val wheelchairSpaceAvailable : Boolean
) : Parcelable {

    // Returning 0 reports that the flattened data holds no special objects such as file
    // descriptors.
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flag: Int) {
        dest.writeLong(id)
        // The reader asserts code, region and city non-null with !!, so a null reaching here makes
        // createFromParcel throw.
        dest.writeString(code)
        // Presence flag: the reader calls ProductPriceModel.CREATOR only after reading 1. The
        // nested model's bytes are written inline, so its reader must consume exactly what its
        // writeToParcel emits.
        if (priceEntry == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            priceEntry.writeToParcel(dest, flag)
        }
        // writeStringList writes a length and then each string. createStringArrayList on the
        // reading side is its matching counterpart.
        dest.writeStringList(availablePaymentMethods)
        dest.writeStringList(paymentMethodsUnderMaintenance)
        dest.writeInt(seatCount)
        dest.writeInt(carGroup)
        dest.writeInt(displayOrder)
        dest.writeInt(fareType)
        dest.writeInt(productType)
        dest.writeInt(carType)
        dest.writeString(region)
        dest.writeString(city)
        // Written as a count followed by each element. The reader rebuilds every element with
        // RideOption.CREATOR, so each option's writeToParcel must write exactly what that reader
        // consumes.
        // Gson can leave the list unset when the key is absent; that case is written as empty.
        val options: List<RideOption>? = availableOptions
        dest.writeInt(options?.size ?: 0)
        options?.forEach { option ->
            option.writeToParcel(dest, flag)
        }
        // Booleans are written as 1 or 0, and the reader treats any nonzero int as true.
        dest.writeInt(if (na) 1 else 0)
        dest.writeInt(if (flexiblePriceEnabled) 1 else 0)
        // For example, 15000.0 writes int 1 and then the double. A null writes only the 0, so the
        // reader never attempts readDouble.
        if (minimumRiderSuggestionPrice == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(minimumRiderSuggestionPrice)
        }
        // For example, {"en":"A","id":"B"} is written as 1, 2, "en", "A", "id", "B". The reader
        // fills a LinkedHashMap, so the iteration order used here survives the round trip.
        if (description == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(description.size)
            for (entry in description) {
                dest.writeString(entry.key)
                dest.writeString(entry.value)
            }
        }
        // writeString encodes null by itself, so this field and the three strings after
        // reservationAvailable need no separate flag.
        dest.writeString(descriptionLocal)
        // A tri-state value sent as two ints. 0 means null, 1 then 1 means true, and 1 then 0
        // means false.
        if (businessPurposeEnabled == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (businessPurposeEnabled) 1 else 0)
        }
        dest.writeInt(if (reservationAvailable) 1 else 0)
        dest.writeString(reservationDisabledReason)
        dest.writeString(productInformationId)
        dest.writeString(naDisplayPrice)
        dest.writeInt(if (familyProduct) 1 else 0)
        dest.writeInt(if (familyAvailable) 1 else 0)
        dest.writeInt(if (petProduct) 1 else 0)
        // This map has no null flag and is always written as a size followed by its pairs. An
        // empty map writes just 0.
        dest.writeInt(customScalePointPrices.size)
        for (entry in customScalePointPrices) {
            dest.writeString(entry.key)
            dest.writeInt(entry.value)
        }
        // These three flags must stay the last values read in createFromParcel.
        dest.writeInt(if (smartCallAvailable) 1 else 0)
        dest.writeInt(if (wheelchairSpaceProduct) 1 else 0)
        dest.writeInt(if (wheelchairSpaceAvailable) 1 else 0)
    }

    // Many constructor parameters share a type (Int, Boolean, String?). Because of that, swapping
    // two positional arguments in the constructor call would still compile but silently mix
    // fields.
    class Creator : Parcelable.Creator<ProductResponse> {
        override fun createFromParcel(source: Parcel): ProductResponse {
            val id = source.readLong()
            val code = source.readString()!!
            // The flag is read first, and the nested model is read only when the flag is nonzero.
            val priceEntry = if (source.readInt() == 0) null else ProductPriceModel.CREATOR.createFromParcel(source)
            val availablePaymentMethods = source.createStringArrayList()!!
            val paymentMethodsUnderMaintenance = source.createStringArrayList()!!
            val seatCount = source.readInt()
            val carGroup = source.readInt()
            val displayOrder = source.readInt()
            val fareType = source.readInt()
            val productType = source.readInt()
            val carType = source.readInt()
            val region = source.readString()!!
            val city = source.readString()!!
            // The count serves as both the initial capacity and the loop bound. A count of 0
            // yields an empty list.
            val availableOptionsSize = source.readInt()
            val availableOptions = ArrayList<RideOption>(availableOptionsSize)
            for(i in 0 until availableOptionsSize) {
                availableOptions.add(parcelableCreator<RideOption>().createFromParcel(source))
            }
            val na = source.readInt() != 0
            val flexiblePriceEnabled = source.readInt() != 0
            val minimumRiderSuggestionPrice = if (source.readInt() == 0) null else source.readDouble()
            // The size is read only after a nonzero flag and is bound as this@with for both the
            // capacity and the loop count. For example, the ints 1 and 2 lead to two key/value
            // reads.
            val description = if (source.readInt() == 0) null else with(source.readInt()) {
                LinkedHashMap<String, String>(this@with).apply {
                    for (i in 0 until this@with) {
                        put(source.readString()!!, source.readString()!!)
                    }
                }
            }
            val descriptionLocal = source.readString()
            // Decodes the two-int tri-state: 0 gives null, otherwise the second int gives the
            // value.
            val businessPurposeEnabled = if (source.readInt() == 0) null else source.readInt() != 0
            val reservationAvailable = source.readInt() != 0
            val reservationDisabledReason = source.readString()
            val productInformationId = source.readString()
            val naDisplayPrice = source.readString()
            val familyProduct = source.readInt() != 0
            val familyAvailable = source.readInt() != 0
            val petProduct = source.readInt() != 0
            // No flag is read here, which matches the writer that always emits the size.
            val customScalePointPrices = with(source.readInt()) {
                LinkedHashMap<String, Int>(this@with).apply {
                    for (i in 0 until this@with) {
                        put(source.readString()!!, source.readInt())
                    }
                }
            }
            val smartCallAvailable = source.readInt() != 0
            val wheelchairSpaceProduct = source.readInt() != 0
            val wheelchairSpaceAvailable = source.readInt() != 0
            return ProductResponse(id, code, priceEntry, availablePaymentMethods, paymentMethodsUnderMaintenance,
                    seatCount, carGroup, displayOrder, fareType, productType, carType, region, city, availableOptions,
                    na, flexiblePriceEnabled, minimumRiderSuggestionPrice, description, descriptionLocal,
                    businessPurposeEnabled, reservationAvailable, reservationDisabledReason, productInformationId,
                    naDisplayPrice, familyProduct, familyAvailable, petProduct, customScalePointPrices,
                    smartCallAvailable, wheelchairSpaceProduct, wheelchairSpaceAvailable)
        }

        /**
         * Parcel uses this when it reads arrays of this type. The slots start as null and are
         * filled by the caller.
         */
        override fun newArray(size: Int): Array<ProductResponse?> {
            return arrayOfNulls(size)
        }
    }

    // @JvmField exposes CREATOR as a static field on ProductResponse, which is where Android's
    // Parcel looks for a Parcelable's creator.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductResponse> = Creator()
    }
}
